/*
 * Handler tied to an AutoPlayViewGroup that accepts messages but takes no action on any of them.
 */
package com.raldara.iwork.rules.widget;

import android.os.Handler;
import android.os.Message;

final class AutoPlayHandler extends Handler {
	
	AutoPlayHandler(final AutoPlayViewGroup owner) {
		this.owner = owner;
	}

	final AutoPlayViewGroup owner;

	@Override
	public void handleMessage(final Message msg) {
		// messages are ignored
	}
	
}
