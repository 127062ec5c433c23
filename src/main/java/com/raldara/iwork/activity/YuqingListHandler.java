/*
 * Applies the result of a page request to YuqingListActivity on the handler's thread. A message
 * with what 0 shows a toast and moves pageNo back by arg1. A message with what 1 stores the total
 * count and adds the page's rows to the list adapter, creating the adapter on first use.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.IWork_Yuqing;
import com.raldara.iwork.module.PageModel;

final class YuqingListHandler extends Handler {
	/**
	 * 消息分发
	 */
	final YuqingListActivity activity;

	YuqingListHandler(YuqingListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		// This runs before the switch, so the dialog closes for every message, including unknown
		// what codes.
		activity.hideProgressDialog();
		switch (msg.what) {
		case 0:
			String showMsg = "获取数据失败";
			if (msg.obj != null) {
				showMsg = msg.obj.toString();
			}
			Toast.makeText(activity.getApplicationContext(), showMsg, Toast.LENGTH_SHORT)
					.show();
			// a page that failed to arrive is asked for again at the next stop at the bottom
			activity.pageNo -= msg.arg1;
			break;
		case 1: {
			PageModel<IWork_Yuqing> pageModel = (PageModel<IWork_Yuqing>) msg.obj;
			if (pageModel != null) {
				activity.totalCount = pageModel.getTotalCount();
				// Page 1 means a fresh load, so rows already shown are dropped before the new page
				// is added below.
				if (activity.adapter != null && activity.pageNo == 1) {
					activity.adapter.clearItems();
				}
				if(activity.adapter == null) {

					activity.adapter = new YuqingListAdapter(activity.getApplicationContext(), pageModel.getResult());
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.addItems(pageModel.getResult());
				}
				
			}
			break;
		}

		default:
			break;
		}
	}
}
