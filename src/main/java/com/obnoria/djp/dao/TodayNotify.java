/*
 * Serializable holder for a push message and the topic id it refers to. The no-argument
 * constructor gives an empty message and id 0.
 */
package com.obnoria.djp.dao;

import java.io.Serializable;

/**
 * 今日提醒
 * 
 * 定义用户今日信息
 */
public class TodayNotify implements Serializable {
	/**
	 * A fixed serial id lets serialized instances be read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = -508876150346168184L;
	
	/** 推送消息 */
	public String message;
	/** 帖子Id（参数） */
	public int topicId;
	
	public TodayNotify() {
		this("", 0);
	}

	public TodayNotify(String message, int topicId) {
		this.message = message;
		this.topicId = topicId;
	}
	
}
