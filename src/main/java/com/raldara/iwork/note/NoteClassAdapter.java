/*
 * Backs a list of note classes, binding each row's name, a fixed icon and a menu icon. The menu
 * icon's tag carries the row's NoteClassModel, so one shared click listener can tell which class
 * was tapped. The list passed in is kept by reference, so clear, removeAt and addItems change the
 * caller's list too before refreshing the view.
 */
package com.raldara.iwork.note;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.NoteClassModel;

import java.util.List;

final class NoteClassAdapter extends BaseAdapter {

	private Context context;
	private List<NoteClassModel> items;

	private View.OnClickListener menuClickListener;

	public NoteClassAdapter(Context context, List<NoteClassModel> items) {
		this.context = context;
		this.items = items;
	}

	private NoteClassModel getItemAt(int position) {
		return items.get(position);
	}

	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public final void removeAt(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	public final void setMenuClickListener(View.OnClickListener listener) {
		this.menuClickListener = listener;
	}

	public final void addItems(List<NoteClassModel> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getItemAt(i);
	}

	@Override
	public final long getItemId(int i) {
		// Row ids are just positions, so they shift when removeAt drops an earlier row.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		NoteClassViewHolder holder = null;
		// A fresh view stores its looked-up children in a holder tag; a recycled view gets them
		// back from that tag instead of searching again.
		if (view == null) {
			holder = new NoteClassViewHolder();
			view = View.inflate(context, R.layout.listitem_notelabels, null);
			holder.nameView = (TextView) view.findViewById(R.id.tvLabel);
			holder.countView = (TextView) view.findViewById(R.id.tvNum);
			holder.iconView = (ImageView) view.findViewById(R.id.ivIcon);
			holder.menuView = (ImageView) view.findViewById(R.id.ivMenu);
			view.setTag(holder);
		} else {
			holder = (NoteClassViewHolder) view.getTag();
		}

		NoteClassModel model = getItemAt(i);

		holder.nameView.setText(model.getClassName());

		holder.iconView.setImageResource(R.drawable.ic_note_class);

		holder.menuView.setTag(model);
		// Set on every bind, so rows built before setMenuClickListener pick up the listener the
		// next time they are redrawn.
		holder.menuView.setOnClickListener(menuClickListener);
		return view;
	}
}
