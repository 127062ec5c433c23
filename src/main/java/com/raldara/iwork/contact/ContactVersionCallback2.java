/*
 * Handles the server reply to the contacts version check and turns every outcome into a message on
 * the fragment's handler. Message what 4 carries the download path when a newer version exists and
 * external storage is mounted. Message what 0 carries a text for all other cases, including parse
 * and network failures.
 */
package com.raldara.iwork.contact;

import android.os.Environment;
import android.text.TextUtils;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SharedPrefs;

import org.json.JSONObject;

final class ContactVersionCallback2 implements ResponseCallback {
    final ContactsFragment2 owner;

    ContactVersionCallback2(ContactsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String result, int code) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            String newVersion = jsonObj.optString("version");
            String downloadUrl = jsonObj.optString("dbpath");
            int curVersion = SharedPrefs.getInt2(owner.getActivity(), "ContactVersion_" + IWorkApplication.getEnterpriseCode(), -1);
            // The parsed server version is stored in the fragment's selectedOrgPosition field and
            // compared with the locally stored version. For example, stored 3 and server "5" gives
            // 5 > 3, which leads towards a download.
            owner.selectedOrgPosition = AppUtils.parseIntSafe(newVersion);
            if (owner.selectedOrgPosition > curVersion) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    String state = Environment.getExternalStorageState();
                    // "mounted" is the value of Environment.MEDIA_MOUNTED, so the download path is
                    // sent only when external storage is mounted with read and write access.
                    if (state.equals("mounted")) {
                        owner.handler.sendMessage(owner.handler.obtainMessage(4, downloadUrl));
                    } else {
                        owner.handler.sendMessage(owner.handler.obtainMessage(0, "请先插入SD卡"));
                    }
                } else {
                    owner.handler.sendMessage(owner.handler.obtainMessage(0, "网络错误"));
                }
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(0, "通讯录已经是最新版本"));
            }
        } catch (Exception ex) {
            owner.handler.sendMessage(owner.handler.obtainMessage(0, "数据解析失败：" + ex.getMessage()));
        }
    }

    @Override
    public final void onError(Throwable error) {
        owner.handler.sendMessage(owner.handler.obtainMessage(0, "获取数据失败：" + error.getMessage()));
    }
}
