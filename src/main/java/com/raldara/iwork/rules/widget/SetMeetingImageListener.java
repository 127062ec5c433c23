package com.raldara.iwork.rules.widget;

import android.widget.ImageView;

import com.raldara.iwork.R;

/**
 * Sets ic_iwork_metting_05 in onAnimationEnd; mettingIv05 must be an ImageView, since the cast is
 * unchecked.
 */
final class SetMeetingImageListener extends AutoPlayAnimListener {
	final MeetingPage owner;

	SetMeetingImageListener(MeetingPage host, MeetingPage owner) {
		super(host);
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		((ImageView) owner.mettingIv05)
				.setImageResource(R.drawable.ic_iwork_metting_05);
	}
}
