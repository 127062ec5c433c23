/*
 * Small user entry with display name, account code and an int online state, reached through
 * getters and setters. A fixed serialVersionUID pins the serialized form.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = 5293639679476509077L;
	private String showName; // 用户姓名
	private String userCode; // 用户账号
	/**
	 * No named values for this state are defined here. Being an int, it reads 0 until setState is
	 * called.
	 */
	private int state; // 在线状态

	public String getShowName() {
		return showName;
	}

	public int getState() {
		return state;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
