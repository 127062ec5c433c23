/*
 * Routes incoming messages for the Yuqing message screen. Voice, image and file messages are
 * handed to a MessageDownloadTask that reports back through activity.handler. Other messages are
 * appended to activity.messages and the list is refreshed. Group chat messages are appended only
 * when they belong to the open group.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.MessageDownloadTask;

final class YuqingMessageHandler extends Handler {
	/**
	 * Handler消息分发
	 */
	final YuqingMessageActivity activity;

	YuqingMessageHandler(YuqingMessageActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			IMessage m = (IMessage) msg.obj;
			if(m != null) {
				// Voice, image and file content types each start their own MessageDownloadTask,
				// which is given activity.handler to report back to.
				if("voice".equals(m.getContentType())) {
					//音频文件接收
					MessageDownloadTask mdt = new MessageDownloadTask(activity, m,
							m.getFileUrl(), activity.handler);
					mdt.execute();
				} else if ("image".equals(m
						.getContentType())) {
					//图片文件接收
					MessageDownloadTask mdt = new MessageDownloadTask(activity, m,
							m.getFileUrl(), activity.handler);
					mdt.execute();
				} else if("file".equals(m.getContentType())) {

					//文件接收
					MessageDownloadTask mdt = new MessageDownloadTask(activity, m,
							m.getFileUrl(), activity.handler);
					mdt.execute();
				} else {
					if (m != null) {
						if("groupchat".equals(m.getMsgType())){
							// A group chat message is shown only when the activity has a group
							// name equal to the message's; otherwise it is dropped.
							if (activity.groupName != null
									&& activity.groupName.equals(m.getGroupName())) {

								activity.messages.add(m);
								activity.adapter.notifyDataSetChanged();

							}
						} else {
							activity.messages.add(m);
							activity.adapter.notifyDataSetChanged();

						}
					}
				}
			}
		}
			break;

		}
		super.handleMessage(msg);
	}
}
