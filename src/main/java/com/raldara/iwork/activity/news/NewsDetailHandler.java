/*
 * Applies news detail load results to its activity on the handler's thread. Message what 2 stores
 * the NewsDetail from msg.obj and shows it when it is non-null. What 0 shows a short toast with
 * the text of msg.obj, or a default failure message when it is null. Other codes are ignored.
 */
package com.raldara.iwork.activity.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.news.NewsDetail;

final class NewsDetailHandler extends Handler {
	final NewsDetailActivity activity;
	
	NewsDetailHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			activity.detail = (NewsDetail) msg.obj;
			if (activity.detail != null) {
				NewsDetailActivity.showDetail(activity, activity.detail);
			}
			break;
		case 0:
			String error = "获取数据失败";
			Object e = msg.obj;
			if (e!=null) {
				error = e.toString();
			}
			Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
