/*
 * Shows the app name followed by the installed version name, under a title bar whose right menu is
 * hidden and whose left menu closes the screen. The version is read from this app's own package
 * info. If that lookup fails, the text is the app name plus a trailing space.
 */
package com.raldara.iwork.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.view.TitleLayout;

/**
 * 关于: 显示应用名称与版本
 */
public class AboutActivity extends IActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("关于");
		titleLayout.getRightMenu().setVisibility(View.GONE);
		titleLayout.getLeftMenu().setOnClickListener(this);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.app_name) + " " + version);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
