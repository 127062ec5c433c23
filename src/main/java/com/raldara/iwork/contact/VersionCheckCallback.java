/*
 * Turns the update-check response into a SettingsHandler message. A newer server version than the
 * installed version name gives 3 with the parsed version when the isUpdate flag is "1", and 1
 * otherwise. An equal or older version gives 2, and a parse or request failure gives 0.
 */
package com.raldara.iwork.contact;

import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.support.json.ApiJsonParser;

final class VersionCheckCallback implements ResponseCallback {

	VersionCheckCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public void onSuccess(String result, int actionId) {
		
		IWork_AppVersion app = null;
		
		try{
			// Any exception in this block, including one from a null result or null app data, is
			// reported as message 0 below.
			app = ApiJsonParser.parseAppVersion(result);
			
			String releaseVersionString = AppUtils
					.getVersionName(fragment.getActivity());
			String latestVersionString = app.getApp().getAppVersion();
			// Versions are compared part by part as whole numbers, so 2.10 counts as newer than 2.9.
			if (AppUtils.isVersionLower(releaseVersionString, latestVersionString)) { // 有新版本
				String updateServiceON = app.getApp().getIsUpdate();
				// Only the exact string "1" forces the upgrade; null or any other value gives the
				// optional update.
				if ("1".equals(updateServiceON)) { //1强制升级
					fragment.handler.sendMessage(fragment.handler.obtainMessage(
							3, app));
					return;
				} else {
					fragment.handler.sendMessage(fragment.handler.obtainMessage(
							1, app));
					return;
				}
			}else{
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
				return;
			}
		}catch(Exception e){
			fragment.handler.sendMessage(fragment.handler.obtainMessage(0,"数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	public void onError(Throwable error) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "获取数据失败：" + error.getMessage()));
	}

	final SettingsFragment fragment;
}
