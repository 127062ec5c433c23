/*
 * Adapts a list of IWork_Yuqing items for a ListView, showing each item's title, summary and
 * creation time. The list passed to the constructor is kept by reference. clearItems and addItems
 * mutate that same list and then notify the view. YuqingListHandler uses them to replace the items
 * on page 1 and to append them on later pages.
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

final class YuqingListAdapter extends BaseAdapter {
    /**
     * 舆情列表适配器
     */
    private Context context;
    /**
     * Held by reference, so the caller's list changes along with the adapter.
     */
    private List<IWork_Yuqing> items;

    public YuqingListAdapter(Context context, List<IWork_Yuqing> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public IWork_Yuqing getItemAt(int position) {
        return items.get(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<IWork_Yuqing> addItems) {
        items.addAll(addItems);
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
        // The id is only the position, so ids shift when items are cleared or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View view;
        YuqingViewHolder holder;
        //view复用
        if(convertView == null) {
            holder = new YuqingViewHolder();
            view = View.inflate(context, R.layout.listitem_inforelease, null);
            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.timeView = (TextView) view.findViewById(R.id.tvTime);
            holder.contentView = (TextView) view.findViewById(R.id.tvContent);

            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view always carries the holder set when it was first inflated, because
            // every row is created by the branch above.
            holder = (YuqingViewHolder) view.getTag();
        }
        //数据填充
        IWork_Yuqing ncontent = getItemAt(position);
        holder.titleView.setText(ncontent.getTitle());
        holder.contentView.setText(ncontent.getSummary());
        holder.timeView.setText(ncontent.getCreateTime());
        return view;
    }
}
