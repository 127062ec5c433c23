/*
 * Grid adapter for CreateGroupActivity: one cell per IWork_USER in the list it was given, then an
 * add cell and a delete cell, with a delete badge on members while delete mode is on. It keeps a
 * reference to the caller's list, so changes to that list show after notifyDataSetChanged. Each
 * cell's tag stores a GroupMemberViewHolder, so recycled cells skip the view lookups.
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

final class GroupMemberAdapter extends BaseAdapter {

    final CreateGroupActivity activity;
    private Context     context;
    private LayoutInflater  inflater;
    private List<IWork_USER>  members;
    /**
     * Toggled by setDeleteMode and read only when binding member cells.
     */
    private boolean selectMode;
    /**
     * Set true in the constructor and not changed in this class, so getCount adds the two button
     * cells.
     */
    private boolean showAddButtons;

    public GroupMemberAdapter(CreateGroupActivity activity, Context context, List members) {
        this.activity = activity;
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
        showAddButtons = true;
    }

    public final void setDeleteMode(boolean deleteMode) {
        selectMode = deleteMode;
    }

    public final boolean isDeleteMode() {
        return selectMode;
    }

    @Override
     public final int getCount() {
        int count = members.size();
        // two extra cells: the add and the delete button
        if(showAddButtons)
            count += 2;
        return count;
    }
    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than a member, so callers must index the member list
        // directly.
        return position;
    }
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder holder;
        if (convertView == null) {
            holder = new GroupMemberViewHolder(this);
            convertView = inflater.inflate(R.layout.griditem_groupmember, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.headerView = (SmartImageView) convertView.findViewById(R.id.header);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
            convertView.setTag(holder);     
        }else
        {
            holder = (GroupMemberViewHolder) convertView.getTag();
        }

        // Member cells set the name and an avatar URL built from the user code; the status line
        // stays hidden.
        if (position < members.size()) {
            IWork_USER user = (IWork_USER) members.get(position);
            holder.nameView.setText(user.getUserName());
            String url = AppUtils.buildImageUrl(user.getUserCode());
            holder.headerView.setImageUrl(url, R.drawable.header_default, true);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            // The badge is set in both branches because a recycled view may still carry the
            // previous cell's state.
            if (selectMode) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        else
        {
            // With 3 members, position 3 draws the add icon and position 4 the delete icon. The
            // name is made INVISIBLE rather than GONE, so button cells keep the space the name
            // takes.
            if (position == members.size()) {
                holder.headerView.setImageResource(R.drawable.add_person_icon);
            }else {
                holder.headerView.setImageResource(R.drawable.delete_person_icon);
            }
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.statusView.setVisibility(View.GONE);     
            holder.deleteIcon.setVisibility(View.GONE);     
        }
        
        return convertView;
    }
}
