/*
 * Serializable holder for an app-version reply: a result string plus a nested AppInfo describing
 * one app build by name, version, creation time, download count, update flag, remark, type and
 * URL. Every field is a String with a plain getter and setter, so any numeric or yes/no meaning of
 * downloadNum or isUpdate is left to callers.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class IWork_AppVersion implements Serializable{

	private AppInfo app;
	
	private String result;
	public AppInfo getApp() {
		return app;
	}
	public String getResult() {
		return result;
	}
	public void setApp(AppInfo app) {
		this.app = app;
	}
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Being static, it can be created and serialized without an outer instance. It must be
	 * Serializable itself so that app serializes along with the outer object.
	 */
	public static class AppInfo implements Serializable {

		private String appName;
		private String appVersion;
		private String createTime;
		private String downloadNum;
		private String id;
		private String isUpdate;
		private String remark;
		private String type;
		private String url;
		public String getAppName() {
			return appName;
		}
		public String getAppVersion() {
			return appVersion;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getDownloadNum() {
			return downloadNum;
		}
		public String getId() {
			return id;
		}
		public String getIsUpdate() {
			return isUpdate;
		}
		public String getRemark() {
			return remark;
		}
		public String getType() {
			return type;
		}
		public String getUrl() {
			return url;
		}
		public void setAppName(String appName) {
			this.appName = appName;
		}
		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setDownloadNum(String downloadNum) {
			this.downloadNum = downloadNum;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setIsUpdate(String isUpdate) {
			this.isUpdate = isUpdate;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
}
