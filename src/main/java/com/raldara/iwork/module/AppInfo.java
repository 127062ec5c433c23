/*
 * Carries one application's record as plain strings: identifiers, name, publish and creation
 * times, links, version fields, icon URL, package name, and visibility and update flags. Getters
 * and setters store values unchanged and validate nothing. onAddtoDatabase copies most of the
 * fields into a ContentValues whose keys equal the field names, ready for a database insert or
 * update.
 */
package com.raldara.iwork.module;

import android.content.ContentValues;

public class AppInfo {

	private String appId;//应用ID
	private String appName;//应用名称
	private String publishiTime;//发布时间
	private String remark;//备注
	private String author;
	private String state;
	private String appClass;//应用分类
	private String appUrl;//下载地址
	/**
	 * Both version and versionNumber are free text; no format is checked or compared here.
	 */
	private String version;
	private String appRemark;//APP概要
	private String appCreateTime;
	private String iconUrl;
	private String moaPlateformPackageId;
	private String versionNumber;
	private String openLink;
	private String packageName;
	/**
	 * isShow is the one field that onAddtoDatabase does not copy, so values built by that method
	 * carry no isShow column.
	 */
	private String isShow;
	private String shouldupdate;
	
	
	public String getAppClass() {
		return appClass;
	}
	public String getAppCreateTime() {
		return appCreateTime;
	}
	public String getAppId() {
		return appId;
	}
	public String getAppName() {
		return appName;
	}
	public String getAppRemark() {
		return appRemark;
	}
	public String getAppUrl() {
		return appUrl;
	}
	public String getAuthor() {
		return author;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getIsShow() {
		return isShow;
	}
	public String getMoaPlateformPackageId() {
		return moaPlateformPackageId;
	}
	public String getOpenLink() {
		return openLink;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getPublishiTime() {
		return publishiTime;
	}
	public String getRemark() {
		return remark;
	}
	public String getShouldupdate() {
		return shouldupdate;
	}
	public String getState() {
		return state;
	}
	public String getVersion() {
		return version;
	}
	public String getVersionNumber() {
		return versionNumber;
	}
	
	/**
	 * Each key matches its field name, so renaming a column means changing the key here as well. A
	 * null field is still put, which ContentValues keeps as an explicit NULL entry rather than
	 * omitting the column. This set includes shouldupdate but not isShow, whereas AppInfoDao's own
	 * insert and update include isShow and leave out shouldupdate.
	 */
	public ContentValues onAddtoDatabase() {
		ContentValues cv = new ContentValues();
		cv.put("appCreateTime", getAppCreateTime());
		cv.put("appId", getAppId());
		cv.put("appName", getAppName());
		cv.put("appRemark", getAppRemark());
		cv.put("packageName", getPackageName());
		cv.put("appUrl", getAppUrl());
		cv.put("author", getAuthor());
		cv.put("iconUrl", getIconUrl());
		cv.put("moaPlateformPackageId", getMoaPlateformPackageId());
		cv.put("openLink", getOpenLink());
		cv.put("publishiTime", getPublishiTime());
		cv.put("remark", getRemark());
		cv.put("state", getState());
		cv.put("version", getVersion());
		cv.put("versionNumber", getVersionNumber());
		cv.put("appClass", getAppClass());
		cv.put("shouldupdate", getShouldupdate());
		return cv;
	}
	
	public void setAppClass(String appClass) {
		this.appClass = appClass;
	}
	public void setAppCreateTime(String appCreateTime) {
		this.appCreateTime = appCreateTime;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setAppRemark(String appRemark) {
		this.appRemark = appRemark;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public void setMoaPlateformPackageId(String moaPlateformPackageId) {
		this.moaPlateformPackageId = moaPlateformPackageId;
	}
	public void setOpenLink(String openLink) {
		this.openLink = openLink;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPublishiTime(String publishiTime) {
		this.publishiTime = publishiTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setShouldupdate(String shouldupdate) {
		this.shouldupdate = shouldupdate;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
	@Override
	public String toString() {
		// shouldupdate is not printed, even though it is stored and written by onAddtoDatabase.
		return "AppInfo [appId=" + appId + ", appName=" + appName + ", publishiTime=" + publishiTime
				+ ", remark=" + remark + ", author=" + author + ", state="
				+ state + ", appClass=" + appClass + ", appUrl=" + appUrl
				+ ", version=" + version + ", appRemark=" + appRemark
				+ ", appCreateTime=" + appCreateTime + ", iconUrl=" + iconUrl
				+ ", moaPlateformPackageId=" + moaPlateformPackageId
				+ ", versionNumber=" + versionNumber + ", openLink=" + openLink
				+ ", packageName=" + packageName + ", isShow=" + isShow + "]";
	}

}
