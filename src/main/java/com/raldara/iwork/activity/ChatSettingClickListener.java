/*
 * Opens ChatSettingActivity for the current partner, or GroupInfoActivity when chatActivity.userId
 * is "groupchat".
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;

final class ChatSettingClickListener implements View.OnClickListener{
	
	final ChatActivity chatActivity;
	
	ChatSettingClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public final void onClick(View v) {
		
		Intent intent=new Intent(chatActivity,ChatSettingActivity.class);
		
		intent.putExtra("taJid", chatActivity.taJid);
		// 群聊: 群组JID (GroupName) 为 taJid, @ 之前为群组名
		if ("groupchat".equals(chatActivity.userId)) {
			// The intent built above is replaced, so the group screen gets only these three
			// extras, and its taJid is chatType, not chatActivity.taJid.
			intent = new Intent(chatActivity, GroupInfoActivity.class);
			intent.putExtra("displayName", chatActivity.talkJid);
			intent.putExtra("groupName", chatActivity.chatType.split("@")[0]);
			intent.putExtra("taJid", chatActivity.chatType);
		}
		chatActivity.startActivity(intent);
	}
}
