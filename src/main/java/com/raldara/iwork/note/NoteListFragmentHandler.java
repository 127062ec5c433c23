/*
 * Applies request results to NoteListFragment. what 0 shows a toast with the text, what 1 loads a
 * page into the adapter, and what 2 removes the deleted row.
 */
package com.raldara.iwork.note;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.NoteListAdapter;
import com.raldara.iwork.module.NotePageModel;

final class NoteListFragmentHandler extends Handler {
 final NoteListFragment fragment;

 NoteListFragmentHandler(NoteListFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public final void handleMessage(Message msg) {
  super.handleMessage(msg);
  // The dialog is hidden before the attachment check, so it closes even when the fragment has left
  // its activity.
  fragment.hideProgress();
  if (fragment.getActivity() == null) {
   return;
  }
  switch (msg.what) {
  // 失败
  case 0:
   Object obj = msg.obj;
   String msgStr = obj == null ? "获取数据失败" : obj.toString();
   Toast.makeText(fragment.getActivity(), msgStr, Toast.LENGTH_SHORT)
     .show();
   // a page that failed to arrive is asked for again at the next stop at the bottom
   fragment.currentPage -= msg.arg1;
   break;
  // 成功加载列表
  case 1:
   NotePageModel pageModel = (NotePageModel) msg.obj;
   if (pageModel != null) {
    fragment.totalCount = pageModel.getTotalCount();
    // 删除原来列表
    if (fragment.adapter != null && fragment.currentPage == 1) {
     fragment.adapter.clear();
    }
    // 显示新的列表
    if (fragment.adapter == null) {
     // The first page to arrive creates the adapter and attaches it. Later pages are appended to
     // it.
     fragment.adapter = new NoteListAdapter(fragment.getActivity(),
       pageModel.getResult());
     fragment.listView.setAdapter(fragment.adapter);
    } else {
     fragment.adapter.addNotes(pageModel.getResult());
    }
   }
   break;
  // 删除成功
  case 2:
   if (fragment.adapter != null && fragment.selectedPosition >= 0) {
    fragment.adapter.removeNote(fragment.selectedPosition);
    fragment.selectedPosition = -1;
   }
   break;
  }
 }
}
