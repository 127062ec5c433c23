/*
 * Screen for composing a task to send. onCreate inflates the createtask layout, sets the title bar
 * text and wires the back image to a FinishClickListener that closes this activity. It also caches
 * the content, time, people, remarks and send views in fields. The time, people and send buttons
 * all report to this activity's onClick, which tells them apart by comparing the clicked view with
 * those fields.
 */
package com.raldara.iwork.activity.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;

public class CreateTaskActivity extends Activity implements OnClickListener {
	EditText contentEditText;
	TextView timeTextView;
	Button timeButton;
	TextView peopleTextView;
	Button peopleButton;
	EditText remarksEditText;
	Button sendButton;

	@Override
	public void onClick(View view) {
		// The comparison is by reference, so it depends on the fields that onCreate assigned from
		// the inflated layout.
		if (view == timeButton) {

		} else if (view == peopleButton) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createtask_layout);
		((ImageView) findViewById(R.id.backIV))
				.setOnClickListener(new FinishClickListener(this));

		((TextView) findViewById(R.id.title_tv)).setText("发起任务下达");
		contentEditText = (EditText) findViewById(R.id.task_content_et);
		timeTextView = (TextView) findViewById(R.id.task_time_tv);
		timeButton = (Button) findViewById(R.id.task_time_bt);
		peopleTextView = (TextView) findViewById(R.id.task_people_tv);
		peopleButton = (Button) findViewById(R.id.task_people_bt);
		remarksEditText = (EditText) findViewById(R.id.task_remarks_et);
		sendButton = (Button) findViewById(R.id.task_send_bt);

		timeButton.setOnClickListener(this);
		peopleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

	}
}
