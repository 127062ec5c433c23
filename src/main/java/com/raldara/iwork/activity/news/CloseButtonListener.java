/*
 * Click listener that finishes its news detail activity, so whatever view it is attached to closes
 * the screen.
 */
package com.raldara.iwork.activity.news;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	
	final NewsDetailActivity activity;
	
	CloseButtonListener(NewsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}
