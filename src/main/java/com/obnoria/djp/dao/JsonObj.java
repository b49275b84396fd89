/*
 * Builds fixed sample forum data with org.json: a topic list with one entry and a topic detail
 * with one reply. Each object also carries status 1 and msg "ok".
 */
package com.obnoria.djp.dao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObj {
	
	/**
	 * 构造帖子列表JSON
	 */
	public String getJsonFromPostsSheQuID(){
		String json = null;
		JSONObject jObj = new JSONObject();
		JSONArray jArray = new JSONArray();
		JSONObject sonJobj = new JSONObject();
		try {
			sonJobj.put("topicid", "1002");
			sonJobj.put("createTime", "1002-12-21");
			sonJobj.put("title", "为什么放这几天假");
			sonJobj.put("sectionid", "002");
			sonJobj.put("userName", "张小明");
			sonJobj.put("type", 1);
			sonJobj.put("replyCount", 29);
			sonJobj.put("browse", 222);
			jArray.put(sonJobj);
			// The list sits under "topiclist" next to the status fields, so a reader finds the
			// entries there and not at the top level.
			jObj.put("topiclist", jArray);
			jObj.put("status", 1);
			jObj.put("msg", "ok");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * 构造帖子详情JSON
	 */
	public String getPostsContent(){
		String json = null;
		JSONObject jObj = new JSONObject();
		JSONArray jArray = new JSONArray();
		JSONObject sonJobj = new JSONObject();
		try {
			sonJobj.put("topicid", "1002");
			sonJobj.put("saveTime", "1002-12-21");
			sonJobj.put("content", "为什么放这几天假sdfsdf");
			sonJobj.put("userName", "刘小芳");
			sonJobj.put("userCode", "120");
			sonJobj.put("floor", "12");
			jArray.put(sonJobj);
			// Replies go in an array under "reply", while the topic's own fields sit flat on the
			// same object.
			jObj.put("reply", jArray);
			
			jObj.put("status", 1);
			jObj.put("msg", "ok");
			jObj.put("sectionid", "010");
			jObj.put("createTime", "2011-11-11");
			jObj.put("content", "示例公司放假通知放好几天呢，花儿为什么这样红");
			jObj.put("title", "放假通知");
			jObj.put("userName", "陈大文");
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return json;
	}

}
