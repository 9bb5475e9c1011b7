/*
 * Entity for one local notification time: row id, hour, minute, tip text and a check flag.
 * NoticeC.getTimeInfos fills it from the notice table.
 */
package com.obnerex.bean;

/**
 * 本地通知时间实体类
 * 
 * */
public class TimeInfo {
	/**
	 * Holds the row's timeID; NoticeC.update and delete pick their target row by this value.
	 */
	private int timeID;
	private int timeHour;
	private int timeMinute;
	private String tips;
	private int ischeck;
	public TimeInfo() {
		super();
	}
	public TimeInfo(int timeID, int timeHour, int timeMinute, String tips,int ischeck) {
		super();
		this.timeID = timeID;
		this.timeHour = timeHour;
		this.timeMinute = timeMinute;
		this.tips = tips;
		this.ischeck=ischeck;
	}
	

	/**
	 * Returns the int flag as stored, despite the is-prefix; NoticeC writes and reads it as an
	 * integer column, so callers compare it to numbers.
	 */
	public int isIscheck() {
		return ischeck;
	}
	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}
	public int getTimeID() {
		return timeID;
	}
	public void setTimeID(int timeID) {
		this.timeID = timeID;
	}
	public int getTimeHour() {
		return timeHour;
	}
	public void setTimeHour(int timeHour) {
		this.timeHour = timeHour;
	}
	public int getTimeMinute() {
		return timeMinute;
	}
	public void setTimeMinute(int timeMinute) {
		this.timeMinute = timeMinute;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	
	
}
