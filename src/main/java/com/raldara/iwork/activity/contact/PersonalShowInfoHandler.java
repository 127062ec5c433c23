/*
 * Main-thread handler for a person's profile screen that applies load results to its views. Code 1
 * fills the text fields from an IM_USER, and code 2 shows an add or delete button depending on
 * whether the target is in favUsers. Codes 3 and 4 apply the result of adding or removing that
 * contact and notify ObserverManager listeners, and code 0 toasts a failure.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.FavUser;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.util.ObserverManager;
import com.raldara.iwork.util.SettingsUtil;

import java.util.Iterator;

final class PersonalShowInfoHandler extends Handler {

	PersonalShowInfoHandler(PersonalShowInfo info) {
		this.info = info;
	}

	final PersonalShowInfo info;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message, including unknown codes, closes a showing loading dialog first.
		if ((this.info.loadingDialog != null) && (this.info.loadingDialog.isShowing()))
			this.info.loadingDialog.dismiss();
		switch (msg.what) {
		default:
			break;
		case 1:
			info.userInfo = (IM_USER) msg.obj;
			info.signText.setText(info.userInfo.signName);
			info.nickText.setText(info.userInfo.userInfoName);
			info.nameText.setText(info.userInfo.userName);
			info.deptText.setText(info.userInfo.deptName);
			info.mailText.setText(info.userInfo.mail);
			String userLogo = info.userInfo.userLogo;

			break;
		case 2:
			// The button stays as it was when favUsers or the own user code is null, or when the
			// profile is the user's own.
			if ((this.info.favUsers != null) && (SettingsUtil.getUserCode(this.info) != null)
					&& (!(SettingsUtil.getUserCode(this.info)).equals(this.info.targetUserCode))) {
				// 查看对方是否已在常用联系人中
				boolean isFavUser = false;
				Iterator iterator = this.info.favUsers.iterator();
				while (iterator.hasNext()) {
					FavUser favUser = (FavUser) iterator.next();
					if (this.info.targetUserCode.equals(favUser.secUserCode)) {
						isFavUser = true;
						break;
					}
				}
				if (isFavUser) {
					this.info.addButton.setImageResource(R.drawable.contact_delete_icon);
					this.info.isContact = true;
					this.info.addButton.setVisibility(View.VISIBLE);
				}else{
					this.info.addButton.setImageResource(R.drawable.contact_add_icon);
					this.info.isContact = false;
					this.info.addButton.setVisibility(View.VISIBLE);
				}
			}
			break;
			
		case 3:
			String str = msg.obj.toString();
			// Only the string "1" counts as success; any other result leaves isFavorite, isContact
			// and the icon unchanged and shows a failure toast.
			if ("1".equals(str)) {

				this.info.isFavorite = true;
				
				this.info.addButton.setImageResource(R.drawable.contact_delete_icon);
				this.info.isContact = true;
				this.info.addButton.setVisibility(View.VISIBLE);
				Toast.makeText(this.info, "添加成功", Toast.LENGTH_SHORT).show();
 
				ObserverManager.getInstance().notifyListeners();
				
			} else {
				Toast.makeText(this.info, "添加失败", Toast.LENGTH_SHORT).show();
			}
	
			break;
		case 4:
			str = msg.obj.toString();
			if ("1".equals(str)) {

				// Case 2 sets only isContact; isFavorite changes only here and in case 3.
				this.info.isFavorite = false;
				
				this.info.addButton.setImageResource(R.drawable.contact_add_icon);
				this.info.isContact = false;
				this.info.addButton.setVisibility(View.VISIBLE);
				Toast.makeText(this.info, "删除成功", Toast.LENGTH_SHORT).show();
 
				ObserverManager.getInstance().notifyListeners();
				
			} else {
				Toast.makeText(this.info, "删除失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 0:
			Toast.makeText(this.info, "获取信息失败", Toast.LENGTH_SHORT).show();
		}
	}
}
