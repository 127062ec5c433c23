/*
 * Caches one contact row's arrow icon, head image, name text and selection checkbox so
 * ContactsListAdapter's getView avoids repeated lookups.
 */
package com.raldara.iwork.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class ContactsListViewHolder {
	ImageView narrowIcon;
	SmartImageView userIcon;
	TextView nameText;
	CheckBox checkBox;
}
