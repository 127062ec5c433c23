/*
 * Applies the results that NoticeHistoryCallback posts to the notice history screen. What 1
 * carries a PageModel whose notices fill or extend the list, and what 0 carries an error text that
 * is shown as a toast.
 */
package com.raldara.iwork.activity;

import android.widget.Toast;

final class HistoryHandler extends android.os.Handler {
	final NoticeMessageHistory history;
	HistoryHandler(NoticeMessageHistory historyActivity){
		this.history=historyActivity;
	}
	
	  public void handleMessage(android.os.Message message) {
	        super.handleMessage(message);
	        // The loading dialog is dismissed for every message, including failures and unknown
	        // codes.
	        history.dismissLoadingDialog();
	        switch (message.what) {
	            case 1:
	            	com.raldara.iwork.module.PageModel model = (com.raldara.iwork.module.PageModel) message.obj;
	                if(model != null){
	                    history.totalCount = model.getTotalCount();
	                    // On page 1 the old rows are cleared before the new page is added, so a
	                    // reload replaces the list. Later pages are appended.
	                    if(history.adapter != null && history.currentPage == 1){
	                        history.adapter.clear();
	                    }
	                    // The first page that arrives creates the adapter around the page's own
	                    // result list and attaches it to the list view.
	                    if(history.adapter == null){
	                        history.adapter = new NoticeListAdapter(history.getApplicationContext(),model.getResult());
	                        history.listView.setAdapter(history.adapter);
	                    } else {
	                        history.adapter.addNotices(model.getResult());
	                    }
	                }
	                break;
	            case 0:
	            	Object obj = message.obj;
	            	// A null obj falls back to a fixed failure text. Unlike OrgInfoHandler, this
	            	// handler does not change currentPage on failure.
	            	String error = obj == null ? "获取数据失败" : obj.toString();
	                Toast.makeText(history.getApplicationContext(),error,Toast.LENGTH_SHORT).show();
	                break;
	            default:break;
	        }
	    }
}
