/*
 * Public-field holder for one history row: its radiation count, save time and user code, all kept
 * as strings.
 */
package com.obnoria.djp.dao;

public class HistoryRadiation {
	
	public String radiationNum;
	public String saveTime;
	public String userCode;
	
	public HistoryRadiation(String radiationNum, String saveTime, String userCode) {
		this.radiationNum = radiationNum;
		this.saveTime = saveTime;
		this.userCode = userCode;
	}
}
