/*
 * Backs the app-center grid with the installed apps plus one extra "add" cell at the end. getCount
 * reports one more than the list size, and getView draws positions below the size as apps and the
 * last one as the add tile. setDeleteMode toggles the delete badge on app cells and redraws the
 * grid. AppItemClickListener relies on the same layout and treats the last position as the add
 * tile.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.ApkInfo;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

final class AppGridAdapter extends BaseAdapter {
	
	private boolean deleteMode = false;
	
	private List<ApkInfo> apps;
	private LayoutInflater inflater;
	
	public AppGridAdapter(Context context, List<ApkInfo> apps) {
		// A null list becomes empty, so the grid still shows the single add cell (getCount returns
		// 1).
		this.apps = apps!=null?apps:new ArrayList<ApkInfo>();
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setDeleteMode(final boolean deleteState) {
		this.deleteMode = deleteState;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The +1 is the add tile; with 3 apps, positions 0 to 2 are apps and position 3 is the add
		// cell.
		return apps.size()+1;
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
		if (convertView==null) {
			// Views are reused, so both branches below set the delete icon, text and image again
			// to clear state left by an earlier position.
			convertView = inflater.inflate(R.layout.griditem_app, null);
		}
		TextView tv = (TextView)convertView.findViewById(R.id.text);
		SmartImageView iv = (SmartImageView)convertView.findViewById(R.id.ivIcon);
		ImageView deleteIcon = (ImageView)convertView.findViewById(R.id.delete_icon);
		if (position<apps.size()) { 
			//已安装的应用
			if (deleteMode) {
				deleteIcon.setVisibility(View.VISIBLE);
			} else {
				deleteIcon.setVisibility(View.GONE);
			}
			
			ApkInfo info = apps.get(position);
			tv.setText(info.getLabel());
			//获取图标
			iv.setImageUrl(info.getIconUrl(), R.drawable.ic_launcher, false);
		} else { //增加菜单图标
			iv.setImageResource(R.drawable.app_item_bg_add);
			deleteIcon.setVisibility(View.GONE);
			tv.setText("添加应用");
		}
		return convertView;
	}
	
}
