/*
 * Handles the server's reply about the contact database version. It reads the version and the
 * download path from the JSON and compares that version with the one stored under the current
 * enterprise code. When the server's version is newer, it posts message 4 with the path to the
 * fragment's handler so the user can be asked. Failures go to the same handler as message 0, with
 * a text for a toast.
 */
package com.raldara.iwork.contact;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SharedPrefs;

import org.json.JSONObject;

final class ContactVersionCallback implements ResponseCallback {

	ContactVersionCallback(ContactsFragment fragment){
		this.fragment = fragment;
	}

	public void onSuccess(String result, int actionId) {
		Log.e("iwork", result);
		try{
			JSONObject obj = new JSONObject(result);
			String version = obj.optString("version");
			String downloadPath = obj.optString("dbpath");
			
			// With -1 as the default, a first run accepts any server version of 0 or more. For
			// example, server 3 against stored 2 goes on, while server 3 against stored 3 sends
			// nothing.
			int latestVersion = SharedPrefs.getInt2(fragment.getActivity(), "ContactVersion_"+IWorkApplication.getEnterpriseCode(), -1);
			// The parsed version is kept on the fragment so that message 298 in ContactsHandler
			// can store it once the download succeeds.
			fragment.orgSelection = AppUtils.parseIntSafe(version);
			if(fragment.orgSelection > latestVersion){
				if(!TextUtils.isEmpty(downloadPath)){
					// The download goes on only while external storage is mounted; otherwise the
					// user gets a toast instead of the confirmation dialog.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						fragment.handler.sendMessage(fragment.handler.obtainMessage(4,downloadPath));
					}else{
						fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "请先插入SD卡"));
					}
					
				}else{
					fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "网络信息有误"));
				}
			}
		}catch(Exception e){
			fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "数据解析失败："+e.getMessage()));
		}
	}

	public void onError(Throwable error) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "获取数据失败："+error.getMessage()));	
	}
	final ContactsFragment fragment;

}
