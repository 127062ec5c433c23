/*
 * Switches the calendar month on a horizontal swipe. Movement is measured between finger down and
 * finger up only.
 */
package com.raldara.iwork.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 在日历上左右滑动切换月份：左滑下个月，右滑上个月
 */
final class CalendarTouchListener implements View.OnTouchListener {
	final CalendarView calendarView;
	private float downX;
	private float downY;

	CalendarTouchListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// Needs more than 100 px of horizontal travel and more horizontal than vertical
			// travel; a left swipe gives a negative dx and moves one month forward.
			if (Math.abs(dx) > 100 && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				// Works on a clone, so calendarView.calendar is not changed before refreshDays
				// gets the new month.
				Calendar month = (Calendar) calendarView.calendar.clone();
				month.add(Calendar.MONTH, dx < 0 ? 1 : -1);
				calendarView.refreshDays(month);
				return true;
			}
			break;
		}
		// Other events are not consumed, so taps still reach the grid's item click handling.
		return false;
	}
}
