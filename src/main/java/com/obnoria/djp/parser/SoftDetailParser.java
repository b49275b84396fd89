/*
 * Turns a JSON answer into SoftDetailObject values. parser fills a list from an array result, and
 * softDetailParser fills one given object from an object result. Both use fill for the fields.
 */
package com.obnoria.djp.parser;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.SoftDetailObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads softs: a list {"status":1,"msg":"ok","result":[{soft}, ...]} or one soft
 * {"status":1,"msg":"ok","result":{soft}}, where a soft has the fields of SoftDetailObject
 * ("id" a number, the others text).
 */
public class SoftDetailParser {

	public Result parser(String resultStr, List<SoftDetailObject> list) {
		// Stays null when the body is not JSON or lacks status or msg, because JSONException is
		// caught and logged instead of thrown.
		Result result = null;
		try {
			JSONObject jsonObj = new JSONObject(resultStr);
			result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
			JSONArray jArray = jsonObj.optJSONArray("result");
			// If result is an object rather than an array, optJSONArray gives null and the list
			// stays empty. A bad item ends the loop but keeps the items added before it.
			for (int i = 0; jArray != null && i < jArray.length(); i++) {
				SoftDetailObject soft = new SoftDetailObject();
				fill(jArray.getJSONObject(i), soft);
				list.add(soft);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Result softDetailParser(String resultStr, SoftDetailObject soft) {
		Result result = null;
		try {
			JSONObject jsonObj = new JSONObject(resultStr);
			result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
			JSONObject itemObj = jsonObj.optJSONObject("result");
			// In the reverse case, an array result leaves soft untouched.
			if (itemObj != null) {
				fill(itemObj, soft);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void fill(JSONObject itemObj, SoftDetailObject soft) throws JSONException {
		// id and name are required and throw when missing. Every other field falls back to ""
		// through optString.
		soft.setId(itemObj.getInt("id"));
		soft.setName(itemObj.getString("name"));
		soft.setType(itemObj.optString("type"));
		soft.setIntroduce(itemObj.optString("introduce"));
		soft.setGoodCount(itemObj.optString("goodCount"));
		soft.setDownloadCount(itemObj.optString("downloadCount"));
		soft.setIsRecommand(itemObj.optString("isRecommand"));
		soft.setIsIndex(itemObj.optString("isIndex"));
		soft.setSaveTime(itemObj.optString("saveTime"));
		soft.setIcon(itemObj.optString("icon"));
		soft.setDetailsImg(itemObj.optString("detailsImg"));
		soft.setTopImg(itemObj.optString("topImg"));
		soft.setPosterImg(itemObj.optString("posterImg"));
		soft.setSoftUrl(itemObj.optString("softUrl"));
	}
}
