/*
 * Serializable holder that pairs a list of IMessage objects with a message type, a work-circle
 * name and the two chat JIDs, using the same field names as IMessage.
 */
package com.raldara.iwork.module;

import java.io.Serializable;
import java.util.List;

public class IMessageList implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1754110921817399378L;

	/** 消息类型 */
	private String msgType;
	/** 工作圈 */
	private String groupName;
	/** 消息聊天用户 @see TEXT/IMAGE/VOICE */
	private String myJid;
	/** 消息聊天对方 @see TEXT/IMAGE/VOICE */
	private String taJid;

	/** 消息 */
	private List<IMessage> messageList;

	public String getGroupName() {
		return groupName;
	}

	public List<IMessage> getMessageList() {
		return messageList;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getMyJid() {
		return myJid;
	}

	public String getTaJid() {
		return taJid;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getMessageList. It stays null until set.
	 */
	public void setMessageList(List<IMessage> messageList) {
		this.messageList = messageList;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setMyJid(String myJid) {
		this.myJid = myJid;
	}

	public void setTaJid(String taJid) {
		this.taJid = taJid;
	}

}
