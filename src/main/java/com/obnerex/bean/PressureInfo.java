/*
 * Plain holder for one pressure record from server data: high and low readings, heart value and
 * date, all kept as strings. The handler classes get lists of these from PressureJSON and pass
 * them on to their activities.
 */
package com.obnerex.bean;

/**
 * 存储服务器拿到数据
 * 
 * */
public class PressureInfo {
	String lastHighPre;
	String lastLowPre;
	String lastHeart;
	String date;
	public PressureInfo() {
		super();
	}
	/**
	 * Stores the four values exactly as given, with no parsing or checks.
	 */
	public PressureInfo(String lastHighPre,String lastLowPre,String lastHeart,String date) {
		super();
		this.lastHighPre=lastHighPre;
		this.lastLowPre=lastLowPre;
		this.lastHeart=lastHeart;
		this.date=date;
	}
	
	public String getLastHighPre() {
		return lastHighPre;
	}
	public void setLastHighPre(String lastHighPre) {
		this.lastHighPre = lastHighPre;
	}
	public String getLastLowPre() {
		return lastLowPre;
	}
	public void setLastLowPre(String lastLowPre) {
		this.lastLowPre = lastLowPre;
	}
	public String getLastHeart() {
		return lastHeart;
	}
	public void setLastHeart(String lastHeart) {
		this.lastHeart = lastHeart;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
