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
  // Retries the same page number rather than starting again from page 1.
  NoteListActivity.loadPage(activity, activity.pageNo);
 }
}
