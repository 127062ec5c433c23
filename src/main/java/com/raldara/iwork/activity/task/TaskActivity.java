/*
 * Screen that only inflates the task_layout resource on creation and adds no behaviour of its own.
 */
package com.raldara.iwork.activity.task;

import android.app.Activity;
import android.os.Bundle;

import com.raldara.iwork.R;

public class TaskActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_layout);
	}

}
