/*
 * Advances from the note page: onAutoAdvance posts ShowPage4Task on the host, delayed 3000 ms.
 */
package com.raldara.iwork.rules.widget;

final class NoteAdvanceListener implements AutoAdvanceListener {
	final AutoPlayPagerHost owner;

	NoteAdvanceListener(AutoPlayPagerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new ShowPage4Task(this), 3000);
	}
}
