/*
 * Saves the switch's checked state as a boolean setting keyed by the activity's taJid alone.
 * Because the fix-top flag adds a "fixtop_" prefix, the two flags of one chat never share a key.
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.util.SettingsUtil;

final class ChatSettingMuteListener implements CompoundButton.OnCheckedChangeListener {
	final ChatSettingActivity activity;

	ChatSettingMuteListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton multiChoiceButton,
			boolean selState) {
		SettingsUtil.putBooleanSetting(activity, activity.taJid,
				selState);
	}
}
