/*
 * Holds the avatar, delete badge, name and status views of one member grid cell, so
 * GroupMemberAdapter can rebind a recycled cell without looking the views up again.
 */
package com.raldara.iwork.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class GroupMemberViewHolder {
    final GroupMemberAdapter adapter;

     SmartImageView  headerView;
     ImageView 	deleteIcon;
    TextView    nameView;
    TextView    statusView;

    GroupMemberViewHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
