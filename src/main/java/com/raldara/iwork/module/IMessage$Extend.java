/*
 * Holds the extension fields that IMessage.addExtend turns into a fastjson string under the
 * IOFFICE_MSG_EXTEND packet property, and that IMessage.parseExtend reads back. Every field is a
 * String, so the message time travels as decimal text and is turned back into a long when read.
 * The protected constructor limits direct creation to this package and to subclasses.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class IMessage$Extend implements Serializable {

	private String deviceId;
	private String msgFrom;
	/**
	 * Carries IMessage.creatTime as text, e.g. 12345 becomes "12345", and is read back through
	 * AppUtils.parseLongSafe.
	 */
	private String msgTime;
	private String type;
	private String detailId;
	private String messageId;

	protected IMessage$Extend() {

	}

	public String getDetailId() {
		return detailId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMsgFrom() {
		return msgFrom;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public String getType() {
		return type;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints under the label Extend, and a null field shows as "null".
		return "Extend [deviceId=" + deviceId + ", msgFrom=" + msgFrom
				+ ", msgTime=" + msgTime + ", type=" + type + ", detailId="
				+ detailId + ", messageId=" + messageId + "]";
	}

}
