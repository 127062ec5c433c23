/*
 * Backs an expandable list with one group row per GroupBao and one child row per entry of that
 * group's child list. Each child entry is cast to User and shown as its display name with a
 * presence label. Its checkbox is checked when the user's code is in selectedUserCodes. Tapping
 * the checkbox area hands the toggle to ChildCheckClickListener, which edits that same list and
 * calls notifyDataSetChanged, so getChildView rebuilds every checkbox from the list. Group and
 * child ids are plain positions and are declared unstable.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.GroupBao;
import com.raldara.iwork.module.User;

import java.util.ArrayList;

public final class ContactGroupAdapter extends BaseExpandableListAdapter {

	public ContactGroupAdapter(Context ctx, ArrayList<GroupBao> data,
			String ownerCode, ArrayList<String> userCodes) {
		this.context = ctx;
		this.groups = data;
		this.ownerCode = ownerCode;
		// The list reference is stored, not copied, so the caller that passed userCodes sees each
		// toggle made in this adapter.
		this.selectedUserCodes = userCodes;

	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChileList().get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so no checkbox or
		// listener carries over from another row.
		View chileView = View.inflate(this.context, R.layout.child_item, null);
		String name = "";
		TextView childName = (TextView) chileView.findViewById(R.id.child_name);

		// State 1 shows "在线", 2 shows "离开", 3 shows "忙碌", and any other value keeps "下线".
		String status = "下线";
		if (((User) groups.get(groupPosition).getChileList().get(childPosition))
				.getState() == 1) {
			status = "在线";
		} else if (((User) groups.get(groupPosition).getChileList().get(childPosition))
				.getState() == 2) {
			status = "离开";
		} else if (((User) groups.get(groupPosition).getChileList().get(childPosition))
				.getState() == 3) {
			status = "忙碌";
		}
		// For a user whose show name is Alice and whose state is 1, this builds "Alice  (在线)" with
		// two spaces before the bracket. String.valueOf turns a null name into "null".
		name = new StringBuilder(
				String.valueOf(((User) groups.get(groupPosition).getChileList()
						.get(childPosition)).getShowName())).append("  (")
				.append(status).append(")").toString();

		childName.setText(name);

		LinearLayout checkboxLayout = (LinearLayout) chileView
				.findViewById(R.id.checkbox_layout);
		CheckBox checkbox = (CheckBox) chileView
				.findViewById(R.id.list_item_checkbox);
		User user = (User) this.groups.get(groupPosition).getChileList()
				.get(childPosition);

		if (this.selectedUserCodes.contains(user.getUserCode())) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}

		// The listener is set on the surrounding layout rather than on the CheckBox, and it
		// captures this row's User so the toggle applies to the right code.
		checkboxLayout.setOnClickListener(new ChildCheckClickListener(this,
				user));
		return chileView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChileList().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = View.inflate(this.context, R.layout.group_item, null);
		TextView nameTv = (TextView) view.findViewById(R.id.group_name);
		String tempanme = this.groups.get(groupPosition).getGroupName();
		// The pattern splits on every slash. "Sales/42" gives two parts and is shown as
		// "Sales(群)". "Sales" or "Sales/" give one part, because split drops trailing empty
		// strings, so either shows unchanged.
		String[] names = tempanme.split("\\/");
		if (names.length > 1) {
			tempanme = names[0];
			tempanme = new StringBuilder(String.valueOf(tempanme))
					.append("(群)").toString();
		}
		nameTv.setText(tempanme);
		GroupBao group = this.groups.get(groupPosition);
		Button qqButton = (Button) view.findViewById(R.id.qq_button);
		qqButton.setOnClickListener(new QqButtonClickListener(this));
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are only positions, so the list cannot keep track of rows when groups are inserted
		// or reordered.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private Context context;
	private ArrayList<GroupBao> groups;
	private String ownerCode;
	/**
	 * This field is package-private so ChildCheckClickListener can add and remove codes in it
	 * directly.
	 */
	ArrayList<String> selectedUserCodes;

}
