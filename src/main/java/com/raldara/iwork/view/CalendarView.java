/*
 * A month calendar widget: it shows the month as "yyyy-MM" above a 6 by 7 grid of day Calendars,
 * filled through a CalendarAdapter. refreshDays is the one rebuild path: the constructor calls it
 * with null to show the current month, and setCalendar calls it for any other date. Each rebuild
 * notifies the change listener, builds a fresh day list and adapter, reapplies the stored
 * extra-info map and attaches new item-click and touch listeners that are given this view.
 * setFirstDayOffset only takes effect on the next rebuild.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.raldara.iwork.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历控件
 */
public class CalendarView extends FrameLayout {
	OnCalendarSelectListener onCalendarSelectListener;

	/**
	 * Month being shown; refreshDays sets it, so it holds the current date once the constructor
	 * has run.
	 */
	Calendar calendar = null;

	private CalendarAdapter adapter;

	private TextView timeText;
	private GridView gridView;

	private CalendarChangeListener onCalendarChangeListener;

	private Map<String, Integer> hasExtraList = null;

	/**
	 * Added to the backward shift that finds the first grid cell; 0 keeps Sunday as the first
	 * column.
	 */
	private int firstDayOffset = 0;

	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

	public CalendarView(Context context) {
		super(context);
		initView();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setPadding(0, 0, 0, 0);
		View.inflate(getContext(), R.layout.view_calendar, this);
		gridView = (GridView) findViewById(R.id.gvCalendar);
		timeText = (TextView) findViewById(R.id.tvTime);
		// calendar is still null here, so refreshDays falls back to the current date.
		refreshDays(calendar);
	}

	/**
	 * 根据日期，生成日历信息
	 * 
	 * @param calendarDate
	 *            带有日期信息的日历
	 */
	final void refreshDays(Calendar calendarDate) {
		if (calendarDate == null)
			calendarDate = Calendar.getInstance();
		// The listener runs before the field and the grid change, so getCalendar still returns the
		// old month inside the callback. During construction no listener is set yet.
		if (onCalendarChangeListener != null)
			onCalendarChangeListener.onCalendarChanged(calendarDate);
		calendar = calendarDate;
		timeText.setText(monthFormat.format(calendarDate.getTime()));

		List<Calendar> dayList = new ArrayList<Calendar>();
		Calendar temp = Calendar.getInstance();
		temp.setTime(calendarDate.getTime());
		// 当月1号
		temp.set(Calendar.DAY_OF_MONTH, 1);
		// 往前偏移天数
		int offsetDay = -(temp.get(Calendar.DAY_OF_WEEK) - 1);
		// Worked example: if the 1st falls on a Wednesday (DAY_OF_WEEK 4), offsetDay is -3 and the
		// grid starts on the Sunday before; with firstDayOffset 1 it becomes -2 and starts on
		// Monday.
		offsetDay += firstDayOffset;
		// A positive shift would start the grid after the 1st and leave it out; e.g. a 1st on
		// Sunday with offset 1 gives 1, which becomes -6, the Monday six days before.
		if (offsetDay > 0)
			offsetDay -= 7;
		// 42个单元格（6行7列）
		for (int i = offsetDay; i < offsetDay + 42; i++) {
			// Each cell gets its own Calendar copied from the 1st and moved by i days; add rolls
			// over into the previous or next month and year.
			Calendar itemDay = Calendar.getInstance();
			itemDay.setTime(temp.getTime());
			itemDay.add(Calendar.DATE, i);
			dayList.add(itemDay);
		}
		// A new adapter replaces the old one on every refresh. The stored extra list is passed to it
		// here, so it is kept after changing month.
		adapter = new CalendarAdapter(getContext(), dayList);
		if (hasExtraList != null)
			adapter.setExtraList(hasExtraList);
		gridView.setAdapter(adapter);
		// Both listeners are rebuilt along with the new adapter and are given this view.
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
		gridView.setOnTouchListener(new CalendarTouchListener(this));
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public int getFirstDayOffset() {
		return firstDayOffset;
	}

	public Map<String, Integer> getHasExtraList() {
		return hasExtraList;
	}

	public CalendarChangeListener getOnCalendarChangeListener() {
		return onCalendarChangeListener;
	}

	public OnCalendarSelectListener getOnCalendarSelectListener() {
		return onCalendarSelectListener;
	}

	/**
	 * Passing null shows the current month, because refreshDays replaces null with now.
	 */
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
		refreshDays(calendar);
	}

	/**
	 * 一周的第一天，默认为周日
	 */
	public void setFirstDayOffset(int offset) {
		// Only stores the value; call setCalendar afterwards to redraw the grid with the new first
		// column.
		firstDayOffset = offset;
	}

	/**
	 * 设置各日期的额外信息，为空时使用空表
	 */
	public void setHasExtraList(Map<String, Integer> list) {
		if (list == null)
			list = new HashMap<String, Integer>();
		hasExtraList = list;
		// Applied to the current adapter at once, while the stored field carries it to adapters
		// built by later refreshes. The adapter exists once the constructor has run.
		adapter.setExtraList(list);
	}

	public void setOnCalendarChangeListener(CalendarChangeListener onCalendarChangeListener) {
		this.onCalendarChangeListener = onCalendarChangeListener;
	}

	public void setOnCalendarSelectListener(OnCalendarSelectListener onCalendarSelectListener) {
		this.onCalendarSelectListener = onCalendarSelectListener;
	}

}
