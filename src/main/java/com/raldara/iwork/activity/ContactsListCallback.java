/*
 * Parses the contact-list response as a JSON array of user objects, replaces the activity's
 * contactList with the new list, and posts 1 so ContactsHandler sorts and shows it. A parse
 * exception or request failure posts 0 with a message text.
 */
package com.raldara.iwork.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class ContactsListCallback implements ResponseCallback {
	final ContactsActivity activity;

	ContactsListCallback(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String response, int code) {
		try {
			ArrayList<IWork_USER> users = new ArrayList<IWork_USER>();
			JSONArray array = new JSONArray(response);
			int length = array.length();

			for(int i = 0; i < length; ++i) {
				JSONObject object = array.optJSONObject(i);
				IWork_USER user = ApiJsonParser.parseUser(object);
				users.add(user);
			}

			// The new list is assigned only after every element has parsed, so a failure partway
			// leaves the old contactList untouched. An empty array gives an empty list and still
			// posts 1.
			activity.contactList = users;
			activity.handler.sendMessage(this.activity.handler.obtainMessage(1));
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0,
					"数据解析异常，请稍后重试"));
			e.printStackTrace();
		}

	}

	@Override
	public final void onError(Throwable error) {
		this.activity.handler.sendMessage(activity.handler.obtainMessage(0,
				"获取数据失败：" + error.getMessage()));
	}
}
