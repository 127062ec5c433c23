/*
 * Handles taps on the app-center grid, where every position except the last is an app. In edit
 * mode a tap sends the app to the system uninstall screen. Otherwise the app is launched with the
 * stored user code and password as extras, unless it is flagged for upgrade or has an entry in the
 * activity's requestParams; then a toast is shown instead. The last position opens AllAppList.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.raldara.iwork.module.ApkInfo;
import com.raldara.iwork.util.SettingsUtil;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	
	final AppCenterActivity activity;
	
	AppItemClickListener(AppCenterActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last grid position is the add tile, matching AppGridAdapter's count of apps plus
		// one.
		if (position<parent.getCount()-1) {
			ApkInfo app = (ApkInfo)parent.getAdapter().getItem(position);
			
			if (activity.editMode) {
				if (app!=null && app.getPackageName()!=null && !"".equals(activity.packageName)) {
					Uri packageURI = Uri.parse("package:"+app.getPackageName());
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
					activity.startActivity(uninstallIntent);
				}
			} else {
				// Credentials are added before the checks, but the intent is only started when
				// neither the upgrade flag nor a requestParams entry applies.
				Intent intent = app.getIntent();
				intent.putExtra("userName", SettingsUtil.getUserCode(activity));
				intent.putExtra("password", SettingsUtil.getSetting(activity, "password", ""));
				String shouldUpdate = app.getShouldupdate();
				if (shouldUpdate!=null && "1".equals(shouldUpdate.trim())) {
					Toast.makeText(activity, "此软件需要升级后才能继续使用，请从应用超市中更新后重试！", Toast.LENGTH_SHORT).show();
				} else {
					// The +"" turns a null package name into the key "null" for this lookup.
					if (activity.requestParams!=null && activity.requestParams.get(app.getPackageName()+"")!=null) {
						Toast.makeText(activity, (CharSequence) activity.requestParams.get(app.getPackageName()+""), Toast.LENGTH_SHORT).show();
					} else {
						activity.startActivity(intent);
					}
				}
			}
		} else {
			//跳到应用选择界面
			Intent intent = new Intent(activity, AllAppList.class);
			activity.startActivity(intent);
		}
	}
}
