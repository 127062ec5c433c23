/*
 * Lists the meetings of one day, taken from the "date" extra or today, by posting the day as
 * yyyy-MM-dd to /meeting/list.do. The add button and row taps open AddMeetActivity, and long
 * presses open a delete confirmation. A RESULT_OK return from the editor reloads the same day.
 * DayMeetHandler handles network replies, and longClickPosition carries the pressed row from the
 * delete dialog to that handler.
 */
package com.raldara.iwork.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.module.IWork_Meeting;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * 某一天的会表列表
 */
public class DayMeetActivity extends IActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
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
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daymeet);
		date = (Calendar) getIntent().getSerializableExtra("date");
		if (date == null) {
			// Without a date extra the screen shows today, and the title shows that day.
			date = Calendar.getInstance();
		}
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText(dayFormat.format(date.getTime()));
		((TextImageView) titleLayout.getRightMenu()).setImageResource(R.drawable.ic_iwork_refresh_white);
		titleLayout.getLeftMenu().setOnClickListener(new DayMeetBackListener(this));
		titleLayout.getRightMenu().setOnClickListener(new DayMeetReloadListener(this));

		meetingListView = (ListView) findViewById(R.id.listView);
		View emptyView = findViewById(R.id.emptyView);
		// The empty view is clickable as well and has its own listener.
		emptyView.setOnClickListener(new DayMeetFilterListener(this));
		meetingListView.setEmptyView(emptyView);
		meetingListView.setOnItemClickListener(this);
		meetingListView.setOnItemLongClickListener(this);
		findViewById(R.id.btnAdd).setOnClickListener(this);

		loadMeetingsByDay(date);
	}

	/**
	 * 新建或编辑会表成功后重新加载
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads, so backing out of the editor leaves the list as it is; add and
		// open both use request code 1.
		if (resultCode == RESULT_OK) {
			reload();
		}
	}

	/**
	 * 新建会表,日期为当前显示的日期
	 */
	@Override
	public void onClick(View v) {
		// Only the add button uses this listener, so the view is not checked; the shown day is
		// passed so a new meeting starts on it.
		Intent intent = new Intent(getApplicationContext(), AddMeetActivity.class);
		intent.putExtra("date", date);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), AddMeetActivity.class);
		// The meeting object itself is passed, so AddMeetActivity opens in view mode and makes no
		// detail request.
		intent.putExtra("meeting", adapter.getMeeting(position));
		startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 删除成功后 DayMeetHandler 按此位置移除该行
		longClickPosition = position;
		IWork_Meeting meeting = adapter.getMeeting(position);
		// The dialog listener gets the meeting's user code and the meeting; returning true
		// consumes the long press, so no item click follows.
		new AlertDialog.Builder(this).setMessage("确定要删除此会表？")
				.setPositiveButton("确定", new DeleteMeetingDialogListener(this, meeting.getUserCode(), meeting))
				.setNegativeButton("取消", null).show();
		return true;
	}

	/**
	 * 获取某一天的会表
	 */
	final void loadMeetingsByDay(Calendar day) {
		HttpRequest request = new HttpRequest("/meeting/list.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		// The server receives the same yyyy-MM-dd text that the title shows.
		params.put("date", dayFormat.format(day.getTime()));
		request.setParams(params);
		request.setCallback(new MeetingListCallback(this));
		request.start();
		// Loads and deletes share one reusable loading dialog.
		showLoading();
	}

	/**
	 * 重新加载当天的会表
	 */
	final void reload() {
		// Always reloads the day the screen was opened with.
		loadMeetingsByDay(date);
	}

	/**
	 * 删除会表
	 */
	final void deleteMeeting(String meetingId) {
		HttpRequest request = new HttpRequest("/meeting/delete.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("id", meetingId);
		request.setParams(params);
		request.setCallback(new MeetingDeleteCallback(this));
		request.start();
		showLoading();
	}

	/**
	 * 没有会表时显示空视图
	 */
	final void checkEmptyView() {
		View emptyView = meetingListView.getEmptyView();
		if (emptyView != null) {
			// Shown when there is no adapter yet or it has no rows, hidden otherwise.
			emptyView.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	final void showLoading() {
		// Created on first use and reused; a dialog that is already visible is not shown again.
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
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
