/*
 * Saves the message sound and vibration toggles to settings as boolean keys whenever either switch
 * changes.
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.R;
import com.raldara.iwork.util.SettingsUtil;

final class MessageNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final MessageNotifySet settingsActivity;
    
    MessageNotifyCheckedListener(final MessageNotifySet settingsActivity) {
        super();
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        switch (compoundButton.getId()) {
            case R.id.setting_message_sound_toggle: {
                // The value saved is the soundCheckBox's current state, read from the activity,
                // not the b argument.
                SettingsUtil.putBooleanSetting(this.settingsActivity, "soundset", this.settingsActivity.soundCheckBox.isChecked());
                break;
            }
            case R.id.setting_message_vibration_toggle: {
                // The vibration toggle is stored under vibrationset, in the same way.
                SettingsUtil.putBooleanSetting(this.settingsActivity, "vibrationset", this.settingsActivity.vibrationCheckBox.isChecked());
                break;
            }
            // Changes from any other button id are ignored.
            default: {
                break;
            }
        }
    }
}
