/*
 * Caches the three views of one contact row so ContactListAdapter can rebind a recycled row
 * without looking up its views again.
 */
package com.raldara.iwork.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class ContactListHolder {

	ContactListHolder(ContactListAdapter contactListAdapter) {
		adapter = contactListAdapter;
		 
	}
	
	final ContactListAdapter adapter;
	
	TextView nameText;
	SmartImageView icon;
	ImageView arrow;

}
