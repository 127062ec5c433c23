/*
 * Settings screen for message notifications: sound and vibration check boxes, plus a row used to
 * choose a ringtone. Initial states come from SettingsUtil, with sound on and vibration off by
 * default. A ringtone picked with request code 1 comes back through onActivityResult, which stores
 * its file name and URI string and shows the name without its extension. Check and click handling
 * is handed to listener classes that receive this activity.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.util.SettingsUtil;

public class MessageNotifySet extends IActivity {
	public CompoundButton.OnCheckedChangeListener checkedListener = new MessageNotifyCheckedListener(
			this);
	CheckBox soundCheckBox;
	CheckBox vibrationCheckBox;
	LinearLayout soundSrcLayout;
	TextView soundNameTv;

	private View.OnClickListener clickListener = new NotifySetClickListener(this);

	/**
	 * Queries the media file path for the URI and returns its last path segment. If no row comes
	 * back it returns "unknown". If the query throws, it falls back to the text after the last
	 * slash of the URI itself.
	 */
	private String getRingtoneName(Uri target) {
		String fileName = null;
		try {
			Cursor cursor = this.managedQuery(target,
					new String[] { MediaStore.Audio.Media.DATA }, null, null,
					null);
			if (cursor.moveToFirst()) {
				String url = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				fileName = Uri.parse(url).getLastPathSegment().toString();
			} else {
				fileName = "unknown";
			}
		} catch (Exception e) {
			e.printStackTrace();
			String src = target.toString();
			fileName = src.substring(src.lastIndexOf("/") + 1);
		}
		return fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves every setting unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri soundUri = data
				.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		// A picked URI of null means the picker's silent choice; that case goes to the else
		// branch.
		if (soundUri != null) {
			switch (requestCode) {
			case 1:
				soundCheckBox.setChecked(true);
				String src = soundUri.toString();
				String name = getRingtoneName(soundUri);
				// For example, ring.ogg is shown as ring, while the full name with its extension
				// is still stored under soundname.
				if (name.contains(".")) {
					soundNameTv.setText(name.substring(0, name.indexOf(".")));
				} else {
					soundNameTv.setText(name);
				}
				SettingsUtil.putSetting(this, "soundname", name);
				SettingsUtil.putSetting(this, "soundsrc", src);
				break;
			}
		} else {
			switch (requestCode) {
			case 1:
				// For silent, the stored name becomes empty but the source is stored as the same 无
				// text shown in the label.
				soundCheckBox.setChecked(false);
				soundNameTv.setText("无");
				SettingsUtil.putSetting(this, "soundname", "");
				SettingsUtil.putSetting(this, "soundsrc", "无");
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_set_layout);

		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText("消息设置");
		ImageView iv = (ImageView) findViewById(R.id.backIV);
		iv.setOnClickListener(clickListener);

		soundCheckBox = (CheckBox) findViewById(R.id.setting_message_sound_toggle);
		vibrationCheckBox = (CheckBox) findViewById(R.id.setting_message_vibration_toggle);
		soundCheckBox.setOnCheckedChangeListener(checkedListener);
		vibrationCheckBox.setOnCheckedChangeListener(checkedListener);

		// Default values apply when nothing is stored yet.
		boolean sound = SettingsUtil.getBooleanSetting(this, "soundset", true);
		soundCheckBox.setChecked(sound);
		boolean vibration = SettingsUtil.getBooleanSetting(this, "vibrationset",
				false);
		vibrationCheckBox.setChecked(vibration);

		soundSrcLayout = (LinearLayout) findViewById(R.id.setting_message_soundsrc_layout);
		soundNameTv = (TextView) findViewById(R.id.setting_message_soundname_tv);
		String soundName = SettingsUtil.getSetting(this, "soundname", "");
		soundNameTv.setText(soundName);
		soundSrcLayout.setOnClickListener(clickListener);
	}

}
