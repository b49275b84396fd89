/*
 * Static parsers turn the server's JSON replies into a Result built from status and msg. Any extra
 * data is written into objects the caller passes in or appended to the caller's lists. The
 * download, version, today and history parsers let org.json exceptions reach the caller.
 * parserPostsReply and getTopicDetail catch JSONException and return a Result with status 0
 * instead. Lists are only ever appended to.
 */
package com.obnoria.djp.net;

import com.obnoria.djp.dao.PostsReplyObject;
import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.SimulationsObject;
import com.obnoria.djp.dao.TodayNotify;
import com.obnoria.djp.dao.TopicDetail;
import com.obnoria.djp.dao.TopicReply;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJson {
	
	
	/**
	 * Reads only status and msg and ignores any other fields.
	 */
	public static Result parserDownLoadResult(String resultStr) throws Exception {
		JSONObject jsonObj = new JSONObject(resultStr);
		Result result = null;
		if(jsonObj != null) {
			result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
			
		}
		return result;
	}
	
	/**
	 * The result object is optional. When it is absent only status and msg are set. When it is
	 * present, msg is replaced by v_desc, and force, url and version are filled in.
	 */
	public static Result parserUpdateVersionResult(String resultStr) throws Exception {
		JSONObject jsonObj = new JSONObject(resultStr);
		Result result = null;
		if(jsonObj != null) {
			result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
			JSONObject resObj = jsonObj.optJSONObject("result");
			if(resObj != null) {
				result.force = resObj.getInt("v_force");
				result.msg = resObj.getString("v_desc");
				result.url = resObj.getString("v_address");
				result.version = resObj.getString("v_version");
			}
		}
		return result;
	}
	
	public static Result parserTodayResult(String resultStr, TodayNotify mTodayNotify) throws Exception {
		JSONObject jsonObj = new JSONObject(resultStr);
		Result result = null;
		if(jsonObj != null) {
			result = new Result(jsonObj.getInt("status"), jsonObj.getString("msg"));
			// The result value is read with getString and parsed again as its own object, and its
			// message and topicId go into the caller's TodayNotify.
			JSONObject resObj = new JSONObject(jsonObj.getString("result"));
			mTodayNotify.message = resObj.getString("message");
			mTodayNotify.topicId = resObj.getInt("topicId");
		}
		return result;
	}
	
	public static Result parserWeekHistoryResult(String resultStr, List<SimulationsObject> weekList) throws Exception {
		JSONObject resObj = new JSONObject(resultStr);
		String weekDay = null;
		Result result = null;
		if(resObj != null) {
			result = new Result(resObj.getInt("status"), resObj.getString("msg"));
			JSONArray jArray = resObj.getJSONArray("result");
			if(jArray != null) {
				for(int i = 0; i < jArray.length(); i++) {
					JSONObject itemObj = jArray.getJSONObject(i);
					// Entry i is dated len-1-i days before now, so the last entry is today; with 7
					// entries, entry 0 lies 6 days back. Its weekday from getDay, where 0 is
					// Sunday, picks the label.
					Date mDate = new Date(System.currentTimeMillis() - (jArray.length() - 1 - i)*24*60*60*1000L);
					switch(mDate.getDay()) {
					case 0:
						weekDay = "周日";
						break;
					case 1:
						weekDay = "周一";
						break;
					case 2:
						weekDay = "周二";
						break;
					case 3:
						weekDay = "周三";
						break;
					case 4:
						weekDay = "周四";
						break;
					case 5:
						weekDay = "周五";
						break;	
					case 6:
						weekDay = "周六";
						break;
					}
					SimulationsObject sObj = new SimulationsObject(i, itemObj.getInt("rcount"), weekDay);
					weekList.add(sObj);
				}
			} else {
				return result;
			}
		}
		return result;
	}
	
	public static Result parserMonthHistoryResult(String resultStr, List<SimulationsObject> monthList) throws Exception {
		JSONObject resObj = new JSONObject(resultStr);
		Result result = null;
		if(resObj != null) {
			result = new Result(resObj.getInt("status"), resObj.getString("msg"));
			JSONArray jArray = resObj.getJSONArray("result");
			for(int i = 0; i < jArray.length(); i++) {
				JSONObject itemObj = jArray.getJSONObject(i);
				Date mDate = new Date(System.currentTimeMillis() - (jArray.length() - 1 - i)*24*60*60*1000L);
				// Month entries are labelled with the day of the month of the same back-counted
				// date. With 30 entries read on the 15th, the last entry is "15" and the one
				// before it is "14".
				SimulationsObject sObj = new SimulationsObject(i, itemObj.getInt("rcount"), (mDate.getDate())+"");
				monthList.add(sObj);
			}
		}
		return result;
	}
	
	public static Result parserPostsReply(String resultStr, PostsReplyObject topic, List<PostsReplyObject> list) {
		Result result = null;
		JSONObject json;
		try {
			json = new JSONObject(resultStr);
			result = new Result(json.getInt("status"), json.getString("msg"));
			JSONObject jsonTopic = json.getJSONObject("topic");
			
			topic.setContent(jsonTopic.getString("content"));
			topic.setCreateTime(jsonTopic.getString("saveTime"));
			topic.setCreateName(jsonTopic.getString("userName"));
			topic.setTitle(jsonTopic.getString("title"));
			topic.setSectionid(jsonTopic.getInt("sectionId")+"");
			topic.setTopicid(jsonTopic.getInt("topicId")+"");
			
			JSONArray jsonArr = json.getJSONArray("reply");
			for(int i=0;i<jsonArr.length();i++){
				 JSONObject js = jsonArr.getJSONObject(i);
				 
				 PostsReplyObject pr;
				 
				 String 
				 content = js.getString("content"),
				 topicid = js.getInt("topicId")+"",
				 saveTime = js.getString("saveTime"),
				 userCode = js.getString("userCode"),
				 userName = js.getString("userName");
				 
				 // Only content, topic id, save time, user name and user code come from each
				 // reply; the other constructor arguments are empty strings.
				 pr = new PostsReplyObject("", "", "", "", "", content, topicid, saveTime, "", userName, userCode);
				 list.add(pr);
			}
			
		} catch (JSONException e) {
			// Fields already set on topic and entries already added to list stay in place; only
			// the returned status shows the failure.
			e.printStackTrace();
			// a part that could not be read makes the whole answer a failure
			result = new Result(0, e.getMessage());
		}
		return result;
	}
	
	/**
	 * Fills TopicDetail from the topic object and appends one TopicReply per reply entry. The
	 * topic's saveTime is read as text, but each reply's saveTime must be a number, read as a
	 * long, and each reply must have type and toReplyName strings.
	 */
	public static Result getTopicDetail(String resultStr, TopicDetail mTopicDetail, List<TopicReply> list){
		Result result = null;
		JSONObject json;
		try {
			json = new JSONObject(resultStr);
			
			result = new Result(json.getInt("status"), json.getString("msg"));
			JSONObject jsonTopic = json.getJSONObject("topic");
			
			mTopicDetail.setContent(jsonTopic.getString("content"));
			mTopicDetail.setSaveTime(jsonTopic.getString("saveTime"));
			mTopicDetail.setUserName(jsonTopic.getString("userName"));
			mTopicDetail.setFileName(jsonTopic.getString("fileName"));
			mTopicDetail.setSectionId(jsonTopic.getInt("sectionId"));
			mTopicDetail.setTopicId(jsonTopic.getInt("topicId"));
			mTopicDetail.setBrowse(jsonTopic.getInt("browse"));
			mTopicDetail.setUserCode(jsonTopic.getString("userCode"));
			mTopicDetail.setReplyCount(jsonTopic.getInt("replyCount"));
			
			JSONArray jsonArr = json.getJSONArray("reply");
			
			for(int i=0;i<jsonArr.length();i++){
				
				TopicReply mTopicReply = new TopicReply();
				
				JSONObject js = jsonArr.getJSONObject(i);

				mTopicReply.setContent(js.getString("content"));
				mTopicReply.setTopicId(js.getInt("topicId"));
				mTopicReply.setSaveTime(js.getLong("saveTime"));
				mTopicReply.setUserCode(js.getString("userCode"));
				mTopicReply.setUserName(js.getString("userName"));
				mTopicReply.setType(js.getString("type"));
				mTopicReply.setFloor(js.getInt("floor"));
				mTopicReply.setToReplyName(js.getString("toReplyName"));
				
				list.add(mTopicReply);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// a part that could not be read makes the whole answer a failure
			result = new Result(0, e.getMessage());
		}
		
		return result;
	}
}
