/*
 * Keeps the banner's dot indicator and auto-advance timer in step with the gallery. Each selection
 * moves the dot to position modulo pageCount and restarts the fragment's delayed message 111.
 */
package com.raldara.iwork.contact;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class BannerPageSelectedListener implements OnItemSelectedListener {
	final PortalFragment fragment;

	private final int pageCount;

	BannerPageSelectedListener(PortalFragment fragment, int pageCount) {
		this.fragment = fragment;
		this.pageCount = pageCount;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.dotView.setDotPosition(position % pageCount);
		// Removing any pending message first leaves exactly one queued. The next automatic flip
		// then waits a full interval after every selection, manual or automatic.
		fragment.handler.removeMessages(111);
		fragment.handler.sendEmptyMessageDelayed(111,
				fragment.bannerIntervalMillis);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
