/*
 * Asks the user to confirm an app upgrade when its button is clicked. It shows a dialog with the
 * new version name and description, whose confirm button hands the app info, the progress bar, the
 * text view, the mode and the clicked view to DownloadConfirmListener.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class VersionUpgradeClickListener implements View.OnClickListener {
	private final TextView messageView;
	private final int mode;
	private final AppInfo2 info;
	private final ProgressBar progressBar;
      final AppListAdapter owner;
	VersionUpgradeClickListener(AppListAdapter paramAppListAdapter,
			AppInfo2 paramAppInfo,
			ProgressBar paramProgressBar,
			TextView paramTextView, int paramInt) {
		owner=paramAppListAdapter;
		info = paramAppInfo;
		progressBar = paramProgressBar;
		messageView = paramTextView;
		mode = paramInt;
	}

	public void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				owner.appList).setTitle("版本升级");
		// Html.fromHtml renders the description's markup. Joining it into a String keeps only its
		// plain text, so any styling is lost.
		String str = "有新版本可用，版本号为：" + this.info.versionName + "\n\n"
				+ Html.fromHtml(this.info.description);
		localBuilder.setMessage(str);
		localBuilder.setPositiveButton("确定", new DownloadConfirmListener(
				this,this.info, progressBar,
				messageView, mode, paramView));
		// A null listener means cancel just closes the dialog and starts nothing.
		localBuilder.setNegativeButton("取消", null);
		localBuilder.show();
	}
}
