/*
 * Receives a finished recording. A null path shows a "recording failed" toast. Otherwise a voice
 * message carrying the duration as text is built, added to the chat list and the database, and
 * handed to sendFile.
 */
package com.raldara.iwork.activity;

import android.util.Log;
import android.widget.Toast;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.RecordFinishListener;

final class VoiceRecordListener implements RecordFinishListener {

	final ChatActivity chatActivity;
	
	VoiceRecordListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
	
	@Override
	public final void onRecordFinished(String fp, int duration) {
		Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + fp);
		if (fp != null) {
			try {
				IMessage imsg = new IMessage();

				imsg.createVoiceMsg(chatActivity.userId, fp, duration + "",
						 chatActivity.myJid, chatActivity.taJid, chatActivity.chatType);
				imsg.setMyJid_zh(SettingsUtil.getUserName(chatActivity));
				imsg.setTaJid_zh(chatActivity.talkJid);
				// The message is added to the in-memory list before the database insert; if a
				// later step throws, the catch only logs it, and the entry stays in the list.
				chatActivity.messages.add(imsg);

				//向数据库插入语音数据
				chatActivity.messageDao.addMessage(imsg, SettingsUtil.getUserCode(chatActivity));

				chatActivity.adapter.notifyDataSetChanged();
				chatActivity.sendFile(fp, imsg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(chatActivity, "录音失败", Toast.LENGTH_SHORT).show();
		}
	}

}
