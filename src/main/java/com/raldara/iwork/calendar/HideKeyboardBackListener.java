/*
 * Back handler for the add-meeting screen that first hides the soft keyboard using the decor
 * view's window token and then calls onBackPressed, so the keyboard is not left open.
 */
package com.raldara.iwork.calendar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘并执行返回事件监听类
 * 
 */
final class HideKeyboardBackListener implements View.OnClickListener {
    final AddMeetActivity activity;

    HideKeyboardBackListener(AddMeetActivity addmeetactivity) {
        activity = addmeetactivity;
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 2);
        activity.onBackPressed();
    }
}
