/*
 * Drives a notice page of five image views that are revealed one after another in a fixed
 * animation order. createView inflates the layout and stores the five views in fields, so it must
 * run before reset, which fades them all out and then builds and starts the reveal sequence,
 * keeping it in animatorSet. startAutoPlay removes the bitmap from every one of the five views
 * that is an ImageView. stopAutoPlay ends and drops the running sequence so that a later reset
 * builds a fresh one.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.raldara.iwork.R;

public final class NoticePageView extends AutoPlayPage {
	
	private View employeeView;
	private View confirmView;
	
	public NoticePageView(final Context context) {
		super(context);
	}
	
	/**
	 * Only ImageView instances are touched; any other view, or null, is left as it is.
	 */
	private static void clearImage(final View view) {
		if (view != null && view instanceof ImageView) {
			((ImageView) view).setImageBitmap(null);
		}
	}
	
	@Override
	protected View createView() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.layout_viewpager_notice, null);
		titleView = view.findViewById(R.id.iv_notice_tilte);
		contentView = view.findViewById(R.id.iv_notice_conttent);
		imageView = view.findViewById(R.id.iv_notice_img);
		employeeView = view.findViewById(R.id.iv_notice_employee);
		confirmView = view.findViewById(R.id.iv_notice_confirm);
		return view;
	}
	
	@Override
	protected void reset() {
		final com.nineoldandroids.animation.AnimatorSet outTitle = fadeOut(titleView);
		final com.nineoldandroids.animation.AnimatorSet outContent = fadeOut(contentView);
		final com.nineoldandroids.animation.AnimatorSet outImage = fadeOut(imageView);
		final com.nineoldandroids.animation.AnimatorSet outEmployee = fadeOut(employeeView);
		final com.nineoldandroids.animation.AnimatorSet outConfirm = fadeOut(confirmView);
		
		// The fade-out group and the reveal sequence below are both started within this call, so
		// they run at the same time; only the sequence is kept in animatorSet.
		final com.nineoldandroids.animation.AnimatorSet setOut = new com.nineoldandroids.animation.AnimatorSet();
		setOut.playTogether(outTitle, outContent, outImage, outEmployee, outConfirm);
		setOut.start();
		
		final com.nineoldandroids.animation.AnimatorSet titleIn = fadeIn(titleView);
		addSetImageOnStart(titleIn, titleView, R.drawable.ic_iwork_notice_title);
		
		final com.nineoldandroids.animation.AnimatorSet contentIn = fadeIn(contentView);
		addSetImageOnStart(contentIn, contentView, R.drawable.ic_iwork_notice_conttent);
		
		final com.nineoldandroids.animation.AnimatorSet imgIn = fadeIn(imageView);
		addSetImageOnStart(imgIn, imageView, R.drawable.ic_iwork_notice_img);
		
		// image alpha 1 -> 0 over 250 ms, wrapped in a set with a 1000 ms value
		final com.nineoldandroids.animation.AnimatorSet imgOut = new com.nineoldandroids.animation.AnimatorSet();
		final com.nineoldandroids.animation.ObjectAnimator imgAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0F, 0.0F});
		imgAlpha.setStartDelay(250L);
		imgAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
		imgOut.playTogether(new com.nineoldandroids.animation.Animator[]{imgAlpha});
		imgOut.setStartDelay(1000L);
		addClearImageOnFinish(imgOut, imageView);
		
		final com.nineoldandroids.animation.AnimatorSet employeeIn = fadeIn(employeeView);
		addSetImageOnStart(employeeIn, employeeView, R.drawable.ic_iwork_notice_employee);
		
		final com.nineoldandroids.animation.AnimatorSet confirmIn = fadeIn(confirmView);
		addSetImageOnStart(confirmIn, confirmView, R.drawable.ic_iwork_notice_confirm);
		
		animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		// playSequentially starts each step only after the previous one ends: title, image,
		// content, image fade-out, employee, then confirm.
		animatorSet.playSequentially(titleIn, imgIn, contentIn, imgOut, employeeIn, confirmIn);
		animatorSet.start();
		
		animatorSet.addListener(new NoticeAnimatorListener(this));
	}
	
	
	
	/**
	 * Null until the first reset, and null again after stopAutoPlay.
	 */
	private com.nineoldandroids.animation.AnimatorSet animatorSet;
	private View titleView, contentView, imageView;
	
	@Override
	public void startAutoPlay() {
		clearImage(titleView);
		clearImage(contentView);
		clearImage(imageView);
		clearImage(employeeView);
		clearImage(confirmView);
	}
	
	@Override
	public void stopAutoPlay() {
		super.stopAutoPlay();
		if (animatorSet != null) {
			// end jumps the sequence to its final values before cancel, and clearing the field
			// makes a repeated stop do nothing.
			animatorSet.end();
			animatorSet.cancel();
			animatorSet = null;
		}
	}
	
}
