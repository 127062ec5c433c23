/*
 * Lists departments as text rows and highlights the one at activePosition. It starts at -1, so no
 * row is highlighted. The active row gets white text and all other rows a gray tone. Each row is
 * tagged with its position, and when the active row is bound the registered ActiveViewListener
 * receives that view.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IM_DEPT;

import java.util.ArrayList;

public final class DeptMenuAdapter extends BaseAdapter {
	
	public DeptMenuAdapter(Context ctx, ArrayList<IM_DEPT> data) {
		context = ctx;
		depts = data;
		activePosition = -1;
	}

	/**
	 * Only the stored index changes here. The caller must refresh the list before the new
	 * highlight shows.
	 */
	public final void setActivePosition(int position) {
		activePosition = position;
	}

	public final void setActiveViewListener(ActiveViewListener listener) {
		activeViewListener = listener;
	}

	@Override
	public final int getCount() {
		return depts.size();
	}

	@Override
	public final  Object getItem(int position) {
		return depts.get(position);
	}
	@Override
	public final  long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if(null == view){
			view = View.inflate(context, R.layout.contact_menu_row_item, null);
			holder = new DeptMenuHolder(this);
			// The inflated row's root is itself the TextView, which is why the whole view is cast
			// to TextView.
			holder.label = (TextView)view;
			view.setTag(holder);
		}else{
			holder = (DeptMenuHolder)view.getTag();
		}
		
		if (activePosition == position) {
			holder.label.setTextColor(Color.WHITE);
			
		} else {
			holder.label.setTextColor(Color.parseColor("#797e86"));
		}
		holder.label.setText(depts.get(position).deptName);		
		// The position tag is refreshed on each bind because a recycled view may have shown
		// another department before.
		view.setTag(R.id.mdActiveViewPosition, position);
		if (position == activePosition && activeViewListener != null) {
			// The listener fires on every bind of the active row, so it can be called repeatedly
			// for the same position.
			activeViewListener.onActiveViewChanged(view);
		}
		
		return view;
	}

	private int activePosition;
	private Context context;
	private ArrayList<IM_DEPT> depts;
	/**
	 * This field only holds the holder of the row bound most recently.
	 */
	private DeptMenuHolder holder; 	
	
	private ActiveViewListener activeViewListener;
}
