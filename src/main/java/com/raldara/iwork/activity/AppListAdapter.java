/*
 * Binds a list of app entries to rows showing icon, name, remark, rating, download progress and
 * one action button. The button's label, background, enabled state and click listener depend on
 * the locally installed version of the package and on the download state. Rows are recycled
 * through a holder kept in the view tag. Each click listener receives this adapter, the entry, the
 * row's progress bar, its size text and the position, so it can update that row.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.image.SmartImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 应用程序列表适配器
 */
public final class AppListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppInfo2> apps;
	
	/* 为优化适配器性能,复用回收掉的View Item */
	AppItemHolder holder;
	
	final AllAppList appList;
	
	/**
	 * apps is a raw ArrayList stored in a typed field, so its elements must be AppInfo2 or getView
	 * fails with a ClassCastException.
	 */
	public AppListAdapter(AllAppList appList,Context context,ArrayList apps){
		this.appList=appList;
		this.context = context;
		this.apps = apps;
	}
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_appinfo, null);
			holder = new AppItemHolder(this); // 创建一个Holder，然后用findViewById()找到相应的组件 
			holder.iconView = (SmartImageView) convertView
					.findViewById(R.id.appIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.appName);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.appRemark);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tvRate);

			holder.actionButton = (Button) convertView
					.findViewById(R.id.btnOperation);
			holder.container = (View) convertView
					.findViewById(R.id.innerLayout);
			holder.ratingBar=	(RatingBar)convertView.findViewById(R.id.ratingBar);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.progressLayout);
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();// 取出Holder，直接复用
		}
		
		final AppInfo2 appInfo = apps.get(position);
		ProgressBar pb = holder.progressBar;
		TextView size = holder.sizeView;

		// 设置item的背景色
		int bg_id;
		// Even positions get the white background and odd ones the gray. It is set on every call
		// because a recycled row keeps the background of the item it showed before.
		if (index % 2 == 0) {
			bg_id = R.drawable.listitem_bg_white;
		} else {
			bg_id = R.drawable.listitem_bg_gray;
		}
		holder.container.setBackgroundResource(bg_id);

		// bind data
		try {
			String url = appInfo.iconUrl;
			holder.iconView.setImageUrl(url, R.drawable.ic_launcher, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.nameView.setText(appInfo.appName);
		holder.statusView.setText(appInfo.remark);
		// Rating falls back to 1 when appInfo.rating is null or not a number, since the parse
		// error is swallowed.
		float parseFloat=1.0f;
		try{
			parseFloat = Float.parseFloat(appInfo.rating);	
		}catch(Exception e){
		} 
		holder.ratingBar.setRating(parseFloat);
		
		int downloadStatus = appInfo.downloadState;
		if (downloadStatus == 0) {// 未下载文件
			holder.actionButton.setEnabled(true);
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);
			holder.actionButton.setEnabled(true);
			String totalSize = appInfo.totalSize;
			String downloadSize = appInfo.downloadedSize;
			float p = 0.0f;
			try {
				// The integer division runs before the result becomes a float, so the percent is
				// truncated: 333 of 1000 gives 33. A missing, non-numeric or zero total leaves p
				// at 0.
				p = Integer.parseInt(downloadSize) * 100 / Integer.parseInt(totalSize);
			} catch (Exception e) {
			}

			holder.progressBar.setProgress((int) p);
			// Since p is always whole, the pattern prints it without decimals, so 33.0 is shown as
			// "33%".
			DecimalFormat df = new DecimalFormat(",###.##");
			String strp = df.format(p);
			holder.sizeView.setText(strp + "%");
		}
		String versionName = AppUtils.getPackageVersionName(context,
				appInfo.packageName);

		// A null or empty installed version sends the row to the download/delete listener. The
		// button is disabled while downloadState is not 0.
		if (versionName == null || "".equals(versionName)) {
			holder.actionButton.setText("未安装");
			if (downloadStatus == 0) {
				holder.actionButton.setEnabled(true);
			} else {
				holder.actionButton.setEnabled(false);
			}
			holder.actionButton.setBackgroundResource(R.drawable.button);
			holder.actionButton.setOnClickListener(new DownloadDeleteClickListener(
					this, appInfo, pb, size, position));
		} else {
			// The row offers an upgrade only when isVersionLower reports the installed version
			// below the listed one. Otherwise it offers uninstall, whatever the download state.
			if (AppUtils.isVersionLower(versionName, appInfo.versionName)) {
				holder.actionButton.setText("升级");
				if (downloadStatus == 0) {
					holder.actionButton.setEnabled(true);
				} else {
					holder.actionButton.setEnabled(false);
				}
				holder.actionButton.setBackgroundResource(R.drawable.button_shengji);
				holder.actionButton
						.setOnClickListener(new VersionUpgradeClickListener(
								this, appInfo, pb, size, position));
			}
			else {
				holder.actionButton.setText("卸载");
				holder.actionButton.setBackgroundResource(R.drawable.button);
				holder.actionButton
						.setOnClickListener(new UninstallClickListener(this,
								appInfo));
			}
		}

		return convertView;
	}
	
}
