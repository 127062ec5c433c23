package com.raldara.iwork.calendar;

import android.app.Dialog;
import android.os.Handler;

import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.view.CalendarView;

import java.util.Calendar;
import java.util.Map;

/**
 * 会表：按月显示日历，标记有会议或活动的日期
 */
public class MeetListActivity extends IActivity {
	/**
	 * 当前选中的日期
	 */
	Calendar today = Calendar.getInstance();
	CalendarView calendarView;
	/**
	 * 有会表的日期及其标记(0 会议 1 活动 2 多条)
	 */
	Map<String, Integer> markedDays;
	Handler handler = new MeetListHandler(this);
	private Dialog progressDialog = null;

	/**
	 * 关闭加载状态
	 */
	final void hideLoading() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
