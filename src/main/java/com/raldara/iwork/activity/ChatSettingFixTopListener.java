/*
 * Saves the switch's checked state as a boolean setting keyed by "fixtop_" plus the activity's
 * taJid, so each chat partner has its own flag; taJid x gives key "fixtop_x".
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.util.SettingsUtil;

final class ChatSettingFixTopListener implements CompoundButton.OnCheckedChangeListener {
	final ChatSettingActivity activity;

	ChatSettingFixTopListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton p_view, boolean p_select) {
		SettingsUtil.putBooleanSetting(activity.getApplicationContext(),
					"fixtop_" + activity.taJid, p_select);
	}
}
