/*
 * Turns a news list response into messages for IndustryNewsListActivity's handler. Parsed JSON is
 * sent as what 1 with the PageModel. A parse exception or network error is sent as what 0 with a
 * text.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_Yuqing;
import com.raldara.iwork.module.PageModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class NewsLoadCallback implements ResponseCallback {
	final IndustryNewsListActivity activity;
	NewsLoadCallback(IndustryNewsListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String data, int taskId) {
		try{
			PageModel<IWork_Yuqing> pageModel = ApiJsonParser
					.parseYuqingPage(data);
			activity.handler.sendMessage(activity.handler.obtainMessage(1, pageModel));
		}catch (Exception e){
			activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable e) {
		// A null e.getMessage() is printed as "null" by the string concatenation.
		activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败："+e.getMessage()));
	}

}
