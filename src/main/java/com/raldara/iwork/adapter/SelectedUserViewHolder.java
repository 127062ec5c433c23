/*
 * Caches the avatar, arrow, delete icon and name views of one selected-user row so
 * SelectedUserAdapter can rebind a recycled row; the adapter reference is kept but not read here.
 */
package com.raldara.iwork.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

/**
 * 
 * 
 *         ViewHolder
 * 
 */
final class SelectedUserViewHolder {
    
    /** adapter */
    final SelectedUserAdapter adapter;
    
    /** 头像 */
    SmartImageView            avatarView;
    
    /** 箭头 */
    ImageView                 arrowView;
    
    /** 删除按钮 */
    ImageView                 deleteIcon;
    
    /** 用户名 */
    TextView                  nameView;
    
    /**
     * 
     * 构造器
     * 
     * @param adapter
     *            adapter
     */
    SelectedUserViewHolder(final SelectedUserAdapter adapter) {
        this.adapter = adapter;
    }
}
