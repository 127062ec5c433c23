/*
 * Holds one app-market entry as plain string fields plus an int download state, tied to the
 * AllAppList passed in. It has no logic; every field is package-private and set directly.
 */
package com.raldara.iwork.activity;

/**
 * 应用超市列表中的一个应用：服务器端应用信息及其下载状态
 */
final class AppInfo2 {
	final AllAppList appList;

	String id;
	String iconUrl;
	String appName;
	String remark;
	/* 服务器端版本号 */
	String versionName;
	String packageName;
	/* 下载地址，对应 downloadTab.remoteUrl */
	String remoteUrl;
	String appClass;
	/* 应用说明 */
	String description;
	String totalSize;
	String downloadedSize;
	String isShow;
	String isInstall;
	String rating;
	/* 下载状态：0 未下载，1 下载中 */
	int downloadState;

	AppInfo2(AllAppList appList) {
		this.appList = appList;
	}
}
