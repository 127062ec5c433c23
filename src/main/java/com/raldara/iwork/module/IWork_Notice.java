/*
 * Plain record of one system notice: content, creator, creation date, enterprise id, message id
 * and message type, all stored as unvalidated strings. Unlike IWork_Entity it does not implement
 * Serializable, so it can't travel as a Serializable extra.
 */
package com.raldara.iwork.module;

/**
 * 系统消息记录
 */
public class IWork_Notice {
	private String content;
	private String createDate;
	private String createUser;
	private String enterpriseId;
	private String msgId;
	private String msgType;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
