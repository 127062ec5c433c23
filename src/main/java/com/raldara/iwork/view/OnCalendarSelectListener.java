/*
 * Callback that receives the Calendar of the day picked in a calendar view.
 */
package com.raldara.iwork.view;

import java.util.Calendar;

/**
 * 日历中选中某天的回调
 */
public interface OnCalendarSelectListener {

	void onCalendarSelected(Calendar calendar);
}
