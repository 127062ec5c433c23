/*
 * Lists already chosen users from a map keyed by user code, with a parallel userCodes list that
 * turns a position into a key. userCodes is filled from the map's keys in the constructor and
 * refilled in notifyDataSetChanged. Anyone who changes the map, as SelectedUserDeleteListener
 * does, must call notifyDataSetChanged before the list draws again. Each row's delete icon removes
 * that user and tells the optional handler. Row order follows the HashMap's iteration order.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 
 * 
 *         已选择用户的BaseAdapter
 * 
 */
public final class SelectedUserAdapter extends BaseAdapter {
    
    /** 上下文 */
    private Context                      context;
    
    /** 已选择用户UserCodes */
    ArrayList<String>                      userCodes = new ArrayList<String>();
    
    /** 已选择用户集合 */
    HashMap<String, IM_USER> users;
    
    /** ViewHolder */
    SelectedUserViewHolder viewHolder;
    
    /** Handler */
    Handler                handler;
    
    /**
     * 构造器
     * 
     * @param context   上下文
     * @param users     已选择用户集合
     * @param handler   Handler
     */
    public SelectedUserAdapter(final Context context, final HashMap<String, IM_USER> users,
            final Handler handler) {
        this.context = context;
        this.users = users;
        // Only the key list is copied here; the map itself is kept by reference and shared with
        // the caller.
        Set<String> keys = users.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            userCodes.add(iterator.next());
        }
        this.handler = handler;
    }
    
    /** {@inheritDoc} */
    public final int getCount() {
        return this.userCodes.size();
    }
    
    /** {@inheritDoc} */
    public final Object getItem(final int position) {
        // Returns the boxed position, not the user; to get the user, go through userCodes and
        // users.
        return position;
    }
    
    /** {@inheritDoc} */
    public final long getItemId(final int position) {
        return position;
    }
    
    /** {@inheritDoc} */
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View newConvertView = convertView;
        if (newConvertView == null) {
            newConvertView = View.inflate(this.context,
                    R.layout.select_right_item, null);
            // viewHolder is a field, so it always refers to the row bound last.
            this.viewHolder = new SelectedUserViewHolder(this);
            this.viewHolder.arrowView = (ImageView) newConvertView
                    .findViewById(R.id.contact_ru_arrow_iv);
            this.viewHolder.deleteIcon = (ImageView) newConvertView
                    .findViewById(R.id.contact_select_del_iv);
            this.viewHolder.nameView = (TextView) newConvertView
                    .findViewById(R.id.contact_group_usder_tv);
            this.viewHolder.avatarView = (SmartImageView) newConvertView
                    .findViewById(R.id.contact_group_user_icon);
            newConvertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (SelectedUserViewHolder) newConvertView.getTag();
        }
        
        // The lookup finds the user only while userCodes matches the map; a missing key gives
        // null, and reading userName then throws.
        this.viewHolder.nameView.setText(this.users.get(userCodes.get(position)).userName);
        this.viewHolder.avatarView
                .setImageResource(R.drawable.header_default);
        this.viewHolder.arrowView.setVisibility(View.GONE);
        this.viewHolder.deleteIcon.setVisibility(View.VISIBLE);
        // A fresh delete listener on each bind ties a recycled row's icon to its current position.
        this.viewHolder.deleteIcon
                .setOnClickListener(new SelectedUserDeleteListener(this,
                        position));
        // 获取头像地址
        final IM_USER user = this.users.get(userCodes.get(position));
        final String iconUrl = String.format(
                this.context.getString(R.string.icon_url),
                AppStorage.serverHost, AppStorage.serverPort,
                user.userCode, user.userCode);
        this.viewHolder.avatarView.setImageUrl(iconUrl,
                R.drawable.header_default, true);

        return newConvertView;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        // Rebuilds userCodes from the map before the base class asks the list to redraw. For
        // example, after one of three users is removed, getCount returns 2 and positions 0 and 1
        // map to the remaining keys.
        userCodes.clear();
        Set<String> keys = users.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            userCodes.add(iterator.next());
        }
        super.notifyDataSetChanged();
    }
}
