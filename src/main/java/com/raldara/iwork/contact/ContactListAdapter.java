/*
 * Binds a mixed list of users and organizations to contact rows, reusing views through
 * ContactViewHolder. Users get an avatar loaded from their user code and, in multi-select mode, a
 * checkbox tied to SelectionManager through ContactCheckListener. Organizations get a fixed group
 * icon and an arrow. ContactLevelFragment's item click handler recovers the tapped entry through
 * getContact.
 */
package com.raldara.iwork.contact;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

final class ContactListAdapter extends BaseAdapter {

	public ContactListAdapter(Context context, List<? extends IWork_Contact> contacts,
			View listView) {
		super();
		this.contacts = contacts;
		this.context = context;
		// The view passed in must be a ListView; getView reads its first visible position.
		this.listView = (ListView) listView;
	}

	public IWork_Contact getContact(int position) {
		return contacts.get(position);
	}

	private List<? extends IWork_Contact> contacts;
	Context context;
	/**
	 * Read once when the adapter is built, so a later change to select-all takes effect only with
	 * a new adapter.
	 */
	private boolean multiSelectEnabled = SelectionManager.getInstance()
			.isSelectAll();
	private ListView listView;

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
		// Row ids are positions, not contact identifiers.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// Only a fresh row is inflated and looked up; a recycled row brings its holder in its tag.
		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = View.inflate(context, R.layout.listitem_contact, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.headerImage = (SmartImageView) convertView
					.findViewById(R.id.ivHeader);
			holder.narrowIcon = (ImageView) convertView
					.findViewById(R.id.ivNarrow);
			holder.selectCheckBox = (CheckBox) convertView
					.findViewById(R.id.cbSelect);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// Get data to show
		IWork_Contact contact = getContact(position);
		String displayText = null;

		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (position == 0 && firstVisiblePosition > 1) {
			// Position 0 is not bound while the list is scrolled away from the top
			return convertView;
		}

		if (contact instanceof IWork_USER) {
			displayText = ((IWork_USER) contact).getUserName();
			String url = AppUtils.buildImageUrl(((IWork_USER) contact)
					.getUserCode());
			// 设置默认头像
			holder.headerImage.setImageUrl(url, R.drawable.header_default, true);
			Log.e("aaa",
					position + "  " + ((IWork_USER) contact).getUserCode());

			if (multiSelectEnabled) {
				// The listener is cleared before setChecked, so restoring a recycled checkbox's
				// state does not fire the previous row's listener and change another contact's
				// selection.
				holder.selectCheckBox.setOnCheckedChangeListener(null);
				holder.narrowIcon.setVisibility(View.GONE);
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				displayText = ((IWork_USER) contact).getUserName();
				// The checked state is reread from SelectionManager on every bind, so it matches
				// the shared selection after scrolling.
				holder.selectCheckBox.setChecked(SelectionManager.getInstance()
						.containsUser((IWork_USER) contact));
				holder.selectCheckBox
						.setOnCheckedChangeListener(new ContactCheckListener(
								this, contact));
			} else {
				holder.narrowIcon.setVisibility(View.VISIBLE);
				holder.selectCheckBox.setVisibility(View.GONE);
			}
		} else {
			// Any entry that is not a user is cast to IWork_ORG.
			displayText = ((IWork_ORG) contact).getOrgName();
			holder.headerImage.setImageResource(R.drawable.list_grouphead_normal);
			holder.narrowIcon.setVisibility(View.VISIBLE);
			holder.selectCheckBox.setVisibility(View.GONE);
		}

		holder.nameView.setText(displayText);

		return convertView;
	}
}
