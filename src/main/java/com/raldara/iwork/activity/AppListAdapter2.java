/*
 * Fills app list rows from ToggleSetting entries: the icon resource comes from getSortIndex, the
 * name from getKey and the remark from getTitle. Each row's button is labelled "卸载" and wired to
 * an AppOperationClickListener that hides the entry and redraws the list. The "通讯录" entry instead
 * gets a disabled "已安装" button with no listener. getView calls restoreShown on each entry as it is
 * drawn.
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
import com.raldara.iwork.contact.ToggleSetting;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

/**
 * 应用列表适配器
 */
public final class AppListAdapter2 extends BaseAdapter {

	final AllAppList allAppList;
	private Context context;
	private List<ToggleSetting> apps;
	
	/**
	 * Holds the holder of the row most recently built or reused; every getView call overwrites it,
	 * so it only has meaning during that call.
	 */
	private AppViewHolder viewHolder;
	
	public AppListAdapter2(AllAppList allAppList, Context context, List<ToggleSetting> apps) {
		super();
		this.allAppList = allAppList;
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
		// New rows look up their child views once and keep them in an AppViewHolder tag; reused
		// rows read that tag back instead of searching again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_appinfo, null);
			viewHolder = new AppViewHolder(this);
			viewHolder.icon = (SmartImageView)convertView.findViewById(R.id.appIcon);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.appName);
			viewHolder.remarkText = (TextView)convertView.findViewById(R.id.appRemark);
			viewHolder.rateText = (TextView)convertView.findViewById(R.id.tvRate);
			viewHolder.operationButton = (Button)convertView.findViewById(R.id.btnOperation);
			viewHolder.innerLayout = (View)convertView.findViewById(R.id.innerLayout);
			viewHolder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
			viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
			viewHolder.progressLayout = (LinearLayout)convertView.findViewById(R.id.progressLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder)convertView.getTag();
		}
		
		ToggleSetting app = apps.get(position);
		// Even positions get a white background and odd ones gray, giving alternating stripes that
		// are recomputed whenever a row is recycled.
		viewHolder.innerLayout.setBackgroundResource(position%2==0?R.drawable.listitem_bg_white:R.drawable.listitem_bg_gray);
		viewHolder.icon.setImageResource(app.getSortIndex());
		viewHolder.nameText.setText(app.getKey());
		viewHolder.remarkText.setText(app.getTitle());
		// Each field is reset here because recycled rows still carry the previous entry's button
		// state, listener and progress visibility.
		viewHolder.ratingBar.setRating(5);
		viewHolder.operationButton.setBackgroundResource(R.drawable.button);
		viewHolder.operationButton.setEnabled(true);
		viewHolder.progressLayout.setVisibility(View.GONE);
		
		app.restoreShown();
		viewHolder.operationButton.setText("卸载");
		viewHolder.operationButton.setOnClickListener(new AppOperationClickListener(this, app));
		
		//通讯录特殊处理
		if ("通讯录".equals(app.getKey())) {
			viewHolder.operationButton.setText("已安装");
			viewHolder.operationButton.setEnabled(false);
			viewHolder.operationButton.setOnClickListener(null);
		}
		return convertView;
	}

}
