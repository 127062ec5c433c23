/*
 * Supplies one grid page's LauncherItems to its MyGridView; CustomLauncher fills it through
 * addItem. Each cell is inflated from gvitem_info once and then reused, with a ViewHolder stored
 * as the view's tag so lookups by id happen only at inflation.
 */
package com.raldara.iwork.view.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;

import java.util.ArrayList;
import java.util.List;

final class LauncherAdapter extends BaseAdapter {
    final CustomLauncher launcher;
    private List<LauncherItem> list;
    private LayoutInflater mInflater;

    public LauncherAdapter(CustomLauncher launcher2, Context context) {
        super();
        this.launcher = launcher2;
        this.list = new ArrayList<LauncherItem>();
        this.mInflater = LayoutInflater.from(context);
    }

    private LauncherItem getEntry(int position) {
        return list.get(position);
    }

    public final void addItem(LauncherItem item) {
        list.add(item);
    }

    public final int getCount() {
        return list.size();
    }

    public final Object getItem(int position) {
        return getEntry(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids are unique only within one page's adapter.
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView2;
        ViewHolder holder;
        if (convertView == null) {
            convertView2 = this.mInflater.inflate(R.layout.gvitem_info, null);
            holder = new ViewHolder(LauncherAdapter.this);
            holder.icon = (ImageView) convertView2.findViewById(R.id.ivIcon);
            holder.label = (TextView) convertView2.findViewById(R.id.tvLabel);
            holder.layout = convertView2.findViewById(R.id.layout);
            holder.addIcon = (ImageView) convertView2.findViewById(R.id.ivAdd);
            convertView2.setTag(holder);
        } else {
            convertView2 = convertView;
            // A recycled view already carries its ViewHolder, so only the content below is
            // rebound.
            holder = (ViewHolder) convertView.getTag();
        }
        LauncherItem item = getEntry(position);
        // -1 marks an item built with a Drawable; any other value is a resource id, such as the
        // default icon set by the title-only constructor.
        if (item.iconRes == -1) {
            holder.icon.setImageDrawable(item.icon);
        } else {
            holder.icon.setImageResource(item.iconRes);
        }
        holder.label.setText(item.title);
        return convertView2;
    }
}
