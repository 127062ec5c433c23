/*
 * Shows the contacts list using ContactsListViewHolder to reuse inflated rows. Each row shows the
 * user's name, colored by presence, and a head image loaded from a URL built from the server host,
 * port and user code. In edit mode a checkbox tied to SelectionManager replaces the arrow icon.
 * removeUser drops a user from the adapter's list and redraws.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;

final class ContactsListAdapter extends BaseAdapter {
	private List<IWork_USER> users;
	/**
	 * Read once from SelectionManager's select-all flag when the adapter is built. Later changes
	 * there do not affect rows unless this field is set again.
	 */
	boolean editMode = SelectionManager.getInstance().isSelectAll();
	private Context context;

	public ContactsListAdapter(Context context, List<IWork_USER> users) {
		this.users = users;
		this.context = context;
	}

	public final void removeUser(IWork_USER user) {
		// List.remove uses equals, so only the first matching entry goes; a user not in the list
		// leaves it unchanged but still triggers a redraw.
		this.users.remove(user);
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		return this.users.size();
	}

	public final Object getItem(int position) {
		return this.users.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactsListViewHolder holder;
		// Null means there is no row to reuse, so one is inflated and its child views are cached
		// in a holder kept as the view's tag.
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.contact_rightuser_list_item, null);
			
			holder = new ContactsListViewHolder();
			holder.narrowIcon = (ImageView) convertView.findViewById(R.id.ivNarrow);
			holder.userIcon = ((SmartImageView) convertView
					.findViewById(R.id.contact_group_user_icon));
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.contact_group_usder_tv));
			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.cbSelect));
			convertView.setTag(holder);
		} else {
			holder = (ContactsListViewHolder) convertView.getTag();
		}

		IWork_USER user = this.users.get(position);
		// The default image is set first so a reused row does not keep the previous user's picture
		// while the new one loads.
		holder.userIcon.setImageResource(R.drawable.header_default);
		holder.nameText.setText(user.getUserName());
		Log.e("adapter", user.getUserCode() + "=>" + user.getState());
		// Presence.Type.available prints as "available", so only that exact state gets opaque
		// black (-16777216 is 0xFF000000). Any other or null state falls to the grey branch.
		if (Presence.Type.available.toString().equals(user.getState())) {
			holder.nameText.setTextColor(-16777216);
		} else {
			// offline users are drawn in a translucent grey
			holder.nameText.setTextColor(1465341783);
		}

		// The icon_url resource is a format pattern that receives host, port and the user code
		// twice, in that order.
		String iconUrl = String.format(this.context.getString(R.string.icon_url),
				AppStorage.serverHost, AppStorage.serverPort,
				user.getUserCode(), user.getUserCode());
		holder.userIcon.setImageUrl(iconUrl, R.drawable.header_default, false);
		if (this.editMode) {
			// The old listener is cleared before setChecked. Otherwise restoring a reused row's
			// state would fire the previous user's listener and add or remove the wrong user.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.narrowIcon.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(SelectionManager.getInstance()
					.containsUser(user));
			holder.checkBox
					.setOnCheckedChangeListener(new ContactSelectListener(this,
							user));
		} else {
			holder.narrowIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}
}
