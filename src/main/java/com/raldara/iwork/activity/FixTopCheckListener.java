/*
 * Saves the switch state as a boolean setting keyed "fixtop_" plus the activity's taJid.
 * GroupMenuClickListener toggles this same key.
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.util.SettingsUtil;

final class FixTopCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GroupInfoActivity activity;
	FixTopCheckListener(GroupInfoActivity activity){
		this.activity =activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsUtil.putBooleanSetting(activity.getApplicationContext(),
				"fixtop_" + activity.taJid, isChecked);
	}

}
