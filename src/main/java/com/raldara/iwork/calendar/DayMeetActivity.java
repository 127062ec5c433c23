package com.raldara.iwork.calendar;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.raldara.iwork.activity.IActivity;

import java.util.Calendar;

/**
 * 某一天的会表列表
 */
public class DayMeetActivity extends IActivity {
	/**
	 * 显示的日期
	 */
	Calendar date;
	MeetingAdapter adapter;
	ListView meetingListView;
	/**
	 * 长按的行,-1 表示没有
	 */
	int longClickPosition = -1;
	Handler handler = new DayMeetHandler(this);
	private Dialog progressDialog = null;

	/**
	 * 获取某一天的会表
	 */
	final void loadMeetingsByDay(Calendar day) {
		// The day's request is written with the screen (issue 12).
	}

	/**
	 * 重新加载当天的会表
	 */
	final void reload() {
		loadMeetingsByDay(date);
	}

	/**
	 * 删除会表
	 */
	final void deleteMeeting(String meetingId) {
		// The delete request is written with the screen (issue 12).
	}

	/**
	 * 没有会表时显示空视图
	 */
	final void checkEmptyView() {
		View emptyView = meetingListView.getEmptyView();
		if (emptyView != null) {
			emptyView.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 关闭加载状态
	 */
	final void hideLoading() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
