/*
 * Reports a server call's outcome to the class list fragment's handler the same way
 * NoteFetchCallback does. It sends what 3 when the response has no message. Otherwise it sends
 * what 0 with that message, with a fixed parse-error text, or with the prefixed transport error.
 */
package com.raldara.iwork.note;

import android.text.TextUtils;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class NoteSyncCallback implements ResponseCallback {
	final NoteClassListFragment fragment;
	
	NoteSyncCallback(NoteClassListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess(String json, int statusCode) {

		try {
			String errorMsg = ApiJsonParser
					.extractMessage(json);
			if (TextUtils
					.isEmpty(errorMsg)) {
				fragment.handler.sendMessage(fragment.handler
						.obtainMessage(3,
								errorMsg));
			} else {
				fragment.handler.sendMessage(fragment.handler
						.obtainMessage(
								0,
								errorMsg));
			}
		} catch (Exception e) {
			// Any exception from parsing, including one thrown by extractMessage itself, becomes
			// the fixed retry text.
			fragment.handler.sendMessage(fragment.handler
					.obtainMessage(0, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}

	}

	@Override
	public final void onError(Throwable e) {
		fragment.handler.sendMessage(fragment.handler
				.obtainMessage(0,
						"获取数据失败：" + e.getMessage()));
	}
}
