/*
 * Holds one meeting as plain string fields plus a list of participant users. Times and flags stay
 * as raw strings with no parsing or checks. Most setters only store their value. setUserList also
 * rebuilds the comma-joined joiners and joinerIds strings from the list. So a later setJoiners or
 * setJoinerIds call overrides the derived text, and a later setUserList call discards text set by
 * hand.
 */
package com.raldara.iwork.module;

import java.io.Serializable;
import java.util.List;

public class IWork_Meeting implements Serializable {
	private String content;
	private String createTime;
	private String flag;
	private String id;
	private String joinerIds;
	private String joiners;
	private String meetingEndTime;
	private String meetingTime;
	private String orgId;
	private String orgName;
	private String scopeFlag;
	private String site;
	private String title;
	private String type;
	private String userCode;
	private String userId;
	/**
	 * Source list for joiners and joinerIds when it is assigned through setUserList. Changing the
	 * list's contents afterwards does not refresh those two strings.
	 */
	private List<IWork_USER> userList;
	private String userName;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}
	
	public String getJoinerIds() {
		return joinerIds;
	}

	public String getJoiners() {
		return joiners;
	}

	public String getMeetingEndTime() {
		return meetingEndTime;
	}
	
	public String getMeetingTime() {
		return meetingTime;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getScopeFlag() {
		return scopeFlag;
	}

	public String getSite() {
		return site;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserId() {
		return userId;
	}

	public List<IWork_USER> getUserList() {
		return userList;
	}

	public String getUserName() {
		return userName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJoinerIds(String joinerIds) {
		this.joinerIds = joinerIds;
	}

	public void setJoiners(String joiners) {
		this.joiners = joiners;
	}

	public void setMeetingEndTime(String meetingEndTime) {
		this.meetingEndTime = meetingEndTime;
	}

	public void setMeetingTime(String meetingTime) {
		this.meetingTime = meetingTime;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setScopeFlag(String scopeFlag) {
		this.scopeFlag = scopeFlag;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * A non-empty list gives names and ids joined by commas in list order. For example, users (Li,
	 * 7) and (Wang, 9) yield joiners "Li,Wang" and joinerIds "7,9". A null or empty list gives
	 * joiners "" and joinerIds "0".
	 */
	public void setUserList(List<IWork_USER> userList) {
		this.userList = userList;
		if(userList!=null&&userList.size()>0){
			StringBuffer sb = new StringBuffer();
			StringBuffer sb1 = new StringBuffer();
			for(IWork_USER user : userList){
				// Each value is written with a leading comma so the loop needs no first-item
				// check. A null name or id is appended as the text "null", and a null element in
				// the list throws NullPointerException.
				sb.append(",").append(user.getUserName());
				sb1.append(",").append(user.getUserId());
			}
			// Safe to drop index 0 because this branch runs the loop at least once, so each buffer
			// starts with the extra comma.
			sb.deleteCharAt(0);
			sb1.deleteCharAt(0);
			this.setJoiners(sb.toString());
			this.setJoinerIds(sb1.toString());
		}else{
			this.setJoiners("");
			// The empty case stores "0" for ids but "" for names, so the two strings are not
			// symmetric when nobody is listed.
			this.setJoinerIds("0");
		}
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
