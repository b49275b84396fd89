/*
 * Carries one reply as HomePageListParser fills it. topicId and floor have setters but no getters.
 */
package com.obnoria.djp.dao;

/**
 * One reply under a topic; type "2" marks an elite reply, saveTime is in milliseconds.
 */
public class TopicReply {
	private String content;
	private int topicId;
	/**
	 * A long of milliseconds, the form that Tools.getTime takes directly.
	 */
	private long saveTime;
	private String userCode;
	private String userName;
	/**
	 * Compared as text, so an elite reply is "2". The parser leaves this as "" when the key is
	 * missing.
	 */
	private String type;
	private int floor;
	/**
	 * Is "" when the key is missing, since the parser reads it with optString.
	 */
	private String toReplyName;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public long getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public String getToReplyName() {
		return toReplyName;
	}
	public void setToReplyName(String toReplyName) {
		this.toReplyName = toReplyName;
	}
}
