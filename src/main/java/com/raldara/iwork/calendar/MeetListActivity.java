/*
 * Shows a month calendar and asks the server which days of the shown month carry entries. onCreate
 * wires the title bar's back and today buttons and the calendar's select and change listeners to
 * helper classes built around this activity. onResume and every month change both call
 * loadMeetingFlags, which sends the month, starts the request with a MeetingFlagsCallback and
 * opens a loading dialog that hideLoading closes.
 */
package com.raldara.iwork.calendar;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.CalendarChangeListener;
import com.raldara.iwork.view.CalendarView;
import com.raldara.iwork.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * 会表：按月显示日历，标记有会议或活动的日期
 */
public class MeetListActivity extends IActivity implements CalendarChangeListener {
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
	/**
	 * Created lazily by showLoading and then reused, so repeated loads never build a second
	 * dialog.
	 */
	private Dialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meetlist);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("会表");
		((TextView) titleLayout.getRightMenu()).setText("今天");
		titleLayout.getLeftMenu().setOnClickListener(new MeetListBackListener(this));
		titleLayout.getRightMenu().setOnClickListener(new MeetListTodayListener(this));

		calendarView = (CalendarView) findViewById(R.id.calendarView);
		calendarView.setOnCalendarSelectListener(new CalendarSelectListener(this));
		calendarView.setOnCalendarChangeListener(this);
	}

	/**
	 * 回到日历时重新获取标记(可能新建或删除了会表)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the month the calendar view currently shows, not the today field, so coming back to
		// the screen refreshes whatever month the user left on.
		loadMeetingFlags(calendarView.getCalendar());
	}

	/**
	 * 切换月份后新的日历没有标记,重新获取
	 */
	@Override
	public void onCalendarChanged(Calendar calendar) {
		loadMeetingFlags(calendar);
	}

	/**
	 * 获取某月有会表的日期
	 */
	final void loadMeetingFlags(Calendar month) {
		HttpRequest request = new HttpRequest("/meeting/flags.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		// Only year and month are sent, so every day of the same month produces the same
		// parameter.
		params.put("month", new SimpleDateFormat("yyyy-MM").format(month.getTime()));
		request.setParams(params);
		request.setCallback(new MeetingFlagsCallback(this));
		request.start();
		// Each load, including one from a month change, shows the dialog again if it is not
		// already visible.
		showLoading();
	}

	final void showLoading() {
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this);
		}
		// The isShowing guard keeps quick successive loads from calling show twice on the same
		// dialog.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 关闭加载状态
	 */
	final void hideLoading() {
		// Does nothing when no dialog was ever created or it is already closed.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
