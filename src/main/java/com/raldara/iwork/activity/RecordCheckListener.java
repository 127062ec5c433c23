/*
 * On every change, writes the checkbox state as a boxed true or false under the "isRecord"
 * preference through SharedPrefs.
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.util.SharedPrefs;

final class RecordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;
	RecordCheckListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 根据选中状态更新共享参数
		if (isChecked == true) {
			SharedPrefs.putValue(
					activity.getApplicationContext(),
					"isRecord", (Object) true);
		} else {
			SharedPrefs.putValue(
					activity.getApplicationContext(),
					"isRecord", (Object) false);

		}
	}

}
