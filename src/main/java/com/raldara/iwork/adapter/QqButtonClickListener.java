/*
 * Click listener that each group row's button in ContactGroupAdapter receives. It keeps a
 * reference to that adapter.
 */
package com.raldara.iwork.adapter;

import android.view.View;

final class QqButtonClickListener implements android.view.View.OnClickListener {

	QqButtonClickListener(ContactGroupAdapter groupAdapter) {
		adapter = groupAdapter;

	}

	public final void onClick(View v) {
	}

	final ContactGroupAdapter adapter;
}
