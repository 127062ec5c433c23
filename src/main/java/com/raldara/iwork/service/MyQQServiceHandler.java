/*
 * Turns a subscription request (what 1, JID in obj) into an alert dialog raised from the service;
 * its Add and Reject buttons pass the JID to AddFriendClickListener or RejectFriendClickListener.
 */
package com.raldara.iwork.service;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class MyQQServiceHandler extends Handler {
	
	MyQQServiceHandler(final MyQQService owner) {
		this.owner = owner;
	}

	final MyQQService owner;

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			final String jid= (String) msg.obj;
			if (jid != null) {
				AlertDialog alertDialog= new AlertDialog.Builder(owner).setMessage(jid+ "请求添加您为好友").setTitle("提示").setPositiveButton("添加", new AddFriendClickListener(owner, jid))
				.setNegativeButton("拒绝", new RejectFriendClickListener(owner, jid)).create();
				
				// A dialog built from a Service context has no activity window, so it needs an
				// overlay window type: TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT
				// before that.
				alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alertDialog.show();
			}
			
			break;
		
		}
	}
}
