/*
 * Saves the switch state as a boolean setting keyed by the activity's taJid, the key
 * GroupMenuClickListener toggles for the notify row.
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.util.SettingsUtil;

final class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GroupInfoActivity activity;
	NotifyCheckListener(GroupInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SettingsUtil.putBooleanSetting(
						activity.getApplicationContext(), activity.taJid, isChecked);
	}

}
