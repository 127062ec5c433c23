package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Base for one pager page. Subclasses build the view and reset its state, and may override the
 * empty auto play hooks.
 */
public abstract class AutoPlayPage {
	/**
	 * Alpha runs from 0 to 0, so the view stays transparent.
	 */
	public static com.c.a.d fadeOut(View view) {

		com.c.a.d set = new com.c.a.d();
		com.c.a.t anim = com.c.a.t.a(view, "alpha", new float[] { 0f, 0f });
		set.c(0L);
		set.a(anim);
		return set;
	}

	/**
	 * Alpha 0 to 1. This is the same as fadeInWithDuration(view, 1000).
	 */
	protected static com.c.a.d fadeIn(View view) {

		com.c.a.d set = new com.c.a.d();

		com.c.a.t anim = com.c.a.t.a(view, "alpha", new float[] { 0f, 1f });
		anim.b(250L);
		anim.a(new AccelerateDecelerateInterpolator());

		set.a(new com.c.a.a_2[] { anim });
		set.b(1000L);

		return set;
	}

	/**
	 * Differs from fadeIn only in the value passed to set.b, which fadeIn fixes at 1000.
	 */
	public static com.c.a.d fadeInWithDuration(View view, long duration) {

		com.c.a.d set = new com.c.a.d();

		com.c.a.t anim = com.c.a.t.a(view, "alpha", new float[] { 0f, 1f });
		anim.b(250L);
		anim.a(new AccelerateDecelerateInterpolator());

		set.a(new com.c.a.a_2[] { anim });
		set.b(duration);

		return set;
	}

	public AutoPlayPage(Context context) {
		this.context = context;
	}

	protected Context context;

	/**
	 * Stays null until setPageListener is called; the host never sets one for noticePage.
	 */
	protected AutoAdvanceListener pageListener;

	protected final void setPageListener(AutoAdvanceListener listener) {
		pageListener = listener;
	}

	protected abstract View createView();

	protected abstract void reset();

	public void startAutoPlay() {
	}

	public void stopAutoPlay() {
	}

	protected final void addClearImageOnEnd(com.c.a.an valueAnimator,
			View target) {
		valueAnimator.a(new ClearImageOnEnd(this, target));
	}

	protected final void addSetImageOnEnd(com.c.a.an valueAnimator,
			View target, int imgResId) {
		// The attached listener sets the image in callback a, not b.
		valueAnimator.a(new SetImageResourceOnStart(this, target, imgResId));
	}

	protected final void addClearImageOnStart(com.c.a.d set, View target) {
		set.a(new ClearImageOnStart(this,target));
	}

	protected final void addSetImageOnStart(com.c.a.d set,
			View target, int imgResId) {
		set.a(new SetImageResourceOnStartSet(this,target, imgResId));
	}

	protected final void addClearImageOnFinish(com.c.a.d set, View target) {
		set.a(new ClearImageOnEndAnimator(this,target));
	}
}
