/*
 * Handles taps on portal items. If the version flag on PortalPageActivity says expired, it shows a
 * toast and stops. Otherwise it opens a fixed portal address as text/html through an ACTION_VIEW
 * intent.
 */
package com.raldara.iwork.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.raldara.iwork.activity.PortalPageActivity;

final class PortalItemClickListener implements OnItemClickListener {

	final PortalFragment fragment;

	PortalItemClickListener(PortalFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent,
			final View view, int position, long id) {
		// 如果过期
		if (PortalPageActivity.versionExpired) {
			Toast.makeText(fragment.getActivity(), "您的版本已过期", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The position and view are ignored, so every item opens the same page.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String url = "http://portal.example";
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "text/html");
			fragment.startActivity(intent);
		}
	}

}
