/*
 * Parses the home-page JSON reply into a Result holding its status and message. It also appends to
 * two lists owned by the caller: image entries from healthimgs and post entries from healthlist.
 * Nothing is cleared first, so callers pass empty lists or get repeated items on later calls. A
 * missing key or a value of the wrong type makes org.json throw, which leaves the lists partly
 * filled and returns no Result.
 */
package com.obnoria.djp.net;

import com.obnoria.djp.dao.Healthimgs;
import com.obnoria.djp.dao.PostsObject;
import com.obnoria.djp.dao.Result;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageListParser {
	
	public static Result parserHPageListResult(String resultStr, List<Healthimgs> healthimgss, List<PostsObject> postsObjects) throws Exception {
		JSONObject jsonObj = new JSONObject(resultStr);
		Result result = null;
		JSONArray hiDataArray = null, hlDataArray = null;
		if(jsonObj != null) {
			result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
			hiDataArray = jsonObj.getJSONArray("healthimgs");
			hlDataArray = jsonObj.getJSONArray("healthlist");
			if(hiDataArray != null) {
				int len = hiDataArray.length();
	            for(int i = 0; i < len; i++) {
	            	JSONObject itemObj = hiDataArray.getJSONObject(i);
	            	Healthimgs healthimgs = new Healthimgs();
	            	healthimgs.setImgurl(itemObj.getString("url"));
					// Numeric fields are read as ints and turned into strings by concatenation, so
					// 42 becomes "42"; a value that is not a number throws.
					healthimgs.setTopicid(""+itemObj.getInt("topicId"));
					healthimgs.setTopictitle(itemObj.getString("topicTitle"));
					healthimgss.add(healthimgs);
	            }
			}
			if(hlDataArray != null) {
				int len = hlDataArray.length();
	            for(int i = 0; i < len; i++) {
	            	JSONObject itemObj = hlDataArray.getJSONObject(i);
	            	PostsObject postsObject = new PostsObject();
	            	postsObject.setType(itemObj.getInt("type"));
	            	postsObject.setBrowse(""+itemObj.getInt("browse"));
	            	postsObject.setCreateTime(itemObj.getString("saveTime"));
	            	postsObject.setReplyCount(""+itemObj.getInt("replyCount"));
	            	postsObject.setSectionId(""+itemObj.getInt("sectionId"));
	            	postsObject.setTitleName(itemObj.getString("title"));
	            	postsObject.setUserName(itemObj.getString("userName"));
	            	postsObject.setTopicid(""+itemObj.getInt("topicId"));
	            	postsObjects.add(postsObject);
	            }
			} else {
				return result;
			}
		}
		return result;
	}
}
