/*
 * Hides the keyboard on any touch and returns false, leaving the event unconsumed for the touched
 * view.
 */
package com.raldara.iwork.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

	final ChatActivity chatActivity;
	
	ChatTouchListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		chatActivity.hideKeyboard();
		return false;
	}
}
