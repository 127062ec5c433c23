/*
 * Shows one meeting entry, starting in one of three ways: new (no meeting and no detailId), from a
 * meeting object in the intent, or loaded by detailId from /meeting/detail.do. onCreate wires the
 * form, then fillForm copies the meeting into the fields and enables them only while isCreating.
 * saveMeeting validates the entry and posts it to /meeting/save.do. Network results come back
 * through AddMeetHandler, which hides the progress dialog and either refills the form or closes
 * the screen. The shared calendar seeds the time pickers.
 */
package com.raldara.iwork.calendar;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.module.IWork_Meeting;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 新建、查看或编辑会表
 */
public class AddMeetActivity extends IActivity {
	IWork_Meeting meeting;
	/**
	 * 是否处于编辑(新建)状态
	 */
	boolean isCreating = false;
	TextImageView rightMenu;
	EditText titleEdit;
	EditText contentEdit;
	EditText siteEdit;
	/**
	 * Parses and formats meeting times to the minute; fillForm expects the stored start time to
	 * follow this pattern.
	 */
	DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	TextView startTimeView;
	TextView endTimeView;
	/**
	 * 选中为会议,否则为活动
	 */
	RadioButton meetingRadio;
	RadioButton activityRadio;
	/**
	 * 开始时间的小时和分钟
	 */
	int startIndex = 0;
	int endIndex = 0;
	/**
	 * Starts at the current time, then takes the intent's date and later the meeting's start time;
	 * the time pickers open at its hour and minute.
	 */
	Calendar calendar = Calendar.getInstance();
	TextView usersView;
	/**
	 * 只在编辑状态下可用的控件
	 */
	private View[] formViews;
	Handler handler = new AddMeetHandler(this);
	private Dialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmeet);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("会表");
		rightMenu = (TextImageView) titleLayout.getRightMenu();
		titleLayout.getLeftMenu().setOnClickListener(new HideKeyboardBackListener(this));

		String id = getIntent().getStringExtra("detailId");
		meeting = (IWork_Meeting) getIntent().getSerializableExtra("meeting");
		Calendar date = (Calendar) getIntent().getSerializableExtra("date");
		// A date from the day list only moves the calendar and is not written into the form.
		if (date != null) {
			calendar.setTime(date.getTime());
		}
		// 没有会表也没有会表id时为新建
		isCreating = meeting == null && TextUtils.isEmpty(id);
		// The right button reads "保存" for a new entry and "编辑" otherwise; SaveMeetingListener
		// handles both cases.
		rightMenu.setText(isCreating ? "保存" : "编辑");
		rightMenu.setOnClickListener(new SaveMeetingListener(this));

		titleEdit = (EditText) findViewById(R.id.etTitle);
		contentEdit = (EditText) findViewById(R.id.etContent);
		siteEdit = (EditText) findViewById(R.id.etSite);
		startTimeView = (TextView) findViewById(R.id.tvStart);
		endTimeView = (TextView) findViewById(R.id.tvEnd);
		meetingRadio = (RadioButton) findViewById(R.id.rbMeeting);
		activityRadio = (RadioButton) findViewById(R.id.rbActivity);
		usersView = (TextView) findViewById(R.id.tvUsers);
		View startButton = findViewById(R.id.ivStart);
		View endButton = findViewById(R.id.ivEnd);
		View usersButton = findViewById(R.id.ivSelectUsers);
		// The start and end fields and their icons each get their own listener class.
		startTimeView.setOnClickListener(new ShowStartPickerListener(this));
		startButton.setOnClickListener(new ShowStartPickerAltListener(this));
		endTimeView.setOnClickListener(new ShowEndPickerListener(this));
		endButton.setOnClickListener(new ShowEndPickerAltListener(this));
		usersButton.setOnClickListener(new AddMeetSelectUsersListener(this));
		// fillForm enables or disables these controls together; usersView itself is not listed,
		// only its selection button.
		formViews = new View[] { titleEdit, contentEdit, siteEdit, startTimeView, endTimeView, startButton,
				endButton, meetingRadio, activityRadio, usersButton };

		// A detailId starts an asynchronous load. The form is still filled right away with
		// whatever meeting came in the intent, and it is filled again when the handler gets code
		// 2.
		if (!TextUtils.isEmpty(id)) {
			HttpRequest request = new HttpRequest("/meeting/detail.do");
			Map<String, String> params = AppStorage.buildRequestParams();
			params.put("id", id);
			request.setParams(params);
			request.setCallback(new MeetingDetailCallback(this));
			request.start();
			showProgress();
		}
		// Also runs with a null meeting, in which case only the enabled state of the controls is
		// set.
		fillForm(meeting);
	}

	/**
	 * 参会人员选择返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; the returned users are copied into a new ArrayList on the
		// meeting, which is created if none exists yet.
		if (resultCode == RESULT_OK && data != null) {
			@SuppressWarnings("unchecked")
			List<IWork_USER> users = (List<IWork_USER>) data.getSerializableExtra("userList");
			if (users != null) {
				if (meeting == null) {
					meeting = new IWork_Meeting();
				}
				meeting.setUserList(new ArrayList<IWork_USER>(users));
				usersView.setText(meeting.getJoiners());
			}
		}
		// 退出通讯录的多选模式
		SelectionManager.getInstance().setSelectAll(false);
	}

	/**
	 * 将会表内容填入编辑框,编辑状态下才可修改
	 */
	final void fillForm(IWork_Meeting meeting) {
		if (meeting != null) {
			titleEdit.setText(meeting.getTitle());
			contentEdit.setText(meeting.getContent());
			siteEdit.setText(meeting.getSite());
			startTimeView.setText(meeting.getMeetingTime());
			endTimeView.setText(meeting.getMeetingEndTime());
			// Flag "0" checks the meeting radio; any other value, null included, checks the
			// activity radio.
			meetingRadio.setChecked("0".equals(meeting.getFlag()));
			activityRadio.setChecked(!"0".equals(meeting.getFlag()));
			usersView.setText(meeting.getJoiners());
			// 结束时间与原开始时间比较,日期沿用会表的日期
			try {
				// The calendar takes the parsed start time so the pickers open there; e.g. a start
				// of 14:05 sets startIndex 14 and endIndex 5. An unparsable time leaves the
				// calendar and both indexes unchanged.
				calendar.setTime(dateTimeFormat.parse(meeting.getMeetingTime()));
				startIndex = calendar.get(Calendar.HOUR_OF_DAY);
				endIndex = calendar.get(Calendar.MINUTE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Runs even for a null meeting, so the controls are enabled exactly when isCreating is
		// true.
		for (View view : formViews) {
			view.setEnabled(isCreating);
		}
	}

	/**
	 * 新建或更新会表
	 */
	final void saveMeeting(IWork_Meeting meeting) {
		// Title, start time and end time are required; content, site and participants are not
		// checked.
		if (TextUtils.isEmpty(meeting.getTitle()) || TextUtils.isEmpty(meeting.getMeetingTime())
				|| TextUtils.isEmpty(meeting.getMeetingEndTime())) {
			Toast.makeText(getApplicationContext(), "标题和时间不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpRequest request = new HttpRequest("/meeting/save.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		// The id is sent only when present, so a new meeting is posted without one.
		if (!TextUtils.isEmpty(meeting.getId())) {
			params.put("id", meeting.getId());
		}
		params.put("title", meeting.getTitle());
		params.put("content", meeting.getContent());
		params.put("site", meeting.getSite());
		params.put("createTime", meeting.getCreateTime());
		params.put("meetingTime", meeting.getMeetingTime());
		params.put("meetingEndTime", meeting.getMeetingEndTime());
		params.put("flag", meeting.getFlag());
		// 没有选择参会人员时为 "0"
		params.put("joinerIds", meeting.getJoinerIds() == null ? "0" : meeting.getJoinerIds());
		request.setParams(params);
		request.setCallback(new MeetingSaveCallback(this));
		// The progress dialog appears after the request starts, and AddMeetHandler hides it on any
		// message.
		request.start();
		showProgress();
	}

	/**
	 * 弹出开始或结束时间选择对话框
	 */
	final void showTimePickerDialog(boolean isStart) {
		// Opens a 24-hour picker at the calendar's current hour and minute; isStart tells
		// StartEndTimeSetListener which field to set.
		new TimePickerDialog(this, new StartEndTimeSetListener(this, isStart),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	final void showProgress() {
		// The loading dialog is created once and reused; calling this while it is visible does
		// nothing.
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void hideProgress() {
		// Does nothing when no dialog exists or none is showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
