/*
 * Holds a contact's username, mood and nickname. It derives a display name and a full address from
 * them, taking the service name from XmppManager.
 */
package com.raldara.iwork.module;

import android.content.Context;
import android.text.TextUtils;

import com.raldara.iwork.service2.XmppManager;

import java.io.Serializable;

public class FriendInfo implements Serializable {

	private String username ;
	private String mood ;
	private String nickname ;
	
	/**
	 * A null username yields null; otherwise the result is username + "@" + the service name.
	 */
	public String getJid(Context context) {
		if (username == null) {
			return null;
		} else {
			return username + "@" + XmppManager.getInstance(context).getServiceName2();
		}
	}
	
	public String getMood() {
		return mood;
	}
	
	/**
	 * Falls back to username when nickname is null or empty. For example, nickname "" with
	 * username "u1" returns "u1", and if both are null the result is null.
	 */
	public String getNickname() {
		if (!TextUtils.isEmpty(nickname)) {
			return nickname;
		}
		return username;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setMood(String mood) {
		this.mood = mood;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
