/*
 * A base FragmentActivity that runs GroupFeatureChecker.check on the current user and this class's
 * simple name on every resume. getPageId returns the result of the same check, and onCreate keeps
 * the checker's shared instance in tracker.
 */
package com.raldara.iwork.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.raldara.iwork.feature.GroupFeatureChecker;

public class IFragmentActivity extends FragmentActivity {
	private GroupFeatureChecker tracker;

	protected final int getPageId() {
		return GroupFeatureChecker.check(((IWorkApplication) getApplication()).getUser2(), getClass().getSimpleName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GroupFeatureChecker.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check's result is discarded here; only getPageId returns it.
		GroupFeatureChecker.check(((IWorkApplication) getApplication()).getUser2(), getClass().getSimpleName());
	}
}
