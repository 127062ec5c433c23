/*
 * Keeps link navigation inside the WebView, and closes the activity's progress dialog when a page
 * finishes loading.
 */
package com.raldara.iwork.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	/**
	 * 执行加载URL
	 */
	final WebViewActivity activity;

	WebPageClient(WebViewActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// Returning true after loading the url in the same view keeps navigation inside the app
    	// instead of handing it to another app.
    	view.loadUrl(url);
        return true;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public void onPageFinished(WebView view, String url){
    	super.onPageFinished(view, url);
    	// Runs on every page that finishes, including pages reached later by links.
    	WebViewActivity.dismissProgressDialog(activity);
    }
}
