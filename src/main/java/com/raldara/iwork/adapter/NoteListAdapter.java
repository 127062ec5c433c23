/*
 * Shows a list of NoteModel items as rows with a title, a time, a sender flag and a short summary
 * of the note's HTML body. The adapter keeps the caller's list by reference; clear, addNotes and
 * removeNote change that list and then call notifyDataSetChanged so the ListView rebinds. getView
 * reuses rows through a NoteViewHolder kept as the view tag.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.NoteModel;

import java.util.List;

/**
 * 笔记列表适配器
 */
public final class NoteListAdapter extends BaseAdapter {

    private Context context;
    private List<NoteModel> notes;

    /**
     * 构造函数
     */
    public NoteListAdapter(Context context, List<NoteModel> notes) {
        this.context = context;
        this.notes = notes;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, as List.get does.
     */
    public NoteModel getNote(int index) {
        return notes.get(index);
    }

    public void clear() {
        notes.clear();
        notifyDataSetChanged();
    }

    public void addNotes(List<NoteModel> addNotes) {
        notes.addAll(addNotes);
        notifyDataSetChanged();
    }

    /**
     * Removes by position (the int overload of List.remove), shifting every later note up by one.
     */
    public void removeNote(int index) {
        notes.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNote(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change after removeNote or clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        if (convertView == null) {
            holder = new NoteViewHolder();
            convertView = View.inflate(context, R.layout.listitem_note, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.flagView = convertView.findViewById(R.id.flagView);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        NoteModel note = getNote(position);
        // The flag is shown only when fromUserId is non-empty and not the text "null"; otherwise
        // it is INVISIBLE, keeping its space.
        if (TextUtils.isEmpty(note.getFromUserId())
                || "null".equals(note.getFromUserId())) {
            holder.flagView.setVisibility(View.INVISIBLE);
        } else {
            holder.flagView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(note.getNoteTitle());
        holder.timeView.setText(note.getCreateTime());
        String content = note.getNoteContent();
        CharSequence showText = "";
        // A null body leaves the summary empty.
        if (content != null) {
            StringBuilder sbText = new StringBuilder();
            // Image and audio notes are summarized by tags instead of their HTML: a body with both
            // markers shows "[图片笔记][语音笔记]", and one with neither shows the body itself rendered by
            // Html.fromHtml.
            if (content.contains("<img src=\"http")) {
                sbText.append("[图片笔记]");
            }
            if (content.contains("<img src=\"audio")) {
                sbText.append("[语音笔记]");
            }
            if (sbText.length() <= 0) {
                sbText.append(content);
            }
            showText = Html.fromHtml(sbText.toString());

        }
        holder.contentView.setText(showText);
        return convertView;
    }

}
