/*
 * Integer event codes, each one UI_EVENT_BASE plus an offset, giving values from 0x101 to 0x144.
 * Codes are not declared in numeric order, and some offsets are unused (0x03-0x04, 0x1B-0x27,
 * 0x30-0x3C), so a new code must use an offset not already taken to stay distinct from the others.
 */
package com.obnoria.djp.utils;

public class UIEventListener {
	
	/**
	 * 0x100 is 256, so every code below is above 256 and the low byte holds the offset.
	 */
	public static final int UI_EVENT_BASE = 0x100;

	/**
	 * 0x100 + 0x01 = 257.
	 */
	public static final int UI_EVENT_GET_NETWORK_DATA_FAILURE = UI_EVENT_BASE + 0x01;	//获取网络数据异常
	public static final int UI_EVENT_GET_NETWORK_DATA_SUCCESS = UI_EVENT_BASE + 0x02;
	public static final int UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE = UI_EVENT_BASE + 0x05;
	public static final int UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE = UI_EVENT_BASE + 0x06;
	public static final int UI_EVENT_DOWN_LOADER_NEW_VERSION = UI_EVENT_BASE + 0x07;
	public static final int UI_EVENT_DOWNLOAD_INFO = UI_EVENT_BASE + 0x08;
	public static final int UI_EVENT_GET_DATA_ERROR = UI_EVENT_BASE + 0x09;
	public static final int UI_EVENT_NOT_NETWORK = UI_EVENT_BASE + 0x0A;
	public static final int UI_EVENT_GET_TODAYNOTIFY = UI_EVENT_BASE + 0x0B;
	public static final int UI_EVENT_INPUTNAME_DIALOG = UI_EVENT_BASE + 0x0C;
	
	public static final int UI_EVENT_POST_SUCCESS = UI_EVENT_BASE + 0x0D;
	public static final int UI_EVENT_POST_FAIL = UI_EVENT_BASE + 0x0E;
	
	public static final int UI_EVENT_CURRENT_NOT_NETWORK = UI_EVENT_BASE + 0x0F;
	
	public static final int UI_EVENT_GPRS_NOTIFY = UI_EVENT_BASE + 0x10;
	
	public static final int UI_EVENT_COMMUNITY_MODAL = UI_EVENT_BASE + 0x11;
	
public static final int UI_EVENT_UPDATEUI = UI_EVENT_BASE + 0x12;
	
	public static final int UI_EVENT_PHOTO_CAMERA = UI_EVENT_BASE + 0x13;
	
    public static final int UI_EVENT_BACK_EXIT = UI_EVENT_BASE + 0x14;
	
	public static final int UI_EVENT_UPDATE = UI_EVENT_BASE + 0x15;
	
	public static final int UI_EVENT_PHOTO_SYSTEM = UI_EVENT_BASE + 0x16;
	
	public static final int UI_EVENT_TOPIC_FAIL = UI_EVENT_BASE + 0x17;
	
	public static final int UI_EVENT_TOPIC_OK = UI_EVENT_BASE + 0x18;
	
	public static final int UI_EVENT_BIGPHOTO_SHOW = UI_EVENT_BASE + 0x19;
	
	public static final int UI_EVENT_SEND_TOPIC = UI_EVENT_BASE + 0x1A;
	
	/**
	 * 0x100 + 0x2F = 303; this code is declared before 0x2E and the 0x28-0x2D group.
	 */
	public static final int UI_EVENT_CHECKED_NEW_VERSION_COMPLETED  = UI_EVENT_BASE + 0x2F;
	
	public static final int UI_EVENT_FOCUS_ON_MICRO_BO  = UI_EVENT_BASE + 0x2E;
	
	public static final int UI_EVENT_WIRESPEED_SHARE  = UI_EVENT_BASE + 0x28;
	
	public static final int UI_EVENT_CHECK_THE_UPDATE  = UI_EVENT_BASE + 0x29;
	
	public static final int UI_EVENT_MARKING  = UI_EVENT_BASE + 0x2A;
	
	public static final int UI_EVENT_ALL_RIGHT_RESERVED  = UI_EVENT_BASE + 0x2B;
	
	public static final int UI_EVENT_INFORMATION_CHANGE  = UI_EVENT_BASE + 0x2C;
	
	public static final int UI_EVENT_INFORMATION_CHANGE_GENDER  = UI_EVENT_BASE + 0x2D;
	
	/**
	 * Codes 0x3D-0x44 appear out of order here; together they fill that range with no gaps.
	 */
	public static final int UI_EVENT_ADD_GOOD  = UI_EVENT_BASE + 0x42;
	
	public static final int UI_EVENT_DOWNLOAD_SOFT  = UI_EVENT_BASE + 0x43;
	
	public static final int UI_EVENT_SOFTLIST_NETWORK_ERROR  = UI_EVENT_BASE + 0x44;
	
	public static final int UI_EVENT_MOST_LOVE  = UI_EVENT_BASE + 0x41;
	
	public static final int UI_EVENT_LIST_SOFT_TEL  = UI_EVENT_BASE + 0x40;
	
	public static final int UI_EVENT_POINT_ROTATE  = UI_EVENT_BASE + 0x3F;
	
	/**
	 * 0x100 + 0x3D = 317, the lowest of the last group.
	 */
	public static final int UI_EVENT_POP  = UI_EVENT_BASE + 0x3D;
	
	public static final int UI_EVENT_SLEEP_POP  = UI_EVENT_BASE + 0x3E;

}
