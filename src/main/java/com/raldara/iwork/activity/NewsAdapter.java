/*
 * Binds news items to recycled list rows through NewsViewHolder, showing title, summary and
 * creation time. NewsListHandler clears the list or appends pages to it, and each change redraws
 * the list.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Yuqing;

import java.util.List;

final class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<IWork_Yuqing> items;

	public NewsAdapter(Context context, List<IWork_Yuqing> items){
		this.context = context;
		// The list must be mutable: clearAll and appendItems change it in place, so the caller's
		// list changes too.
		this.items = items;
	}

	public IWork_Yuqing getItemAt(int position) {
		return items.get(position);
	}

	public void clearAll() {
		this.items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appending a page of 20 to 20 shown items makes getCount return 40 on the redraw.
	 */
	public void appendItems(List<IWork_Yuqing> moreItems) {
		this.items.addAll(moreItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null) {
			holder = new NewsViewHolder(); // 创建一个Holder，然后用findViewById()找到相应的组件 
			convertView = View
					.inflate(context, R.layout.listitem_inforelease, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tvContent);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();// 取出Holder，直接复用
		}

		// Every row is refilled from its holder, so a recycled row never keeps the previous item's
		// text.
		IWork_Yuqing news = getItemAt(position);
		holder.titleView.setText(news.getTitle());
		holder.contentView.setText(news.getSummary());
		holder.timeView.setText(news.getCreateTime());

		return convertView;
	}

}
