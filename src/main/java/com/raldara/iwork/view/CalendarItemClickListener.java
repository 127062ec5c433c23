/*
 * Passes the Calendar of a tapped grid cell to the CalendarView's select listener.
 */
package com.raldara.iwork.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * 点击日历中的某天，交给选中监听
 */
final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarView calendarView;

	CalendarItemClickListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read on every tap, so a listener set later is still used.
		if (calendarView.onCalendarSelectListener != null) {
			calendarView.onCalendarSelectListener.onCalendarSelected((Calendar) parent.getItemAtPosition(position));
		}
	}
}
