package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IM_USER;

/**
 * Handles PersonalInfo results on this handler's thread. What 0 is a load failure, 1 a loaded
 * user, 2 an edit result and 102 an edit failure.
 */
final class PersonalInfoHandler extends Handler {
	final PersonalInfo personalInfo;

	PersonalInfoHandler(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// The loading dialog is closed for every message, including unknown codes.
		if (personalInfo.loadingDialog != null
				&& personalInfo.loadingDialog.isShowing()) {
			personalInfo.loadingDialog.dismiss();
		}

		switch (message.what) {
		case 0:
			Toast.makeText(personalInfo, "获取信息失败", Toast.LENGTH_SHORT).show();
			break;

		case 1:
			// A null user still replaces the stored one, but the shown fields keep their old text.
			personalInfo.user = (IM_USER) message.obj;
			if (personalInfo.user != null) {
				personalInfo.signalText.setText(personalInfo.user.signName);
				personalInfo.nickText.setText(personalInfo.user.userInfoName);
				personalInfo.nameText.setText(personalInfo.user.userName);
				personalInfo.deptText.setText(personalInfo.user.deptName);
				personalInfo.signalEdit.setText(personalInfo.user.signName);
				personalInfo.nickEdit.setText(personalInfo.user.userInfoName);
				String personUrl = personalInfo.user.userLogo;
			}
			break;

		case 2:
			// Only the string "1" counts as success. message.obj must not be null here.
			if ("1".equals(message.obj.toString())) {
				// Cache cleanup runs on its own thread so the handler's thread is not held up.
				new Thread(new UserInfoSyncTask(this)).start();
				Toast.makeText(personalInfo, "修改信息成功", Toast.LENGTH_SHORT).show();
				personalInfo.editButton.setImageResource(R.drawable.top_edit_icon);
				// Leaves edit mode: the text views are shown again and the edit boxes hidden.
				PersonalInfo.clearHeadImagePath(personalInfo);
				personalInfo.signalText.setVisibility(View.VISIBLE);
				personalInfo.nickText.setVisibility(View.VISIBLE);
				personalInfo.signalEdit.setVisibility(View.GONE);
				personalInfo.nickEdit.setVisibility(View.GONE);

				if (personalInfo.user != null) {
					personalInfo.signalText.setText(personalInfo.user.signName);
					personalInfo.nickText.setText(personalInfo.user.userInfoName);
					personalInfo.nameText.setText(personalInfo.user.userName);
					personalInfo.deptText.setText(personalInfo.user.deptName);
					String personUrl = personalInfo.user.userLogo;
				}
			} else {
				Toast.makeText(personalInfo, "修改信息失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 102:
			Toast.makeText(personalInfo, "修改信息失败", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
