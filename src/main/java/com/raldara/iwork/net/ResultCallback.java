/*
 * Callback delivering a request code with a text result and an integer result.
 */
package com.raldara.iwork.net;

public interface ResultCallback {
	
	void onResult(int requestCode, String resultText, int resultValue);
}
