/*
 * Applies OrgInfoCallback's results to OrgInfoActivity. What 1 fills or extends the list with a
 * PageModel, and what 0 shows a toast and adjusts pageNo by arg1.
 */
package com.raldara.iwork.activity;

import android.widget.Toast;

final class OrgInfoHandler extends android.os.Handler {
	   final OrgInfoActivity activity;
	   OrgInfoHandler(OrgInfoActivity paramOrgActivity ){
		    activity=paramOrgActivity;
	    }
	   public void handleMessage(android.os.Message message) {
	        super.handleMessage(message);
	        // Loading is dismissed for every message, whatever its code.
	        activity.dismissLoading();
	        switch (message.what) {
	            case 1:
	            	com.raldara.iwork.module.PageModel model = (com.raldara.iwork.module.PageModel) message.obj;
	                if(model != null){
	                    activity.totalCount = model.getTotalCount();
	                    // On page 1 the existing items are cleared first, so a refresh replaces
	                    // them. Later pages are appended.
	                    if(activity.adapter != null && activity.pageNo == 1){
	                        activity.adapter.clearItems();
	                    }
	                    if(activity.adapter == null){
	                        // The first page creates the adapter and attaches it to the list view.
	                        activity.adapter = new InfoReleaseAdapter(activity.getApplicationContext(),model.getResult());
	                        activity.listView.setAdapter(activity.adapter);
	                    } else {
	                    	activity.adapter.addItems(model.getResult());
	                    }
	                }
	                break;
	            case 0:
	            	Object obj = message.obj;
	            	// A null obj uses a fixed failure text instead.
	            	String error = obj == null ? "获取数据失败" : obj.toString();
	                Toast.makeText(activity.getApplicationContext(),error,Toast.LENGTH_SHORT).show();
	                // a page that failed to arrive is asked for again at the next stop at the end
	                activity.pageNo -= message.arg1;
	                break;
	            default:break;
	        }
	    }
}
