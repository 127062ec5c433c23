/*
 * On any touch, hides the chat's bottom panel and the keyboard, then returns false so the touched
 * view still handles the event itself.
 */
package com.raldara.iwork.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchHideListener implements View.OnTouchListener {

	final ChatActivity chatActivity;
	
	ChatTouchHideListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
	
	@Override
	public final boolean onTouch(View e, MotionEvent event) {
		chatActivity.hideBottomPanel();
		chatActivity.hideKeyboard();
		return false;
	}
}
