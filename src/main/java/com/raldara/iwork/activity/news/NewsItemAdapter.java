/*
 * Feeds NewsItemInfo entries into a list view, one row per entry, built from the news_item_view
 * layout and showing a title, subtitle and thumbnail. The adapter works directly on the list
 * passed in, so changes made to that list elsewhere show up here. It also keeps a page number for
 * callers that page through results.
 */
package com.raldara.iwork.activity.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.news.NewsItemInfo;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

/**
 * 新闻列表适配器
 */
public final class NewsItemAdapter extends BaseAdapter {

	/**
	 * Starts at 1 and is only stored here; nothing in the adapter changes it except setPage.
	 */
	private int page = 1;
	private Context context;
	private List<NewsItemInfo> items;

	/**
	 * 新闻列表适配器构造
	 */
	public NewsItemAdapter(Context context, List<NewsItemInfo> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 获取当前页数
	 */
	public final int getPage() {
		return page;
	}

	/**
	 * 设置当前页数
	 */
	public final void setPage(int page) {
		this.page = page;
	}

	/**
	 * 向列表添加给定新闻实体
	 */
	public final void addItem(NewsItemInfo item) {
		// Unlike addItems, this does not call notifyDataSetChanged, so the list view redraws only
		// when the caller notifies it.
		items.add(item);
	}

	/**
	 * 向列表添加新闻实体
	 */
	public final void addItems(List<NewsItemInfo> itemList) {
		items.addAll(itemList);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a view is inflated only when none is offered, and its child views are
		// looked up once and cached in a ViewHolder kept as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.news_item_view, null);
			holder.image = (SmartImageView) convertView.findViewById(R.id.newsbitmap);
			holder.title = (TextView) convertView.findViewById(R.id.Title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.Subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsItemInfo info = items.get(position);
		holder.title.setText(info.getTitle());
		holder.subtitle.setText(info.getSubtitle());
		// The thumbnail is loaded by URL, with header_default shown as the placeholder.
		holder.image.setImageUrl(info.getImgUrl(), R.drawable.header_default, false);
		return convertView;
	}

}
