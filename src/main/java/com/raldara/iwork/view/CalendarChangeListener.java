/*
 * Receives the month the calendar has switched to.
 */
package com.raldara.iwork.view;

import java.util.Calendar;

/**
 * 日历切换月份的回调
 */
public interface CalendarChangeListener {

	void onCalendarChanged(Calendar calendar);
}
