/*
 * Adapts HttpRequest's ResponseCallback to a ResultCallback. The private constructor builds,
 * configures and starts the request at once, so creating the object is sending it. Each reply is
 * forwarded as onResult(514, body, tag) or onResult(513, error message, tag). Neither public
 * constructor uses its context argument.
 */
package com.raldara.iwork.net;

import android.content.Context;

import java.util.Map;

/**
 * 以完整地址发出的异步请求, 创建即开始; 成功回调 514, 失败回调 513, 第三个参数为请求标记
 */
public class HttpRequestTask implements ResponseCallback {

	private final ResultCallback callback;

	private final int tag;

	public HttpRequestTask(Context context, ResultCallback callback, String url, Map<String, String> params, int tag) {
		// The tag form always uses POST.
		this(callback, url, params, HttpRequest.METHOD_POST, tag);
	}

	public HttpRequestTask(Context context, ResultCallback callback, String url, Map<String, String> params, String method) {
		// The method form always reports tag 0, so its callers can't tell concurrent requests
		// apart by tag.
		this(callback, url, params, method, 0);
	}

	private HttpRequestTask(ResultCallback callback, String url, Map<String, String> params, String method, int tag) {
		this.callback = callback;
		this.tag = tag;
		HttpRequest request = new HttpRequest(url, method);
		request.setParams(params);
		// Set before start, since the request begins immediately after.
		request.setCallback(this);
		request.start();
	}

	@Override
	public void onSuccess(String result, int requestCode) {
		callback.onResult(514, result, tag);
	}

	@Override
	public void onError(Throwable e) {
		callback.onResult(513, e.getMessage(), tag);
	}
}
