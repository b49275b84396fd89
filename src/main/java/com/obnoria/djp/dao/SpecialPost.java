/*
 * Holds one community list row: the topic id, author, text, reply count, picture name and the
 * first replies.
 */
package com.obnoria.djp.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a community list (special or square section) with its first replies.
 */
public class SpecialPost {
	private int topicId;
	private String userName;
	private String content;
	private int replyCount;
	private String fileName;
	/**
	 * The list starts empty and has no setter, so it is never null. Callers add replies to the
	 * list that getTopicReplys returns, as HomePageListParser does.
	 */
	private List<TopicReply> topicReplys = new ArrayList<TopicReply>();

	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public List<TopicReply> getTopicReplys() {
		return topicReplys;
	}
}
