/*
 * Carries one topic for the detail screen, filled field by field through setters. sectionId and
 * topicId can be set but have no getter here, so nothing reads them back through this class.
 */
package com.obnoria.djp.dao;

/**
 * A topic as the detail screen shows it; saveTime is the text of its time in milliseconds and
 * fileName the address of its picture, "" when it has none.
 */
public class TopicDetail {
	private String content;
	/**
	 * Kept as text, so a value such as "1700000000000" must be parsed to a long before
	 * Tools.getTime can take it.
	 */
	private String saveTime;
	private String userName;
	private String fileName;
	private int sectionId;
	private int topicId;
	private int browse;
	private String userCode;
	/**
	 * replyCount and browse are 0 until they are set.
	 */
	private int replyCount;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public int getBrowse() {
		return browse;
	}
	public void setBrowse(int browse) {
		this.browse = browse;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
}
