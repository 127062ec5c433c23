/*
 * Handles taps on the group info menu rows. Two rows toggle a boolean setting and then sync the
 * matching switch. The third deletes the stored group chat messages.
 */
package com.raldara.iwork.activity;

import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.util.SettingsUtil;

final class GroupMenuClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;
	GroupMenuClickListener(GroupInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_notify:
			// Flips the setting keyed by taJid, reading true when it is unset, then reads it back
			// so the switch shows what was stored.
			SettingsUtil.putBooleanSetting(activity.getApplicationContext(),
					activity.taJid, !SettingsUtil.getBooleanSetting(
							activity.getApplicationContext(), activity.taJid, true));

			activity.notifyCheck.setChecked(SettingsUtil
					.getBooleanSetting(activity.getApplicationContext(),
							activity.taJid, true));
			break;
		case R.id.item_fixtop:
			// Same toggle on the "fixtop_" key shared with FixTopCheckListener, but the unset
			// default is false.
			SettingsUtil.putBooleanSetting(activity.getApplicationContext(),
					"fixtop_" + activity.taJid, !SettingsUtil.getBooleanSetting(
							activity.getApplicationContext(), "fixtop_"
									+ activity.taJid, false));

			activity.fixTopCheck.setChecked(SettingsUtil
					.getBooleanSetting(activity.getApplicationContext(),
							"fixtop_" + activity.taJid, false));

			break;
		case R.id.item_clear:
			// 清除聊天记录
			MessageDao imsgdao1 = new MessageDao(activity);
			// Messages are deleted under both the group name and taJid, for the user code held in
			// settings, or an empty code if none is stored.
			imsgdao1.deleteMessages(activity.groupName, SettingsUtil.getSetting(
					activity.getApplicationContext(), "usercode", ""), "groupchat");

			imsgdao1.deleteMessages(activity.taJid, SettingsUtil.getSetting(
					activity.getApplicationContext(), "usercode", ""), "groupchat");
			Toast.makeText(activity.getApplicationContext(), "清除成功",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
}
