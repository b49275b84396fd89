/*
 * Parses one page of a community section into SpecialPost rows, each carrying its replies as
 * TopicReply objects. The rows are appended to the caller's list, and the status and message are
 * returned.
 */
package com.obnoria.djp.parser;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.SpecialPost;
import com.obnoria.djp.dao.TopicReply;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one page of a community section:
 * {"status":1,"msg":"ok","topiclist":[{"topicId":3,"userName":"...","content":"...",
 * "replyCount":2,"fileName":"","reply":[{"content":"...","topicId":3,"saveTime":1700000000000,
 * "userCode":"1001","userName":"...","type":"1","floor":1,"toReplyName":""}]}]}
 */
public class HomePageListParser {

	public static Result parserHPageListResult(String resultStr, List<SpecialPost> specialPosts) throws Exception {
		JSONObject jsonObj = new JSONObject(resultStr);
		// status and msg are required. A missing one, or a missing required field below, throws
		// and stops parsing, and the posts already added stay in the list.
		Result result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
		JSONArray topicArray = jsonObj.optJSONArray("topiclist");
		// A page without topiclist returns the status with nothing added. The status itself is not
		// checked, so rows are read whatever it is.
		if (topicArray == null) {
			return result;
		}
		for (int i = 0; i < topicArray.length(); i++) {
			JSONObject itemObj = topicArray.getJSONObject(i);
			SpecialPost post = new SpecialPost();
			post.setTopicId(itemObj.getInt("topicId"));
			post.setUserName(itemObj.getString("userName"));
			post.setContent(itemObj.getString("content"));
			post.setReplyCount(itemObj.getInt("replyCount"));
			// Fields read with optString or optInt become "" or 0 when missing, while topicId,
			// userName, content and replyCount are required.
			post.setFileName(itemObj.optString("fileName"));
			JSONArray replyArray = itemObj.optJSONArray("reply");
			// A topic without a reply array keeps its empty reply list.
			for (int j = 0; replyArray != null && j < replyArray.length(); j++) {
				JSONObject js = replyArray.getJSONObject(j);
				TopicReply reply = new TopicReply();
				reply.setContent(js.getString("content"));
				reply.setTopicId(js.getInt("topicId"));
				reply.setSaveTime(js.getLong("saveTime"));
				reply.setUserCode(js.getString("userCode"));
				reply.setUserName(js.getString("userName"));
				reply.setType(js.optString("type"));
				reply.setFloor(js.optInt("floor"));
				reply.setToReplyName(js.optString("toReplyName"));
				post.getTopicReplys().add(reply);
			}
			specialPosts.add(post);
		}
		return result;
	}
}
