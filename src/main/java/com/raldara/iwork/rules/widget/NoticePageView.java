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
		final com.c.a.d outTitle = fadeOut(titleView);
		final com.c.a.d outContent = fadeOut(contentView);
		final com.c.a.d outImage = fadeOut(imageView);
		final com.c.a.d outEmployee = fadeOut(employeeView);
		final com.c.a.d outConfirm = fadeOut(confirmView);
		
		final com.c.a.d setOut = new com.c.a.d();
		setOut.a(outTitle, outContent, outImage, outEmployee, outConfirm);
		setOut.a();
		
		final com.c.a.d titleIn = fadeIn(titleView);
		addSetImageOnStart(titleIn, titleView, R.drawable.ic_iwork_notice_title);
		
		final com.c.a.d contentIn = fadeIn(contentView);
		addSetImageOnStart(contentIn, contentView, R.drawable.ic_iwork_notice_conttent);
		
		final com.c.a.d imgIn = fadeIn(imageView);
		addSetImageOnStart(imgIn, imageView, R.drawable.ic_iwork_notice_img);
		
		// image alpha 1 -> 0 over 250 ms, wrapped in a set with a 1000 ms value
		final com.c.a.d imgOut = new com.c.a.d();
		final com.c.a.t imgAlpha = com.c.a.t.a(imageView, "alpha", new float[]{1.0F, 0.0F});
		imgAlpha.b(250L);
		imgAlpha.a(new AccelerateDecelerateInterpolator());
		imgOut.a(new com.c.a.a_2[]{imgAlpha});
		imgOut.b(1000L);
		addClearImageOnFinish(imgOut, imageView);
		
		final com.c.a.d employeeIn = fadeIn(employeeView);
		addSetImageOnStart(employeeIn, employeeView, R.drawable.ic_iwork_notice_employee);
		
		final com.c.a.d confirmIn = fadeIn(confirmView);
		
		animatorSet = new com.c.a.d();
		animatorSet.b(titleIn, imgIn, contentIn, imgOut, employeeIn, confirmIn);
		animatorSet.a();
		
		animatorSet.a(new NoticeAnimatorListener(this));
	}
	
	
	
	private com.c.a.d animatorSet;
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
			animatorSet.c();
			animatorSet.b();
			animatorSet = null;
		}
	}
	
}
