/*
 * Caches the four views of one member grid cell, so GroupMemberAdapter2 can rebind a recycled cell
 * without looking them up again.
 */
package com.raldara.iwork.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class GroupMemberViewHolder2 {
	final GroupMemberAdapter2 adapter;
	GroupMemberViewHolder2(GroupMemberAdapter2 adapter){
		this.adapter =adapter;
	}
	TextView nameView;
	TextView statusView;
	SmartImageView headerView;
	ImageView deleteIcon;

}
