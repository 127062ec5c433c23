/*
 * Turns the network result of a page request into messages for YuqingListActivity's handler. A
 * parsed page goes as what 1, while a parse failure or a network error goes as what 0, with text
 * for a toast.
 */
package com.raldara.iwork.activity;

import android.os.Message;

import com.raldara.iwork.module.IWork_Yuqing;
import com.raldara.iwork.module.PageModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class YuqingResultCallback implements ResponseCallback {
	/**
	 * 请求回应回调
	 */
	final YuqingListActivity activity;

	YuqingResultCallback(YuqingListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response, int code) {
		try {
			PageModel<IWork_Yuqing> pageModel = ApiJsonParser.parseYuqingPage(response);
			//数据展示
			Message msg = activity.handler.obtainMessage(1, pageModel);
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			// This message carries no arg1, so arg1 is 0 and the handler leaves pageNo unchanged
			// after a parse failure.
			activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable error) {
		// arg1 1: the page was not fetched, so the handler takes the page number back
		activity.handler.sendMessage(activity.handler.obtainMessage(0, 1, 0,
				"获取数据失败：" + error.getMessage()));
	}

}
