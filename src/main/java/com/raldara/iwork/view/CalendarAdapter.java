/*
 * Feeds a grid of day cells. Each cell shows the day number and is coloured by its flag in
 * extraList, looked up by the date formatted as yyyy-MM-dd. Days without a flag are black in the
 * current month and grey in the others.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.util.ObjectFileUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历格子的适配器。有标记的日期（键为 yyyy-MM-dd）按标记着色：0 会议，1 活动，2 多项
 */
public class CalendarAdapter extends BaseAdapter {
	/**
	 * Indexed by the flag value 0, 1 or 2.
	 */
	private static final int[] FLAG_COLORS = { 0xff4a90d9, 0xffe9a23b, 0xffe5645a };

	private Context context;
	private List<Calendar> days;
	private Map<String, Integer> extraList = new HashMap<String, Integer>();
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	/** 本月的月份：第15格必在本月 */
	private int month;

	public CalendarAdapter(Context context, List<Calendar> days) {
		this.context = context;
		this.days = days;
		// Needs at least 15 days; the 15th cell decides which month counts as current.
		month = days.get(14).get(Calendar.MONTH);
	}

	public void setExtraList(Map<String, Integer> list) {
		// Stores the given map itself and redraws the grid.
		extraList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused cells keep the gravity and padding they were given when first created.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			int padding = ObjectFileUtils.dpToPx(context, 10);
			tv.setPadding(0, padding, 0, padding);
		}
		Calendar day = days.get(position);
		tv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		Integer flag = extraList.get(dayFormat.format(day.getTime()));
		// Flags outside 0–2 fall back to normal colours, so the array index stays in range.
		if (flag != null && flag >= 0 && flag <= 2) {
			tv.setBackgroundColor(FLAG_COLORS[flag]);
			tv.setTextColor(Color.WHITE);
		} else {
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(day.get(Calendar.MONTH) == month ? Color.BLACK : Color.GRAY);
		}
		return tv;
	}
}
