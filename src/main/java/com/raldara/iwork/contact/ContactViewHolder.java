/*
 * Caches the four row views of a contact list item so recycled rows skip repeated findViewById
 * lookups.
 */
package com.raldara.iwork.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class ContactViewHolder {
	TextView nameView;
	SmartImageView headerImage;
	ImageView narrowIcon;
	CheckBox selectCheckBox;
}
