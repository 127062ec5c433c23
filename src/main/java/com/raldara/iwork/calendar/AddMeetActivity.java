package com.raldara.iwork.calendar;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.module.IWork_Meeting;
import com.raldara.iwork.view.TextImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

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
	DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	TextView startTimeView;
	TextView endTimeView;
	/**
	 * 选中为会议,否则为活动
	 */
	RadioButton meetingRadio;
	/**
	 * 开始时间的小时和分钟
	 */
	int startIndex = 0;
	int endIndex = 0;
	Calendar calendar = Calendar.getInstance();

	/**
	 * 将会表内容填入编辑框
	 */
	final void fillForm(IWork_Meeting meeting) {
		if (meeting != null) {
			titleEdit.setText(meeting.getTitle());
			contentEdit.setText(meeting.getContent());
			siteEdit.setText(meeting.getSite());
			startTimeView.setText(meeting.getMeetingTime());
			endTimeView.setText(meeting.getMeetingEndTime());
			meetingRadio.setChecked("0".equals(meeting.getFlag()));
		}
	}

	/**
	 * 新建或更新会表
	 */
	final void saveMeeting(IWork_Meeting meeting) {
		// The save request is written with the screen (issue 12).
	}

	/**
	 * 弹出开始或结束时间选择对话框
	 */
	final void showTimePickerDialog(boolean isStart) {
		new TimePickerDialog(this, new StartEndTimeSetListener(this, isStart),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}
}
