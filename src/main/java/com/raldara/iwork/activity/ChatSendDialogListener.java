/*
 * Handles the two buttons of the text-send dialog. Cancel just closes it. Send builds a text
 * message from the input field, stores it, shows it in the list and sends it over XMPP. If sending
 * throws, the stored record is updated to failed and a toast appears.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.SettingsUtil;

final class ChatSendDialogListener implements android.view.View.OnClickListener {

	final ChatActivity chatActivity;
	
	ChatSendDialogListener(ChatActivity chatActivity, Dialog dialog) {
		this.chatActivity = chatActivity;
		this.dialog = dialog;
	}
	
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_cancle:
			dialog.dismiss();
			break;
		case R.id.dialog_button_Send:
			// The text is copied into chatActivity.inputText before the check, so that field is
			// set even when the send is refused.
			chatActivity.inputText = chatActivity.inputEdit.getText().toString();
			// Whitespace-only input such as "   " trims to length 0 and gets the empty-message
			// toast; the dialog stays open for another try.
			if (chatActivity.inputText.trim().length() > 0) {

				IMessage msg = new IMessage();
				msg.setMyJid_zh(SettingsUtil.getUserName(chatActivity));
				msg.setTaJid_zh(chatActivity.talkJid);
				msg.createTextImmdMsg(chatActivity.userId, chatActivity.inputText, 
						chatActivity.myJid, chatActivity.taJid, chatActivity.chatType);
				//向数据库插入文字记录
				chatActivity.messageDao.addMessage(msg, SettingsUtil.getSetting(
						chatActivity, "usercode", ""));

				//加到消息列表中并刷新
				chatActivity.messages.add(msg);
				chatActivity.adapter.notifyDataSetChanged();
				
				// If sending throws, the message is marked failed, so it is sent again from the
				// list rather than stored a second time.
				try {
					//并向服务器发送消息
					XmppManager.getInstance(chatActivity.getApplicationContext()).sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setState(IMessage.FAIL);
					chatActivity.messageDao.updateMessage(msg, SettingsUtil.getSetting(
							chatActivity, "usercode", ""));
					chatActivity.adapter.notifyDataSetChanged();
					Toast.makeText(chatActivity, "发送失败", Toast.LENGTH_SHORT)
							.show();
				}
				// Reached whether or not the send threw, since the message is already in the list
				// and the database either way.
				dialog.dismiss();

			} else {
				Toast.makeText(chatActivity, "发送信息不能为空", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		}
	}
}
