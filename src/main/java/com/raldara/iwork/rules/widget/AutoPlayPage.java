/*
 * Base for the auto-play pages. Subclasses build their view in createView and restore their
 * starting state in reset. startAutoPlay and stopAutoPlay are no-ops here, and the host calls them
 * as pages change. Static helpers build alpha AnimatorSets, and the add* helpers attach listeners
 * that set or clear an ImageView's image when a set starts or an animator ends. pageListener holds
 * the callback that hands control back to the pager host.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public abstract class AutoPlayPage {
	public static com.nineoldandroids.animation.AnimatorSet fadeOut(View view) {

		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
		// The alpha runs from 0 to 0 with zero duration, so playing the set hides the view at
		// once.
		com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 0f });
		set.setDuration(0L);
		set.play(anim);
		return set;
	}

	protected static com.nineoldandroids.animation.AnimatorSet fadeIn(View view) {

		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();

		com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 1f });
		// The animator's 250 ms delay adds to the set's 1000 ms, so the fade begins 1250 ms after
		// start; its duration is the library default.
		anim.setStartDelay(250L);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());

		set.playTogether(new com.nineoldandroids.animation.Animator[] { anim });
		set.setStartDelay(1000L);

		return set;
	}

	/**
	 * Differs from fadeIn only in the value passed to set.setStartDelay, which fadeIn fixes at 1000.
	 */
	public static com.nineoldandroids.animation.AnimatorSet fadeInWithDuration(View view, long duration) {

		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();

		com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 1f });
		anim.setStartDelay(250L);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());

		set.playTogether(new com.nineoldandroids.animation.Animator[] { anim });
		// For example, duration 500 makes the fade begin 500 + 250 = 750 ms after the set starts.
		set.setStartDelay(duration);

		return set;
	}

	public AutoPlayPage(Context context) {
		this.context = context;
	}

	protected Context context;

	/**
	 * Null until setPageListener runs; AutoPlayPagerHost never sets one on noticePage.
	 */
	protected AutoAdvanceListener pageListener;

	protected final void setPageListener(AutoAdvanceListener listener) {
		pageListener = listener;
	}

	protected abstract View createView();

	protected abstract void reset();

	/**
	 * No-op default that subclasses may override.
	 */
	public void startAutoPlay() {
	}

	public void stopAutoPlay() {
	}

	/**
	 * The pages fill the screen, so the slides measure by the display.
	 */
	protected final int getWidth() {
		// The display metrics are read on every call, so the result follows the current screen
		// size and orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	protected final int getHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Each helper below attaches a listener that acts only if target is an ImageView and otherwise
	 * does nothing.
	 */
	protected final void addClearImageOnEnd(com.nineoldandroids.animation.ValueAnimator valueAnimator,
			View target) {
		valueAnimator.addListener(new ClearImageOnEnd(this, target));
	}

	protected final void addSetImageOnEnd(com.nineoldandroids.animation.ValueAnimator valueAnimator,
			View target, int imgResId) {
		valueAnimator.addListener(new SetImageResourceOnEnd(this, target, imgResId));
	}

	protected final void addClearImageOnStart(com.nineoldandroids.animation.AnimatorSet set, View target) {
		set.addListener(new ClearImageOnStart(this,target));
	}

	protected final void addSetImageOnStart(com.nineoldandroids.animation.AnimatorSet set,
			View target, int imgResId) {
		set.addListener(new SetImageResourceOnStartSet(this,target, imgResId));
	}

	protected final void addClearImageOnFinish(com.nineoldandroids.animation.AnimatorSet set, View target) {
		set.addListener(new ClearImageOnEndAnimator(this,target));
	}
}
