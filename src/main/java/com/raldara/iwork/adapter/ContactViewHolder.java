/*
 * Holds the four child views of one contact row so ContactSelectAdapter.getView can rebind a
 * recycled row without searching its layout again; the adapter reference is stored but not read
 * here.
 */
package com.raldara.iwork.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

/**
 * ContactSelectAdapter的ViewHolder
 */
final class ContactViewHolder {

    /** ContactSelectAdapter */
    final ContactSelectAdapter adapter;

    /** 头像 */
    SmartImageView             avatarView;

    /** checkBox */
    CheckBox                   checkBox;

    /** 用户名 */
    TextView                   nameView;

    /** 箭头 */
    ImageView                  arrowView;

    /**
     * 
     * 构造器
     * 
     * @param adapter
     *            adapter
     */
    ContactViewHolder(final ContactSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
