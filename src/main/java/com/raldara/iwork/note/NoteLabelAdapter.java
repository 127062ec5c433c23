/*
 * A list adapter for note labels, where each row shows the label's name, its count and a fixed
 * icon. The row's menu icon carries the row's label as its tag, so one shared click listener can
 * tell which label was tapped. Rows reuse their views through a NoteLabelViewHolder kept in the
 * row's tag.
 */
package com.raldara.iwork.note;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.NoteLabelModel;

import java.util.List;

/**
 * 笔记标签adapter
 * 
 */
final class NoteLabelAdapter extends BaseAdapter {

 private View.OnClickListener menuListener;
 private Context context = null;
 /**
  * The list is held by reference, so clear and addLabels change the caller's list as well.
  */
 private List<NoteLabelModel> labels = null;

 public NoteLabelAdapter(Context context, List<NoteLabelModel> labels) {
  super();
  this.context = context;
  this.labels = labels;
 }

 public final NoteLabelModel getLabel(int position) {
  return labels.get(position);
 }

 public final void clear() {
  labels.clear();
  // notifyDataSetChanged makes the attached list redraw; without it the list would keep showing
  // stale rows.
  notifyDataSetChanged();
 }

 public final void setMenuClickListener(View.OnClickListener listener) {
  this.menuListener = listener;
 }

 /**
  * 追加标签
  * 
  * @param newItems
  *            标签数组
  */
 public final void addLabels(List<NoteLabelModel> newItems) {
  labels.addAll(newItems);
  notifyDataSetChanged();
 }

 @Override
 public final int getCount() {
  return labels.size();
 }

 @Override
 public final Object getItem(int position) {
  return getLabel(position);
 }

 @Override
 public final long getItemId(int position) {
  // Ids are plain positions, not stable label identities.
  return position;
 }

 @Override
 public final View getView(int position, View convertView, ViewGroup parent) {
  NoteLabelViewHolder holder = null;
  // A new row inflates the layout and looks up its four views once. A recycled row takes them from
  // its tag.
  if (convertView == null) {
   holder = new NoteLabelViewHolder();
   convertView = View.inflate(context, R.layout.listitem_notelabels, null);
   holder.labelView = (TextView) convertView.findViewById(R.id.tvLabel);
   holder.numView = (TextView) convertView.findViewById(R.id.tvNum);
   holder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
   holder.menuView = (ImageView) convertView.findViewById(R.id.ivMenu);
   convertView.setTag(holder);
  } else {
   holder = (NoteLabelViewHolder) convertView.getTag(); // 取出ViewHolder对象
  }
  // 设置值
  NoteLabelModel label = getLabel(position);
  holder.labelView.setText(label.getLabelName());
  holder.numView.setText(new StringBuilder().append(label.getNum())
    .toString());
  holder.iconView.setImageResource(R.drawable.ic_note_label);

  // 查看更多事件
  holder.menuView.setTag(label);
  // The listener is set on every bind, so recycled rows pick up the current listener. It stays
  // null until setMenuClickListener is called.
  holder.menuView.setOnClickListener(menuListener);
  return convertView;
 }
}
