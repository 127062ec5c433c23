/*
 * Shows the name sent by FloatService in its float window; only messages with what 1 and non-empty
 * text are acted on.
 */
package com.raldara.iwork.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class FloatServiceHandler extends Handler {
	
	FloatServiceHandler(final FloatService owner) {
		this.owner = owner;
	}

	final FloatService owner;

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what== 1) {
			Object name= msg.obj;
			if (null!= name) {
				String showName= name.toString();
				if (!TextUtils.isEmpty(showName)) {
					owner.floatWindow.show(showName);
				}
			}
		}
	}
};
