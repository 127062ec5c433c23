/*
 * Holds one chat message: the sender's username, the text and an integer type. It builds the
 * sender's full address by appending "@" and the service name taken from the XmppManager instance
 * for the given context.
 */
package com.raldara.iwork.module;

import android.content.Context;

import com.raldara.iwork.service2.XmppManager;

import java.io.Serializable;

public class ChatMsg implements Serializable {

	private String username;
	private String msg;
	private int type;

	public String getJid(Context context) {
		if (username != null) {
			return username
					+ "@"
					+ XmppManager.getInstance(context).getServiceName2();
		} else {
			// Reached only when username is null, so this returns null without touching
			// XmppManager.
			return username;
		}
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
