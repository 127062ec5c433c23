/*
 * Holds a login reply: a result code, a message and the logged-in user object.
 */
package com.raldara.iwork.module;

/**
 * mobileLogin.do 的返回: msgCode 为 0 时登录成功
 */
public class LoginResponseModel {
	/**
	 * Boxed, so it stays null when never set, and unboxing it then throws NullPointerException.
	 */
	private Integer msgCode;
	private String msg;
	private IWork_USER userVO;

	public Integer getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(Integer msgCode) {
		this.msgCode = msgCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public IWork_USER getUserVO() {
		return userVO;
	}

	public void setUserVO(IWork_USER userVO) {
		this.userVO = userVO;
	}
}
