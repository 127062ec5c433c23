package com.raldara.iwork.note;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.NoteListAdapter;
import com.raldara.iwork.module.NotePageModel;

final class NoteListHandler extends Handler {
 final NoteListActivity activity;

 NoteListHandler(NoteListActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void handleMessage(Message msg) {
  super.handleMessage(msg);
  // The progress dialog closes for every message, success or failure.
  activity.hideProgress();
  switch (msg.what) {
  // 失败
  case 0:
   Object obj = msg.obj;
   String msgStr = obj == null ? "获取数据失败" : obj.toString();
   Toast.makeText(activity.getApplicationContext(), msgStr,
     Toast.LENGTH_SHORT).show();
   // a page that failed to arrive is asked for again at the next stop at the end
   activity.pageNo -= msg.arg1;
   break;
  // 成功加载列表
  case 1:
   NotePageModel pageModel = (NotePageModel) msg.obj;
   if (pageModel != null) {
    // Only page 1 replaces the list; later pages append to what is shown.
    activity.totalCount = pageModel.getTotalCount();
    // 删除原来列表
    if (activity.adapter != null && activity.pageNo == 1) {
     activity.adapter.clear();
    }
    // 显示新的列表
    if (activity.adapter == null) {
     // The first page received creates the adapter and binds it to the list.
     activity.adapter = new NoteListAdapter(
       activity.getApplicationContext(), pageModel.getResult());
     activity.listView.setAdapter(activity.adapter);
    } else {
     activity.adapter.addNotes(pageModel.getResult());
    }
   }
   break;
  // 删除成功
  case 2:
   if (activity.adapter != null && activity.selectedPosition >= 0) {
    // Removes the row at selectedPosition, then clears the selection.
    activity.adapter.removeNote(activity.selectedPosition);
    NoteListActivity.clearSelection(activity);
   }
   break;
  }
 }
}
