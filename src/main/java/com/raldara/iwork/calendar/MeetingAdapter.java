/*
 * List adapter for one day's meetings. It keeps the list reference it is given, so removeMeeting
 * changes that same list. getView inflates listitem_meetings only for a row that has no view to
 * reuse, and caches its text views in a MeetingViewHolder stored as the view tag; reused rows read
 * the holder back. Each row shows an icon chosen by flag, plus the content, title, start time and
 * participant names.
 */
package com.raldara.iwork.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Meeting;

import java.util.List;

/**
 * 当日日程列表信息适配类 
 *
 */
final class MeetingAdapter extends BaseAdapter {
    /**
     * 会表数据
     */
    private List<IWork_Meeting> meetings;
    /**
     * The context is used only to inflate new rows.
     */
    private Context context;
 

    public MeetingAdapter(Context context, List<IWork_Meeting> meetings) {
        this.meetings = meetings;
        this.context = context;
    }

    public final IWork_Meeting getMeeting(int i) {
        return meetings.get(i);
    }

    /**
     * The index must be within 0 to getCount()-1, or List.remove throws. notifyDataSetChanged
     * makes the list redraw without the row.
     */
    public final void removeMeeting(int i) {
        meetings.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return meetings.size();
    }

    @Override
    public final Object getItem(int i) {
        return getMeeting(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids of later rows shift down by one after a removal.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        MeetingViewHolder holder = null;
        if (view == null) {
            holder = new MeetingViewHolder();
            view = View.inflate(context,
                    R.layout.listitem_meetings, null);
            holder.typeView = (TextView) view
                    .findViewById(R.id.tvType);
            holder.timeView = (TextView) view
                    .findViewById(R.id.tvTime);
            holder.usersView = (TextView) view
                    .findViewById(R.id.tvUsers);
            holder.titleView = (TextView) view
                    .findViewById(R.id.tvTitle);
            holder.contentView = (TextView) view
                    .findViewById(R.id.tvcontent);
            view.setTag(holder);
        } else {
            holder = (MeetingViewHolder) view.getTag();
        }
        IWork_Meeting meeting = getMeeting(i);
        // Flag "0" picks the meeting icon; any other value, including an empty string, picks the
        // activity icon.
        if ("0".equals(meeting.getFlag())) {
            holder.typeView
                    .setBackgroundResource(R.drawable.icon_meeting);
        } else {
            holder.typeView
                    .setBackgroundResource(R.drawable.icon_activity);
        }
        holder.contentView.setText(meeting.getContent());
        holder.titleView.setText(meeting.getTitle());
        holder.timeView.setText(meeting.getMeetingTime());
        // joiners stays null for a meeting without participants.
        holder.usersView.setText("参与人员：" + (meeting.getJoiners() == null ? "" : meeting.getJoiners()));
        return view;
    }
}
