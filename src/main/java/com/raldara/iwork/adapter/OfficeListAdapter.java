/*
 * Shows official-business items from an OfficeInfo list, one row per item, and gives each row's
 * two buttons listeners that carry the adapter and the row position. The reminder button goes
 * through ReminderClickListener to ReminderChoiceListener, which removes the item, saves the rest
 * and refreshes this adapter. The approve button opens OfficialContent with the item. Those
 * listeners read context and offices directly through package access.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.OfficeInfo;

import java.util.ArrayList;

/**
 * 
 * @description 处理公务List的BaseAdapter
 * 
 */
public final class OfficeListAdapter extends BaseAdapter {

    /** 上下文 */
    Context                  context;

    /** 公务数据集 */
    ArrayList<OfficeInfo>    offices;

    /** ViewHolder */
    OfficeViewHolder viewHolder;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param offices
     *            公务数据集
     */
    public OfficeListAdapter(Context context, ArrayList<OfficeInfo> offices) {
        this.context = context;
        this.offices = offices;
    }

    @Override
    public final int getCount() {
        return offices.size();
    }

    @Override
    public final Object getItem(int position) {
        return offices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled, and its views are cached in an
        // OfficeViewHolder stored as the row tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.office_list_item, null);
            // viewHolder is a field, so it always points at the row getView bound last and has no
            // meaning outside this method.
            viewHolder = new OfficeViewHolder(this);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.creatorView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.deptView = (TextView) convertView
                    .findViewById(R.id.tv_dept);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            viewHolder.approveButton = (Button) convertView
                    .findViewById(R.id.btn_shenpi);
            viewHolder.reminderButton = (Button) convertView
                    .findViewById(R.id.btn_tixing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OfficeViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(offices.get(position).title);
        viewHolder.timeView.setText(offices.get(position).time);
        viewHolder.creatorView.setText(offices.get(position).creater);
        viewHolder.deptView.setText(offices.get(position).dept);
        viewHolder.contentView.setText(offices.get(position).content);

        // 提醒按钮点击响应事件
        viewHolder.reminderButton.setOnClickListener(new ReminderClickListener(
                this, position));

        // 公务具体审批内容
        viewHolder.approveButton.setOnClickListener(new OpenOfficeListener(
                this, position));
        // Both buttons got fresh listeners above on every bind, so a recycled row's buttons act on
        // its current position rather than the one it showed before.
        return convertView;
    }
}
