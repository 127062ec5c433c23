/*
 * Builds the meeting page and, on every reset, replays one chained animation over its images.
 * createView inflates the layout and caches the child views, so it must run before reset uses
 * them. reset first starts fadeOut on all six images. It then builds mettingAnim, whose steps run
 * one after another: image 1, image 2, image 2 hidden again, then images 4, 3 and 5, and last a
 * slide that swaps layout 2 for image 6. stopAutoPlay detaches the listeners from that set and
 * stops it.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.raldara.iwork.R;

/**
 * The meeting page.
 */
public final class MeetingPage extends AutoPlayPage {
	/**
	 * Master set from the latest reset; it stays null until reset first runs, which is why
	 * stopAutoPlay checks it.
	 */
	private AnimatorSet mettingAnim;
	private View mettingLayout01, mettingIv01, mettingLayout02, mettingIv02,
			mettingIv03, mettingIv04, mettingIv06;
	/**
	 * Package-private, unlike the other views, so classes in this package can reach it.
	 */
	View mettingIv05;

	public MeetingPage(final Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View metting = inflater.inflate(R.layout.layout_viewpager_metting,
				null);
		mettingIv01 = metting.findViewById(R.id.iv_metting_01);
		mettingLayout01 = metting.findViewById(R.id.layout_metting_01);
		mettingLayout02 = metting.findViewById(R.id.layout_metting_02);
		mettingIv02 = metting.findViewById(R.id.iv_metting_02);
		mettingIv03 = metting.findViewById(R.id.iv_metting_03);
		mettingIv04 = metting.findViewById(R.id.iv_metting_04);
		mettingIv05 = metting.findViewById(R.id.iv_metting_05);
		mettingIv06 = metting.findViewById(R.id.iv_metting_06);
		return metting;
	}

	@Override
	protected void reset() {
		// A previous run's final slide leaves layout 2 one page width to the left, so it is put
		// back before the show replays.
		ViewHelper.setTranslationX(mettingLayout02, 0);
		AnimatorSet metting01 = fadeOut(mettingIv01);

		AnimatorSet metting02 = fadeOut(mettingIv02);

		AnimatorSet metting03 = fadeOut(mettingIv03);

		AnimatorSet metting04 = fadeOut(mettingIv04);

		AnimatorSet metting05 = fadeOut(mettingIv05);

		AnimatorSet metting06 = fadeOut(mettingIv06);

		// The hide animations form their own set, started at once and apart from mettingAnim.
		AnimatorSet accLayouts = new AnimatorSet();
		accLayouts.playTogether(metting01, metting02, metting03, metting04,
				metting05, metting06);
		accLayouts.start();

		AnimatorSet layout01 = fadeInWithDuration(mettingIv01, 1000);

		AnimatorSet img02 = fadeInWithDuration(mettingIv02, 0);

		AnimatorSet layout03 = new AnimatorSet();
		// Image 3 fades in while sliding from 120 px left of its place; layout03 waits 1000 ms
		// before both.
		ObjectAnimator texAnim = ObjectAnimator.ofFloat(mettingIv03, "translationX",
				new float[] { -120, 0 });
		texAnim.setInterpolator(new AccelerateDecelerateInterpolator());

		AnimatorSet img = fadeInWithDuration(mettingIv03, 0);

		layout03.setStartDelay(1000L);
		layout03.play(texAnim).with(img);

		AnimatorSet imageAnim = new AnimatorSet();
		AnimatorSet meetPlay = new AnimatorSet();
		// Image 3 shrinks from 110% to nothing while moving right by half of getWidth() and down
		// by half of getHeight(); with a width of 720 it ends 360 px to the right.
		ObjectAnimator meet = ObjectAnimator.ofFloat(mettingIv03, "scaleX", new float[] { 1.1f, 0.f });

		ObjectAnimator meetY = ObjectAnimator.ofFloat(mettingIv03, "scaleY", new float[] { 1.1f, 0.f });

		meetPlay.play(meet).with(meetY);

		AnimatorSet success2 = new AnimatorSet();
		ObjectAnimator success = ObjectAnimator.ofFloat(mettingIv03, "translationX",
				new float[] { 0, getWidth() / 2 });
		ObjectAnimator successY = ObjectAnimator.ofFloat(mettingIv03, "translationY",
				new float[] { 0, getHeight() / 2 });

		success2.play(success).with(successY);

		imageAnim.playTogether(meetPlay, success2);
		// Shrink and move run together, starting 350 ms after this step's turn comes.
		imageAnim.setStartDelay(350L);

		imageAnim.addListener(new SetMeetingImageListener(this, this));

		AnimatorSet layout04 = new AnimatorSet();
		// Image 4 rises into place from 230 px below.
		ObjectAnimator imageSet = ObjectAnimator.ofFloat(mettingIv04, "translationY", new float[] { 230, 0 });
		imageSet.setInterpolator(new AccelerateDecelerateInterpolator());
		AnimatorSet image4 = fadeInWithDuration(mettingIv04, 0);

		layout04.setStartDelay(1000L);
		layout04.play(imageSet).with(image4);

		AnimatorSet layout05 = new AnimatorSet();
		// Image 5 widens from a tenth of its width to full width while it fades in, 250 ms after
		// its turn.
		ObjectAnimator larger = ObjectAnimator.ofFloat(mettingIv05, "scaleX", new float[] { 0.1f, 1.f });

		AnimatorSet image5 = fadeInWithDuration(mettingIv05, 0);
		layout05.play(larger).with(image5);
		layout05.setStartDelay(250L);
		AnimatorSet biggerInSmallOutSet = new AnimatorSet();
		// The order is set by this list, not by the variable numbers: image 4, then 3, then 5,
		// then image 3 shrinking away.
		biggerInSmallOutSet.playSequentially(layout04, layout03, layout05,
				imageAnim);
		biggerInSmallOutSet.setStartDelay(1000L);

		AnimatorSet slideLayout = new AnimatorSet();

		// Layout 2 moves one full width to the left while image 6 enters from one full width to
		// the right, so both move as one page turn.
		ObjectAnimator layout2Slide = ObjectAnimator.ofFloat(mettingLayout02, "translationX",
				new float[] { 0, -getWidth() });
		AnimatorSet layout6set = new AnimatorSet();
		ObjectAnimator slideImg6 = ObjectAnimator.ofFloat(mettingIv06, "translationX",
				new float[] { getWidth(), 0 });
		AnimatorSet image6 = fadeInWithDuration(mettingIv06, 0);
		layout6set.play(slideImg6).with(image6);

		slideLayout.play(layout2Slide).with(layout6set);
		slideLayout.setStartDelay(1000L);

		mettingAnim = new AnimatorSet();

		AnimatorSet hideImage2 = fadeOut(mettingIv02);

		// Image 2 stays up about two seconds before this fade starts.
		hideImage2.setStartDelay(2000L);
		// Each step starts only when the one before ends, and start delays add on top; the whole
		// run begins 200 ms after reset.
		mettingAnim.playSequentially(layout01, img02, hideImage2, biggerInSmallOutSet,
				slideLayout);
		mettingAnim.setStartDelay(200L);

		mettingAnim.start();
		mettingAnim.addListener(new AutoAdvanceOnEnd(this));
	}

	@Override
	public void stopAutoPlay() {
		if (null != mettingAnim) {
			// end() reports the end to listeners, so they are removed first to keep a stop from
			// counting as a finished run.
			mettingAnim.removeAllListeners();
			mettingAnim.end();
			mettingAnim.cancel();
		}
	}
}
