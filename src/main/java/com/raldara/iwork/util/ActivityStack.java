/*
 * Tracks open activities in one static stack so that groups of screens can be closed together.
 * pushActivity adds each screen, creating the stack on first use, and the finish methods take from
 * the top, calling finish and removing each one. peekTop returns null for a missing or empty
 * stack, which ends those loops. The singleton instance holds no state of its own.
 */
package com.raldara.iwork.util;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public final class ActivityStack {

	private static Stack<Activity> activities;

	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 从栈顶开始关闭界面，直到栈空或遇到 Book 界面为止
	 */
	public static void finishActivitiesAboveBook(Activity activity) {
		// The argument only gates the loop; its value is not otherwise used.
		if (activity != null) {
			Activity top;
			// Stops at the first activity whose simple class name is "Book", leaving it and
			// everything below it open.
			while ((top = peekTop()) != null) {
				if (top != null
						&& !"Book".equals(top.getClass().getSimpleName())) {
					top.finish();
					// Stack.remove(Object) removes the first equal element from the bottom, so an
					// activity pushed twice loses its lower entry first.
					activities.remove(top);
				} else
					return;
			}
		}
	}

	public static void finishAll() {
		Activity top;
		while ((top = peekTop()) != null) {
			top.finish();
			activities.remove(top);
		}
	}

	public static void pushActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
		Log.i("lgs", "pushActivity=" + activities.size() + "="
				+ activity.getClass().getSimpleName());
	}

	private static Activity peekTop() {
		Activity top = null;
		if (activities != null && !activities.isEmpty())
			top = activities.lastElement();
		return top;
	}
}
