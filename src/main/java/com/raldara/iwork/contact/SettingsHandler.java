/*
 * Handles VersionCheckCallback results for SettingsFragment. Message 0 shows an error toast, 1 and
 * 3 mark the version row and offer the update, and 2 reports that the app is current. Messages
 * that arrive after the fragment is detached are ignored; every other message first dismisses the
 * loading dialog.
 */
package com.raldara.iwork.contact;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_AppVersion;

final class SettingsHandler extends Handler {
	
	SettingsHandler(SettingsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if(fragment.getActivity() == null){
			return;
		}
		fragment.dismissLoading();
		switch(message.what){
		case 0:
			Object obj = message.obj;
			String errMsg = obj == null ? "获取数据失败" :obj.toString();
			Toast.makeText(fragment.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
			break;
			
		case 1://检查版本成功，但需要更新
			
		case 3://检查版本成功，且需强制升级
			// Case 1 falls through into this block, and only 3 sets forceUpgrade; this handler
			// never clears it.
			if (message.what == 3) {
				fragment.forceUpgrade = true;
			}
			try{
				Drawable dableft = fragment.getResources().getDrawable(R.drawable.ic_iwork_hy);  
				// setCompoundDrawables needs explicit bounds to draw, here a 10×10 box. A failure
				// while loading the icon is ignored so the dialog can still appear.
				dableft.setBounds(0, 0, 10, 10);
				fragment.checkVersionText.setCompoundDrawables(null,null,dableft,null);
			}catch(Exception e){}
			if(fragment.checking){
				IWork_AppVersion app = (IWork_AppVersion) message.obj;
				if(app != null){
					// show update dialog
					fragment.showUpdateDialog(app, fragment.forceUpgrade);
				}
			}
			break;
			
		case 2://检查版本成功，不需要更新
			if(fragment.checking){
				Toast.makeText(fragment.getActivity(), "当前版本已是最新版本！", Toast.LENGTH_SHORT).show();
			}			
			break;
		}
	}
	final SettingsFragment fragment;
}
