/*
 * Lists organizations as plain text rows and highlights the single row at selectedPosition;
 * setSelectedPosition moves the highlight and redraws the list.
 */
package com.raldara.iwork.contact;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;

import java.util.List;

final class OrgListAdapter extends BaseAdapter {

	public OrgListAdapter(Context context, List<? extends IWork_Contact> contacts) {
		super();
		this.contacts = contacts;
		this.context = context;
		int paddingDp = 15;
		float scale = context.getResources().getDisplayMetrics().density;
		// Converts 15 dp to pixels with rounding: at density 2.0, 15 × 2.0 + 0.5 = 30.5, truncated
		// to 30.
		this.itemPadding = (int) ((paddingDp * scale) + 0.5);
	}

	public IWork_Contact getContact(int position) {
		return contacts.get(position);
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		this.notifyDataSetChanged();
	}

	private List<? extends IWork_Contact> contacts;
	private Context context;
	private int itemPadding;
	private int selectedPosition = 0;

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout's root must be a TextView, since getView casts the row to one.
			convertView = (TextView) View.inflate(context,
					R.layout.listitem_contact_org, null);
		}

		IWork_Contact contact = getContact(position);
		// Every entry is cast to IWork_ORG.
		IWork_ORG org = (IWork_ORG) contact;

		((TextView) convertView).setText(org.getOrgName());
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.drawable.bg_contact_select);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		// Padding is set after the background, since a background drawable can carry its own
		// padding; the horizontal 12 is raw pixels, not dp.
		convertView.setPadding(12, itemPadding, 12, itemPadding);

		return convertView;
	}

}
