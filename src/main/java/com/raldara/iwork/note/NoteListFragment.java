/*
 * Lists all notes ten per page. loadPage posts /note/findAll.do, NotePageFragmentCallback parses
 * the reply, and NoteListFragmentHandler fills or extends the adapter. When the list stops
 * scrolling at the last row while fewer than totalCount rows are loaded, the next page is fetched.
 * onResume and an OK result from the editor both reload from page 1. A long press records the
 * row's position, asks for confirmation and posts /note/delete.do, and the handler then removes
 * that row.
 */
package com.raldara.iwork.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.NoteListAdapter;
import com.raldara.iwork.contact.BaseFragment;
import com.raldara.iwork.module.NoteModel;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;

import java.util.Map;

/**
 * 全部笔记
 * 
 */
public final class NoteListFragment extends BaseFragment implements
  AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
  AdapterView.OnItemLongClickListener {

 NoteListAdapter adapter = null;
 private boolean atBottom = false;
 /**
  * currentPage is the last page requested. The handler clears the rows when it is 1 and lowers it
  * when a page fetch fails.
  */
 int currentPage = 1;
 /**
  * totalCount comes from the last page reply and caps paging in onScroll. It stays 0 until the
  * first reply arrives, so no further pages load before that.
  */
 int totalCount = 0;
 private Dialog progressDialog = null;
 Handler handler = new NoteListFragmentHandler(this);
 ListView listView;
 /**
  * -1 means no row is waiting for deletion. The value is set on a long press, then read and reset
  * by the handler after a successful delete.
  */
 int selectedPosition = -1;

 private void loadPage(int pageNo) {
  HttpRequest request = new HttpRequest("/note/findAll.do");
  Map<String, String> params = AppStorage.buildRequestParams();
  params.put("pageSize", "10");
  params.put("pageNo", pageNo + "");
  request.setParams(params);
  request.setCallback(new NotePageFragmentCallback(NoteListFragment.this));
  request.start();
  showProgress();
 }

 final void deleteNote(String noteId) {
  HttpRequest request = new HttpRequest("/note/delete.do");
  Map<String, String> params = AppStorage.buildRequestParams();
  params.put("noteId", noteId);
  request.setParams(params);
  request.setCallback(new DeleteNoteFragmentCallback(NoteListFragment.this));
  request.start();
  showProgress();
 }

 final void showProgress() {
  // The dialog is created on the first request and reused afterwards. The isShowing check keeps
  // overlapping requests from showing it twice.
  if (progressDialog == null) {
   progressDialog = AppUtils.createLoadingDialog(getActivity());
  }
  if (!progressDialog.isShowing()) {
   progressDialog.show();
  }
 }

 final void hideProgress() {
  if (progressDialog != null && progressDialog.isShowing()) {
   progressDialog.dismiss();
  }
 }

 @Override
 public final void onActivityCreated(Bundle savedInstanceState) {
  super.onActivityCreated(savedInstanceState);
  listView = (ListView) getView().findViewById(R.id.listView);
  listView.setOnScrollListener(this);
  listView.setOnItemClickListener(this);
  listView.setOnItemLongClickListener(this);
 }

 @Override
 public final void onActivityResult(int requestCode, int resultCode,
   Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  if (resultCode == Activity.RESULT_OK) {
   // Any request returning RESULT_OK reloads from page 1, which replaces the rows.
   loadPage(currentPage = 1);
  }
 }

 @Override
 public final View onCreateView(LayoutInflater inflater, ViewGroup container,
   Bundle savedInstanceState) {
  super.onCreateView(inflater, container, savedInstanceState);
  return inflater.inflate(R.layout.fragment_notelist, null);
 }

 @Override
 public final void onItemClick(AdapterView<?> parent, View v,
   int position, long id) {
  NoteModel note = ((NoteListAdapter) parent.getAdapter())
    .getNote(position);
  Intent intent = new Intent(getActivity(), AddNoteActivity.class);
  intent.putExtra("note", note);
  // Opening the note for a result lets edits come back through onActivityResult.
  startActivityForResult(intent, 1);
 }

 @Override
 public final boolean onItemLongClick(AdapterView<?> parent, View v,
   int position, long id) {
  // The position is saved before the dialog opens, so the handler can remove that row once the
  // delete succeeds.
  selectedPosition = position;
  NoteModel note = (NoteModel) parent.getAdapter().getItem(position);
  new AlertDialog.Builder(this.getActivity())
    .setMessage("确定要删除此条目？")
    .setPositiveButton("确定",
      new FragmentDeleteNoteListener(NoteListFragment.this, note))
    .setNegativeButton("取消", null).show();
  // Returning true consumes the long press, so the item click does not also open the editor.
  return true;
 }

 @Override
 public final void onResume() {
  super.onResume();
  // Resetting to page 1 on every resume means returning to the screen replaces the rows with a
  // fresh first page.
  loadPage(currentPage = 1);
 }

 @Override
 public final void onScroll(AbsListView view, int firstVisibleItem,
   int visibleItemCount, int totalItemCount) {
  Log.e("note", new StringBuilder(String.valueOf(firstVisibleItem))
    .append("  ").append(visibleItemCount).append("  ")
    .append(totalItemCount).append("  ").append(totalCount)
    .toString());
  // For example, first 5, visible 5, total 10 and totalCount 23 give atBottom true. Once all 23
  // rows are loaded, total equals totalCount and paging stops.
  if ((firstVisibleItem + visibleItemCount == totalItemCount)
    && totalItemCount > 0 && totalItemCount < totalCount) {
   atBottom = true;
  } else {
   atBottom = false;
  }
 }

 @Override
 public final void onScrollStateChanged(AbsListView view, int scrollState) {
  if (atBottom && scrollState == SCROLL_STATE_IDLE) {
   // The page number is increased before the request, so the following page is fetched; a
   // request that fails takes it back.
   loadPage(++currentPage);// 加载更多
  }
 }
}
