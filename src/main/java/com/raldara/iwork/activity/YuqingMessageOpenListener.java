/*
 * Opens WebViewActivity for a tapped message, passing the whole IMessage as the "message" extra.
 */
package com.raldara.iwork.activity;

import android.content.Intent;

import com.raldara.iwork.adapter.OnMessageClickListener;
import com.raldara.iwork.module.IMessage;

final class YuqingMessageOpenListener implements OnMessageClickListener {
	/**
	 * 点击cell触发事件
	 */
	final YuqingMessageActivity activity;

	YuqingMessageOpenListener(YuqingMessageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onMessageClick(IMessage content) {

		
		Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
		intent.putExtra("message", content);
		activity.startActivity(intent);
	}

}
