/*
 * Forwards a tap on a label row's menu icon, with the tapped view, to
 * NoteLabelFragment.showLabelMenu for the handler's fragment.
 */
package com.raldara.iwork.note;

import android.view.View;

final class LabelMenuClickListener implements View.OnClickListener {

	final NoteLabelHandler handler;
	
	LabelMenuClickListener(NoteLabelHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(View v) {
		NoteLabelFragment.showLabelMenu(handler.fragment, v);
	}
}
