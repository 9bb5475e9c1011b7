/*
 * Plain data holder for a device row, with a numeric id, the device name and the name of its user,
 * and only getters and setters.
 */
package com.obnerex.bean;

/**
 * 设备：编号、设备名称、使用者
 */
public class DeviceInfo {
	private int did;
	private String userName;
	private String dName;

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getdName() {
		return dName;
	}

	public void setdName(String dName) {
		this.dName = dName;
	}
}
