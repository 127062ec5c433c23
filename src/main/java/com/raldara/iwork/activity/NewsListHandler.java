/*
 * Applies news results after hiding the loading indicator. What 1 carries a PageModel: its items
 * replace the list on page 1 and are appended on later pages. What 0 shows obj, or a default text,
 * as a short toast.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.PageModel;

final class NewsListHandler extends Handler {
	final IndustryNewsListActivity activity;
	NewsListHandler(IndustryNewsListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissLoading();
		
		switch (msg.what) {
		case 1:
			PageModel pageModel = (PageModel) msg.obj;
			if (pageModel!=null) {
				activity.totalItems = pageModel.getTotalCount();
				// 清理当前数据列表
				if (activity.adapter!=null && activity.pageNo==1) {
					activity.adapter.clearAll();
				}
				if (activity.adapter==null) {
					activity.adapter = new NewsAdapter(activity.getApplicationContext(), pageModel.getResult());
					activity.listView.setAdapter(activity.adapter);
				}else {
					activity.adapter.appendItems(pageModel.getResult());
				}
			}
			break;
		case 0:
			Object o = msg.obj;
			String errorMsg = null;
			if (o==null) {
				errorMsg = "获取数据失败";
			}else {
				errorMsg = o.toString();
			}
				
			Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();	
			break;
		}
	}
}
