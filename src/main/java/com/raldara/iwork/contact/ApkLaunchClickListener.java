/*
 * Launches an installed app from the portal. On click it adds the stored user code and password
 * setting as extras to the app's intent. It then either blocks the launch with a toast when the
 * app is flagged for update, or starts the app through the fragment.
 */
package com.raldara.iwork.contact;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.raldara.iwork.module.ApkInfo;
import com.raldara.iwork.util.SettingsUtil;

final class ApkLaunchClickListener implements OnClickListener {

	final PortalFragment fragment;

	private final ApkInfo apkInfo;

	ApkLaunchClickListener(PortalFragment fragment, ApkInfo apkInfo) {
		this.fragment = fragment;
		this.apkInfo = apkInfo;
	}

	public final void onClick(View v) {
		Intent intent = apkInfo.getIntent();
		intent.putExtra("userName",
				SettingsUtil.getUserCode(fragment.getActivity()));
		intent.putExtra("password", SettingsUtil.getSetting(
				fragment.getActivity(), "password", ""));
		String shouldUpdate = apkInfo.getShouldupdate();
		// Only a trimmed value of exactly "1" blocks the launch, so " 1 " blocks too; null or any
		// other value lets the app start.
		if (shouldUpdate != null && "1".equals(shouldUpdate.trim())) {
			Toast.makeText(fragment.getActivity(),
					"此软件需要升级后才能继续使用，请从应用超市中更新后重试！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			fragment.startActivity(intent);
		}
	}
}
