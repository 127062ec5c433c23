package com.raldara.iwork.note;

import android.view.View;

/**
 * 重新加载事件
 * 
 */
final class ReloadClickListener implements View.OnClickListener {
 final NoteListActivity activity;

 ReloadClickListener(NoteListActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onClick(View v) {
  // Starts again from page 1, which replaces the rows.
  NoteListActivity.resetPageNo(activity);
  NoteListActivity.loadPage(activity, activity.pageNo);
 }
}
