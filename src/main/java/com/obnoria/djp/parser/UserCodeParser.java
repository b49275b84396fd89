/*
 * Extracts the user code from the registration answer. It gives null for any status other than 1,
 * for text that is not JSON, and for an answer without the code.
 */
package com.obnoria.djp.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user code that teluser!newUser.action gives: {"status":1,"msg":"ok","userCode":"1001"}.
 */
public class UserCodeParser {

	/**
	 * @return the numeric user code as text, or null when the answer holds none
	 */
	public static String getUserCode(String resultStr) {
		try {
			JSONObject jsonObj = new JSONObject(resultStr);
			if (jsonObj.getInt("status") != 1) {
				return null;
			}
			return jsonObj.getString("userCode");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
