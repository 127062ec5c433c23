/*
 * Receives a request's outcome: the body with its request code, or the failure cause.
 */
package com.raldara.iwork.net;

public interface ResponseCallback {

	void onSuccess(String result,int requestCode);

	void onError(Throwable e);
	
}
