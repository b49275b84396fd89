/*
 * Parses the daily pick list into WebViewObject entries appended to the caller's list, returning
 * the status and message. A missing status, msg or url throws.
 */
package com.obnoria.djp.parser;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.WebViewObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the daily pick: {"status":1,"msg":"ok","result":[{"id":"1","titleName":"...","url":"..."}]}.
 */
public class WebviewParser {

	public static Result parserWebviewResult(String resultStr, List<WebViewObject> list) throws Exception {
		JSONObject jsonObj = new JSONObject(resultStr);
		Result result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
		JSONArray jArray = jsonObj.optJSONArray("result");
		if (jArray != null) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject itemObj = jArray.getJSONObject(i);
				// id and titleName fall back to "" when missing, and only url is required.
				list.add(new WebViewObject(itemObj.optString("id"), itemObj.optString("titleName"),
						itemObj.getString("url")));
			}
		}
		return result;
	}
}
