/*
 * Shows a grid of users, one cell per list entry, each with the user's name and a head image whose
 * URL AppUtils builds from the user code. Cells reuse inflated views through a
 * GroupMemberGridViewHolder kept as the view's tag. The status text is hidden on every bind, and
 * the delete icon is looked up but left as the layout sets it.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

final class GroupMemberGridAdapter extends BaseAdapter {
	final ContactsActivity activity;
	private List<IWork_USER> users;
	private LayoutInflater inflater;

	public GroupMemberGridAdapter(ContactsActivity activity, Context context,
			List<IWork_USER> users) {
		super();
		this.activity = activity;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.users.size();
	}

	public final Object getItem(int position) {
		// Returns the boxed position, not the user, so callers needing the user must index the
		// list themselves.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View contentView, ViewGroup parent) {
		GroupMemberGridViewHolder viewHolder = null;
		// Null contentView means a fresh cell: it is inflated without a parent and its views are
		// cached in a new holder. Otherwise the holder is read back from the tag.
		if (contentView == null) {
			viewHolder = new GroupMemberGridViewHolder(this);
			contentView = this.inflater.inflate(R.layout.griditem_groupmember,
					null);
			viewHolder.nameText = (TextView) contentView.findViewById(R.id.name);
			viewHolder.statusText = (TextView) contentView
					.findViewById(R.id.status);
			viewHolder.headerImage = (SmartImageView) contentView
					.findViewById(R.id.header);
			viewHolder.deleteIcon = (ImageView) contentView
					.findViewById(R.id.delete_icon);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (GroupMemberGridViewHolder) contentView.getTag();
		}

		IWork_USER user = users.get(index);
		viewHolder.nameText.setText(user.getUserName());
		String imageUrl = AppUtils.buildImageUrl(user.getUserCode());
		viewHolder.headerImage.setImageUrl(imageUrl,
				R.drawable.header_default, true);
		// Visibility is reset on each bind so a reused cell shows the name and hides the status
		// whatever it showed before.
		viewHolder.nameText.setVisibility(View.VISIBLE);
		viewHolder.statusText.setVisibility(View.GONE);
		return contentView;
	}
}
