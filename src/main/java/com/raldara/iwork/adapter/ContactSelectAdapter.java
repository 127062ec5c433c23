/*
 * Fills a list of mixed department and user rows for picking contacts. Each row comes from the
 * shared items list, and each user's check state comes from the selectedUsers map keyed by user
 * code. getView inflates a row once and caches its child views in a ContactViewHolder stored as
 * the row tag. On every call it rewrites icon, name, checkbox and arrow, so a recycled row shows
 * only its new position's data. Both collections are held by reference, so a caller that changes
 * them must call notifyDataSetChanged for the list to redraw.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.view.image.SmartImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 部门与用户选择列表的BaseAdapter
 */
public final class ContactSelectAdapter extends BaseAdapter {

    /** 上下文 */
    private Context                      context;
    
    /** 列表数据集 */
    private ArrayList<Serializable>      items;

    /** 已选择用户 */
    private HashMap<String, IM_USER> selectedUsers;

    /**
     * 构造器
     * @param context          上下文
     * @param items            列表数据集
     * @param selectedUsers 已选择用户
     */
    public ContactSelectAdapter(Context context, ArrayList<Serializable> items,
            HashMap<String, IM_USER> selectedUsers) {
        // The collections are stored as given, so later changes the caller makes to items or
        // selectedUsers are what getView reads.
        this.context = context;
        this.items = items;
        this.selectedUsers = selectedUsers;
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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder saved
        // with setTag is read back instead of searching the layout again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_right_item,
                    null);
            viewHolder = new ContactViewHolder(this);
            viewHolder.arrowView = (ImageView) convertView
                    .findViewById(R.id.contact_ru_arrow_iv);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.contact_group_user_checkbox);
            viewHolder.avatarView = (SmartImageView) convertView
                    .findViewById(R.id.contact_group_user_icon);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.contact_group_usder_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        
        // 偶数行白色背景，奇数行灰色
        convertView.setBackgroundResource(position % 2 == 0 ? 
                R.drawable.contact_item_white_bg : R.drawable.contact_item_gray_bg);
        
        // 设置数据
        // 设置部门数据
        if (items.get(position) instanceof IM_DEPT) {
            // Department rows hide the checkbox and show the arrow; user rows do the reverse, and
            // both paths set both views because a reused row may come from the other kind.
            IM_DEPT dept = (IM_DEPT) items.get(position);
            viewHolder.avatarView.setImageResource(R.drawable.icon_groups);
            viewHolder.nameView.setText(dept.deptName);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.arrowView.setVisibility(View.VISIBLE);

        }
        // 设置用户数据
        else {
            // Any item that is not an IM_DEPT is cast to IM_USER, so items must hold only these
            // two types or this cast throws ClassCastException.
            IM_USER user = (IM_USER) items.get(position);
            viewHolder.avatarView.setImageResource(R.drawable.header_default);
            viewHolder.nameView.setText(user.userName);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.arrowView.setVisibility(View.GONE);
            
            // The check state depends only on whether the user's code is a key in selectedUsers;
            // both branches set it, since a recycled checkbox may still be checked from another
            // user.
            if (selectedUsers.keySet().contains(user.userCode)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // 获取头像地址
            String iconUrl = String.format(context
                    .getString(R.string.icon_url),
                    AppStorage.serverHost, AppStorage.serverPort, user.userCode,
                    user.userCode);
            // The icon_url resource is used as a format string filled with host, port and then the
            // user code twice; header_default is passed with it and was also set just above.
            viewHolder.avatarView.setImageUrl(iconUrl,
                    R.drawable.header_default, true);
        }
        return convertView;
    }

}
