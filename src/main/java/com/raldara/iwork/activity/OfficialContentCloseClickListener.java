/*
 * On a click, finishes the OfficialContent screen.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class OfficialContentCloseClickListener implements View.OnClickListener {
	final OfficialContent content;
	OfficialContentCloseClickListener(OfficialContent paramOfficialContent){
		this.content=paramOfficialContent;
	}

	public void onClick(View paramView) {
		content.finish();
	}
}
