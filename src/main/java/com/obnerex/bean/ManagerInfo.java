/*
 * Holder for a manager's name, phone number, real name and email. It has setters only, so the
 * values can be set here but not read back.
 */
package com.obnerex.bean;

/**
 * 管理者信息
 */
public class ManagerInfo {
	private String name;
	private String phonenum;
	private String reakName;
	private String email;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setReakName(String reakName) {
		this.reakName = reakName;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
