/*
 * Intro page that animates a contacts demo. createView inflates the layout and keeps its views,
 * and reset, which reads them, builds and starts the whole sequence again. Two sets run side by
 * side: a hand that grows and then fades, and a chain in which the flipper slides out, the second
 * image scales and fades in, and the first image fades back in. When that chain ends,
 * AutoAdvanceOnEnd tells the page listener; stopAutoPlay removes listeners and stops both sets.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.raldara.iwork.R;

/**
 * The contacts page.
 */
public final class ContactsPage extends AutoPlayPage {
	private AnimatorSet contactsAnim, handMoveAnim;
	private View contactsSecondLayout, contactsIv05, contactsIv06,
			contactHandIv;
	ViewFlipper contactsFlipper;

	int currentPage = 0;

	public ContactsPage(final Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contact = inflater.inflate(R.layout.layout_viewpager_contacts,
				null);
		contactsFlipper = (ViewFlipper) contact
				.findViewById(R.id.vf_contacts_container);
		contactsSecondLayout = contact
				.findViewById(R.id.layout_contacts_second);
		contactHandIv = contact.findViewById(R.id.iv_contact_hand);
		contactsIv05 = contact.findViewById(R.id.iv_contacts_05);
		contactsIv06 = contact.findViewById(R.id.iv_contacts_06);
		return contact;
	}

	@Override
	protected void reset() {
		// Each replay starts again from the flipper's first child.
		currentPage = 0;
		contactsFlipper.setDisplayedChild(currentPage);

		// flipSet below plays these with zero duration, so both images jump to their starting
		// state at once instead of fading.
		AnimatorSet flip1 = fadeOut(contactsIv05);
		AnimatorSet flip2 = fadeOut(contactsIv06);
		handMoveAnim = new AnimatorSet();
		// The hand's scale goes from 2 to 5 and its alpha from 1 to 0.
		ObjectAnimator handScaleY = ObjectAnimator.ofFloat(contactHandIv, "scaleY", new float[] { 2.f, 5.f });
		ObjectAnimator handScaleX = ObjectAnimator.ofFloat(contactHandIv, "scaleX", new float[] { 2.f, 5.f });
		ObjectAnimator handFade = ObjectAnimator.ofFloat(contactHandIv, "alpha", new float[] { 1.f, 0.f });
		// Both scales run together, and the fade starts only when they finish.
		handMoveAnim.play(handScaleY).with(handScaleX).before(handFade);

		handMoveAnim.setStartDelay(250L);
		// A set's duration applies to each of its children, so after the 250 ms delay the hand
		// grows for 350 ms and then fades for 350 ms, ending 950 ms in.
		handMoveAnim.setDuration(350L);

		handMoveAnim.start();

		// Attached after start; with the 250 ms start delay the set can't have ended yet.
		handMoveAnim.addListener(new AdvanceSlideListener(this, this,
				handMoveAnim));

		AnimatorSet flipSet = new AnimatorSet();
		flipSet.playTogether(flip1, flip2);
		// Zero duration turns the two fades into an immediate jump to their end values.
		flipSet.setDuration(0L);
		flipSet.start();

		ObjectAnimator flip3 = ObjectAnimator.ofFloat(contactsIv05, "alpha", new float[] { 0, 1 });
		flip3.setStartDelay(350L);
		flip3.setDuration(750L);

		ObjectAnimator contactLeave = ObjectAnimator.ofFloat(contactsFlipper, "translationX",
				new float[] { 0, -getWidth() });
		contactLeave.setDuration(3000L);

		AnimatorSet container = new AnimatorSet();
		ObjectAnimator flip4 = ObjectAnimator.ofFloat(contactsIv06, "alpha", new float[] { 0f, 1f });

		AnimatorSet scaleArea = new AnimatorSet();
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(contactsIv06, "scaleY", new float[] { 0.f, 1.f });

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(contactsIv06, "scaleX", new float[] { 0.f, 1.f });

		// The second image grows from nothing to full size while it fades in.
		scaleArea.play(scaleY).with(scaleX).with(flip4);

		// Each step waits for the previous one: the slide, then the scale-in, then flip3 fading
		// the first image in after its own 350 ms delay.
		container.playSequentially(contactLeave, scaleArea, flip3);

		contactsAnim = new AnimatorSet();
		// Wrapping container in an outer set lets the 200 ms start delay and the end listener sit
		// on that outer set.
		contactsAnim.playSequentially(new Animator[] { container });
		contactsAnim.setStartDelay(200L);
		contactsAnim.start();
		contactsAnim.addListener(new AutoAdvanceOnEnd(this));

	}

	@Override
	public void stopAutoPlay() {
		if (null != handMoveAnim) {
			// Listeners are removed before stopping, so cancelling does not fire the advance
			// callbacks.
			handMoveAnim.removeAllListeners();
			handMoveAnim.cancel();
		}
		if (null != contactsAnim) {
			contactsAnim.removeAllListeners();
			// end jumps every child to its final value before cancel, leaving the views in their
			// finished state rather than mid-animation.
			contactsAnim.end();
			contactsAnim.cancel();
		}
	}
}
