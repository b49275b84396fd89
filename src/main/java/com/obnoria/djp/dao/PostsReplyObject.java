/*
 * Holds the eleven values of a topic or reply as text, all set by the constructor. Six of them can
 * be changed later through setters. replyId, saveTime, floor, userName and userCode keep their
 * constructor values. Numbers such as the floor are stored as text, like "3".
 */
package com.obnoria.djp.dao;

/**
 * A topic or one of its replies as the reply list reads them; every field is text.
 */
public class PostsReplyObject {
	private String replyId;
	private String sectionid;
	private String title;
	private String createTime;
	private String createName;
	private String content;
	private String topicid;
	private String saveTime;
	private String floor;
	private String userName;
	private String userCode;

	public PostsReplyObject(String replyId, String sectionid, String title, String createTime,
			String createName, String content, String topicid, String saveTime, String floor,
			String userName, String userCode) {
		this.replyId = replyId;
		this.sectionid = sectionid;
		this.title = title;
		this.createTime = createTime;
		this.createName = createName;
		this.content = content;
		this.topicid = topicid;
		this.saveTime = saveTime;
		this.floor = floor;
		this.userName = userName;
		this.userCode = userCode;
	}

	public void setSectionid(String sectionid) {
		this.sectionid = sectionid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}
}
