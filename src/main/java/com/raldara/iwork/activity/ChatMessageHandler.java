/*
 * Applies chat events to ChatActivity on the handler's thread, switching on the message code.
 * Codes 28 and 31 call playAudioMessage or resetPlayback, and 29 and 30 write a download
 * percentage into the view tagged with the message id plus "imagePro". Codes 27, 5, 3, 100 and 1
 * add or update entries in activity.messages and refresh the adapter, and 10 and -10 show or hide
 * the soft keyboard. Media arriving on code 1 goes to MessageDownloadTask, which reports back
 * through activity.handler. Code 100 also starts ChatHandlerSendThread to store the message's new
 * state.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.MessageDownloadTask;

final class ChatMessageHandler extends Handler {
		
		final ChatActivity activity;
		
		ChatMessageHandler(ChatActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 31:
				if (msg != null) {
					// playAudioMessage runs only when the playing and selected messages share a
					// non-null id and the player is still playing. Every other case, including no
					// selection, goes to resetPlayback.
					if (activity.playingMessage.getMessageId() != null
							&& activity.selectedMessage != null
							&& activity.playingMessage.getMessageId().equals(
									activity.selectedMessage.getMessageId())
							&& activity.mediaPlayer.isPlaying()) {
						activity.playAudioMessage();
					} else {
						activity.resetPlayback();
					}
				}
				break;
			case 30:
				Bundle b4 = (Bundle) msg.obj;
				if (b4 != null && b4.getSerializable("msg") != null) {
					IMessage tmpMessage = (IMessage) b4.getSerializable("msg");
					long percent = b4.getLong("progress", 0);
					// The view is found by tag, so an off-screen row returns null and its percent
					// is dropped. For example, id "42" with progress 37 sets the text "37%" on the
					// view tagged "42imagePro".
					TextView resend = (TextView) activity.messageListView.findViewWithTag(tmpMessage
							.getMessageId() + "imagePro");
					if (resend != null) {
						resend.setText(percent + "%");
					}
				}
				break;
			case 29:
				Bundle b3 = (Bundle) msg.obj;
				if (b3 != null && b3.getSerializable("msg") != null) {
					IMessage tmpMessage = (IMessage) b3.getSerializable("msg");
					long percent = b3.getLong("progress", 0);
					TextView resend = (TextView) activity.messageListView.findViewWithTag(tmpMessage
							.getMessageId() + "imagePro");
					if (resend != null) {
						resend.setText(percent + "%");
					}
				}
				break;
			case 28:
				if (msg != null) {
					if (activity.playingMessage.getMessageId() != null
							&& activity.selectedMessage != null
							&& activity.playingMessage.getMessageId().equals(
									activity.selectedMessage.getMessageId())
							&& activity.mediaPlayer.isPlaying()) {
						activity.playAudioMessage();
					} else {
						activity.resetPlayback();
					}
				}
				break;
			case 27:
				IMessage msgStream = (IMessage) msg.obj;
				activity.showMessage(msgStream);
				break;
			case 5:
				IMessage sendMessage = (IMessage) msg.obj;
				activity.messages.add(sendMessage);
				activity.adapter.notifyDataSetChanged();
				break;
			case 3:
				activity.adapter.notifyDataSetChanged();
				break;
			case 100:
				boolean isExit = false;
				IMessage resendMsg = (IMessage) msg.obj;
				if (resendMsg != null) {
					// 把该消息加入到消息列表中
					for (int i = 0; i < activity.messages.size(); i++) {
						if (resendMsg.getMessageId() != null
								&& resendMsg.getMessageId().equals(
										activity.messages.get(i).getMessageId())) {
							isExit = true;
							activity.messages.get(i).setFilePath(
									resendMsg.getFilePath());
							activity.messages.get(i).setState(resendMsg.getState());
							break;
						}
					}
					if (!isExit) {
						activity.messages.add(resendMsg);
					}
					activity.adapter.notifyDataSetChanged();
					// 更新数据库中的msg的状态
					new ChatHandlerSendThread(this, resendMsg).start();
				}
				break;
			case 1:
				IMessage message = (IMessage) msg.obj;
				if (message != null) {
					// Voice, image and file messages are all handed to MessageDownloadTask; only
					// other content types are added to the list directly below.
					if ("voice".equals(message.getContentType())) {
						// 语音  
						new MessageDownloadTask(activity, message,
								message.getFileUrl(), activity.handler).execute();
					}else if("image".equals(message.getContentType())){
						//图片
						new MessageDownloadTask(activity, message,
								message.getFileUrl(), activity.handler).execute();
					} else if("file".equals(message.getContentType())){
						new MessageDownloadTask(activity, message,
								message.getFileUrl(), activity.handler).execute();
					}else if (message != null) {
						// Group messages are shown only when their group name equals chatType, and
						// one-to-one messages only when taJid matches; any other message is not
						// added to this screen.
						if ("groupchat".equals(message.getMsgType())) {
							if (activity.chatType != null
									&& activity.chatType.equals(message.getGroupName())) {
								activity.messages.add(message);
								activity.adapter.notifyDataSetChanged();
							}
						} else {
							if (activity.taJid != null
									&& activity.taJid.equals(message.getTaJid())) {
								activity.messages.add(message);
								activity.adapter.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			case 10:
				InputMethodManager imm1 = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.showSoftInput(activity.inputEdit, 0);
				break;
			case -10:
				InputMethodManager imm2 = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
				break;
			}
		}
	}
