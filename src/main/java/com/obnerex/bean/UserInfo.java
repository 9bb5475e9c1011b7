/*
 * Holds one local user's account, display name and picture as a Drawable, plus a bound account and
 * an image path. UserC.insert reads only the account and name from it.
 */
package com.obnerex.bean;

import android.graphics.drawable.Drawable;

public class UserInfo {
	String userAccount;
	String username;
	Drawable drawable;
	String account;//绑定的账号
	String path_img;//图片路径
	public UserInfo() {}
	/**
	 * Leaves account and path_img null, so their getters return null and toString prints them as
	 * null.
	 */
	public UserInfo(String userAccount, String username, Drawable drawable) {
		super();
		this.userAccount = userAccount;
		this.username = username;
		this.drawable = drawable;
	}
	public UserInfo(String userAccount, String username, Drawable drawable,String account,String path_img) {
		super();
		this.userAccount = userAccount;
		this.username = username;
		this.drawable = drawable;
		this.account=account;
		this.path_img=path_img;
	}
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPath_img() {
		return path_img;
	}
	public void setPath_img(String path_img) {
		this.path_img = path_img;
	}
	public Drawable getDrawable() {
		return drawable;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		// Concatenates every field, so the Drawable shows up through its own toString rather than
		// as image content.
		return "UserInfo [userAccount=" + userAccount + ", username="
				+ username + ", drawable=" + drawable + ", account=" + account
				+ ", path_img=" + path_img + "]";
	}
	
}
