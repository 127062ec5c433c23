/*
 * Drives the side menu frame by frame: each message 1000 runs FlyInMenu.doAnimation on this
 * handler's thread, and other codes are ignored.
 */
package com.raldara.iwork.view;

import android.os.Handler;
import android.os.Message;

/**
 * 侧滑菜单的动画帧：消息1000执行一帧
 */
final class MenuHandler extends Handler {
	final FlyInMenu menu;

	MenuHandler(FlyInMenu menu, byte marker) {
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			FlyInMenu.doAnimation(menu);
		}
	}
}
