/*
 * Builds the note page and replays its animation on every reset, in the same way as the meeting
 * page. reset hides images 1–4, 7, 8 and layout 4, then sets the two sliding layouts to their
 * start offsets. It next plays noteAnim in order: image 1 fades in, then image 2 fades in and, a
 * second later, out. After that come image 4, image 3's highlight and a pulse on layout 4. Layout
 * 5 is then swapped for layout 6 with image 7, and image 8 pulses last. createView must have
 * cached the views first, and stopAutoPlay stops noteAnim.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.raldara.iwork.R;

/**
 * The note page.
 */
public final class NotePage extends AutoPlayPage {
	/**
	 * Master set from the latest reset; null until reset runs.
	 */
	private AnimatorSet noteAnim;
	private View noteIv01, noteIv02, noteIv03, noteIv04, noteIv05, noteIv06,
			noteLayout04, noteIv07, noteLayout05, noteLayout06, noteIv08;

	public NotePage(final Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View note = inflater.inflate(R.layout.layout_viewpager_note, null);
		noteIv01 = note.findViewById(R.id.iv_note_01);
		noteIv02 = note.findViewById(R.id.iv_note_02);
		noteIv03 = note.findViewById(R.id.iv_note_03);
		noteIv04 = note.findViewById(R.id.iv_note_04);
		noteIv05 = note.findViewById(R.id.iv_note_05);
		noteIv06 = note.findViewById(R.id.iv_note_06);
		noteIv07 = note.findViewById(R.id.iv_note_07);
		noteIv08 = note.findViewById(R.id.iv_note_08);
		noteLayout04 = note.findViewById(R.id.layout_note_04);
		noteLayout05 = note.findViewById(R.id.layout_note_05);
		noteLayout06 = note.findViewById(R.id.layout_note_06);

		return note;
	}

	@Override
	protected void reset() {
		AnimatorSet accLayouts = new AnimatorSet();
		AnimatorSet img01 = fadeOut(noteIv01);
		AnimatorSet img02 = fadeOut(noteIv02);
		AnimatorSet img03 = fadeOut(noteIv03);
		AnimatorSet img04 = fadeOut(noteIv04);

		AnimatorSet img07 = fadeOut(noteIv07);
		AnimatorSet img08 = fadeOut(noteIv08);
		AnimatorSet noteLayout = fadeOut(noteLayout04);
		accLayouts.playTogether(img01, img02, img03, img04, img07, img08,
				noteLayout);
		accLayouts.start();
		// Layout 5 goes back to rest and layout 6 is parked one width to the right, so the final
		// page turn starts from the same place on every run.
		ViewHelper.setTranslationX(noteLayout05, 0);
		ViewHelper.setTranslationX(noteLayout06, getWidth());

		AnimatorSet accImage1 = fadeInWithDuration(noteIv01, 1000);

		AnimatorSet accImage2 = new AnimatorSet();
		AnimatorSet noteLayout02 = fadeInWithDuration(noteIv02, 0);
		ObjectAnimator slideInLeft = ObjectAnimator.ofFloat(noteIv02, "translationX",
				new float[] { 0, -getWidth() });
		accImage2.play(noteLayout02).with(slideInLeft);
		accImage2.setStartDelay(1000L);

		AnimatorSet accImage3 = new AnimatorSet();
		AnimatorSet noteLayout03 = fadeInWithDuration(noteIv04, 0);
		// Image 4 slides in from 262 px to the right of its place.
		ObjectAnimator slideInFromLeft = ObjectAnimator.ofFloat(noteIv04, "translationX",
				new float[] { 262, 0 });
		accImage3.play(noteLayout03).with(slideInFromLeft);

		AnimatorSet meaningSet = new AnimatorSet();
		ObjectAnimator meaningLayout = ObjectAnimator.ofFloat(noteIv03, "alpha", new float[] { 0f, 1f });
		meaningLayout.setStartDelay(0L);
		AnimatorSet hightLightIn = new AnimatorSet();
		ObjectAnimator hightLightY = ObjectAnimator.ofFloat(noteIv03, "scaleY", new float[] { 0f, 1f });
		ObjectAnimator hightLightX = ObjectAnimator.ofFloat(noteIv03, "scaleX", new float[] { 0f, 1f });
		hightLightIn.play(hightLightY).with(hightLightX);
		// The scale from zero to full size starts only after the alpha fade of image 3 has ended.
		meaningSet.play(hightLightIn).after(meaningLayout);

		AnimatorSet shakeHands01 = new AnimatorSet();
		// Layout 4's alpha runs between half and full. A repeat count of 8 in REVERSE mode gives
		// nine passes, an odd number, so it ends at full opacity.
		ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(noteLayout04, "alpha", new float[] { 0.5f, 1 });
		scaleAnimator.setRepeatCount(8);
		scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
		scaleAnimator.setStartDelay(250L);
		scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		shakeHands01.play(scaleAnimator);

		ObjectAnimator slideOutLayout5 = ObjectAnimator.ofFloat(noteLayout05, "translationX",
				new float[] { 0, -getWidth() });
		AnimatorSet shakeHands03 = new AnimatorSet();
		AnimatorSet image07 = fadeInWithDuration(noteIv07, 0);
		ObjectAnimator slideInFromRight = ObjectAnimator.ofFloat(noteLayout06, "translationX",
				new float[] { getWidth(), 0 });

		shakeHands03.play(image07).with(slideInFromRight);
		AnimatorSet shakeHands02 = new AnimatorSet();
		// Layout 5 leaves to the left while layout 6 enters from the right and image 7 fades in.
		shakeHands02.play(slideOutLayout5).with(shakeHands03);
		// From this line on, noteLayout05 names this local set and hides the field of the same
		// name. slideOutLayout5 above was built before this declaration, so it still moves the
		// noteLayout05 view.
		AnimatorSet noteLayout05 = fadeOut(noteIv02);
		noteLayout05.setStartDelay(1000L);

		AnimatorSet finish = new AnimatorSet();
		// Image 4 slides in, then image 3 is highlighted, then layout 4 pulses, each after the one
		// before.
		finish.playSequentially(accImage3, meaningSet, shakeHands01);

		AnimatorSet bigger = new AnimatorSet();
		AnimatorSet img8 = fadeInWithDuration(noteIv08, 200);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(noteIv08, "scaleX", new float[] { 0.3f, 1.f });
		// Four repeats in REVERSE make five passes between 0.3 and full width, so image 8 ends at
		// full width.
		scaleX.setRepeatCount(4);
		scaleX.setRepeatMode(ValueAnimator.REVERSE);
		bigger.play(img8).with(scaleX);
		bigger.setStartDelay(250L);

		noteAnim = new AnimatorSet();
		// Steps run one after another, and their own start delays add to the gaps; the first step
		// waits 200 ms.
		noteAnim.playSequentially(accImage1, noteLayout02, noteLayout05,
				finish, shakeHands02, bigger);
		noteAnim.setStartDelay(200L);

		noteAnim.start();
		noteAnim.addListener(new AutoAdvanceOnEnd(this));
	}

	@Override
	public void stopAutoPlay() {
		if (null != noteAnim) {
			// end() would report to the end listener, so listeners are removed before stopping.
			noteAnim.removeAllListeners();
			noteAnim.end();
			noteAnim.cancel();
		}
	}
}
