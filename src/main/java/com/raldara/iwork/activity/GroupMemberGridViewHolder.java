/*
 * Holds one member grid cell's name and status texts, head image and delete icon for
 * GroupMemberGridAdapter, plus the adapter that created it.
 */
package com.raldara.iwork.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class GroupMemberGridViewHolder {
	TextView nameText;
	TextView statusText;
	SmartImageView headerImage;
	ImageView deleteIcon;
	final GroupMemberGridAdapter adapter;

	GroupMemberGridViewHolder(GroupMemberGridAdapter adapter) {
		this.adapter = adapter;
	}
}
