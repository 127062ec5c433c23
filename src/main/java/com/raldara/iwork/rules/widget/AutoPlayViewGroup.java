package com.raldara.iwork.rules.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.LazyViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raldara.iwork.R;
import com.c.a.a_2;
import com.c.a.an;
import com.c.a.d;
import com.c.a.k;
import com.c.a.t;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AutoPlayViewGroup extends FrameLayout implements
		LazyViewPager.OnPageChangeListener, View.OnClickListener {
	private AutoPlayGroupAdapter pagerAdapter;
	public List<View> pageViews = new ArrayList<View>();

	private View noteIv01, noteIv02, noteIv03, noteIv04, noteIv05, noteIv06,
			noteLayout04, noteIv07, noteLayout05, noteLayout06, noteIv08;
	private d contactsAnim, mettingAnim, noteAnim;
	private View mettingLayout01, mettingIv01, mettingLayout02, mettingIv02,
			mettingIv03, mettingIv04, mettingIv06;
	View mettingIv05;
	private View contactsSecondLayout, contactsIv05, contactsIv06,
			contactHandIv;
	ViewFlipper contactsFlipper;

	d noticeAnim;

	View imIcon05;
	View imContent, imSendLayout;

	View noticeTitle, noticeContent, noticeImg, noticeEmployee, noticeConfirm;

	private View dot01, dot02, dot03, dot04, dot05;
	LayoutInflater inflater;

	d autoPlayAnim;
	private Handler handler = new AutoPlayHandler(this);
	/**
	 * Field initializers run after the super constructor returns, so getContext() is already set
	 * here.
	 */
	InputMethodManager inputMethodManager = (InputMethodManager) getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	LazyViewPager viewPager;
	private AutoPlayMarker arrowClickListener;
	private boolean logEnabled = true;

	public AutoPlayViewGroup(Context context) {
		this(context, null);
	}

	public AutoPlayViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoPlayViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundColor(getResources().getColor(R.color.welcome_im_bg));
		View containerView = inflater.inflate(
				R.layout.layout_linealayout, null);
		LinearLayout layout01 = (LinearLayout) containerView
				.findViewById(R.id.ll_layout_01);
		LinearLayout layout02 = (LinearLayout) containerView
				.findViewById(R.id.ll_layout_02);
		LinearLayout layout03 = (LinearLayout) containerView
				.findViewById(R.id.ll_layout_03);
		// Layout 1
		View arrowLayout = inflater.inflate(R.layout.layout_arrow, null);
		View arrow = arrowLayout.findViewById(R.id.iv_autoplay_arrow);
		arrow.setOnClickListener(this);
		layout01.addView(arrowLayout);
		// Layout2
		View viewPagerContainer = inflater.inflate(
				R.layout.layout_viewpager, null);

		layout02.addView(viewPagerContainer);
		// Layout3
		View dotIndicatorLayout = inflater.inflate(
				R.layout.layout_dot_indicator, null);
		dot01 = dotIndicatorLayout.findViewById(R.id.iv_dot_01);
		dot02 = dotIndicatorLayout.findViewById(R.id.iv_dot_02);
		dot03 = dotIndicatorLayout.findViewById(R.id.iv_dot_03);
		dot04 = dotIndicatorLayout.findViewById(R.id.iv_dot_04);
		dot05 = dotIndicatorLayout.findViewById(R.id.iv_dot_05);
		// Only the first dot starts enabled, matching setCurrentItem(0) below.
		dot01.setEnabled(true);
		dot02.setEnabled(false);
		dot03.setEnabled(false);
		dot04.setEnabled(false);
		dot05.setEnabled(false);
		layout03.addView(dotIndicatorLayout);

		this.addView(containerView);

		// Start add pages to be shown

		viewPager = (LazyViewPager) viewPagerContainer
				.findViewById(R.id.viewpager);
		// pageViews is still empty when the adapter is built.
		pagerAdapter = new AutoPlayGroupAdapter(this, pageViews);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(pagerAdapter);

		// viewPager is assigned before this listener is set because onPageScrolled reads it.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Fades the view's alpha from 0 to 1 with an accelerate-decelerate curve. This form always
	 * passes 1000 where the overload below passes startDelay.
	 */
	static d createFadeInAnimator(final View view) {
		d set = new d();
		t alpha = t.a(view, "alpha", new float[] { 0.0f, 1.0f });
		alpha.b(250L);
		alpha.a(new AccelerateDecelerateInterpolator());

		set.a(new a_2[] { alpha });
		set.b(1000L);
		return set;
	}

	/**
	 * Same fade as above, with the caller's startDelay in place of the fixed 1000.
	 */
	static d createFadeInAnimator(final View view, long startDelay) {
		d set = new d();
		t alpha = t.a(view, "alpha", new float[] { 0.0f, 1.0f });
		alpha.b(250L);
		alpha.a(new AccelerateDecelerateInterpolator());

		set.a(new a_2[] { alpha });
		set.b(startDelay);
		return set;
	}

	static void playImAnimation(AutoPlayViewGroup group) {
		// Reads the imIv and imIcon05 fields, so createImView must have filled them first.
		d hideIm01 = createFadeOutAnimator(group.imIv01);
		d hideIm02 = createFadeOutAnimator(group.imIv02);
		d hideIm03 = createFadeOutAnimator(group.imIv03);
		d hideIm04 = createFadeOutAnimator(group.imIv04);
		d hideIm05 = createFadeOutAnimator(group.imIv05);
		d hideImIcon05 = createFadeOutAnimator(group.imIcon05);
		d hideReply = new d();
		hideReply.a(hideIm05).a(hideImIcon05);
		d delayedHide = new d();
		delayedHide.a(hideIm02).a(hideIm03);
		delayedHide.a(hideIm04);
		delayedHide.b(2000L);
		d hideIm06 = createFadeOutAnimator(group.imIv06);
		d hideSendLayout = createFadeOutAnimator(group.imSendLayout);
		d hideAll = new d();
		hideAll.a(hideIm01, hideIm02, hideIm03, hideIm04, hideReply,
				hideIm06, hideSendLayout);
		hideAll.a();

		d showIm01 = createFadeInAnimator(group.imIv01);
		d showIm02 = createFadeInAnimator(group.imIv02);
		d showIm03 = createFadeInAnimator(group.imIv03);
		d showIm04 = createFadeInAnimator(group.imIv04);
		d showIm05 = createFadeInAnimator(group.imIv05);
		d showImIcon05 = createFadeInAnimator(group.imIcon05, 100L);
		// The icon comes in from 85 px right of its resting place.
		t iconSlide = t.a(group.imIcon05, "translationX",
				new float[] { 85.0f, 0.0f });
		iconSlide.b(250L);
		iconSlide.d(100L);

		// Send layout slides up once the intro has played
		d sendLayoutAnim = new d();
		// Kept on the group so the send button's click can reuse it. The send layout rises from
		// 135 px below its resting place.
		group.translateAnim = t.a(group.imSendLayout, "translationY",
				new float[] { 135.0f, 0.0f });
		group.translateAnim.b(250L);
		group.translateAnim.a(new AccelerateDecelerateInterpolator());
		group.translateAnim.a(new SendAnimListener(group, group));
		sendLayoutAnim.a(createFadeInAnimator(group.imSendLayout)).a(
				group.translateAnim);
		sendLayoutAnim.b(100L);

		// Reply shown after the message is sent
		d replyAnim = new d();
		replyAnim.a(iconSlide).a(showImIcon05).b(showIm05);
		d showIm06 = createFadeInAnimator(group.imIv06);

		d introAnim = new d();
		introAnim.b(showIm01, showIm02, showIm03, showIm04, delayedHide);
		introAnim.a();
		introAnim.a(new ShowSendLayoutListener(group, group, sendLayoutAnim));

		group.autoPlayAnim = new d();
		group.autoPlayAnim.a(replyAnim).b(showIm06);
		group.autoPlayAnim.a(new SchedulePage1Listener(group, group));
	}

	/**
	 * Inflates the notice page and stores its five views on the group for playNoticeAnimation.
	 */
	static View createNoticeView(AutoPlayViewGroup group) {
		View notice = group.inflater.inflate(
				R.layout.layout_viewpager_notice, null);
		group.noticeTitle = notice.findViewById(R.id.iv_notice_tilte);
		group.noticeContent = notice.findViewById(R.id.iv_notice_conttent);
		group.noticeImg = notice.findViewById(R.id.iv_notice_img);
		group.noticeEmployee = notice.findViewById(R.id.iv_notice_employee);
		group.noticeConfirm = notice.findViewById(R.id.iv_notice_confirm);
		return notice;
	}

	/**
	 * Both alpha values are 0, so this holds the view at alpha 0 rather than fading it. Each play
	 * method builds these for its views ahead of the matching fade-ins.
	 */
	static d createFadeOutAnimator(View view) {
		d set = new d();
		t alpha = t.a(view, "alpha", new float[] { 0.0f, 0.0f });
		set.c(0L);
		set.a(alpha);

		return set;
	}

	static void playNoticeAnimation(AutoPlayViewGroup group) {
		// Reads the notice fields that createNoticeView fills, so that method must run first.
		d hideTitle = createFadeOutAnimator(group.noticeTitle);
		d hideContent = createFadeOutAnimator(group.noticeContent);
		d hideImg = createFadeOutAnimator(group.noticeImg);
		d hideEmployee = createFadeOutAnimator(group.noticeEmployee);
		d hideConfirm = createFadeOutAnimator(group.noticeConfirm);
		d hideAll = new d();
		hideAll.a(hideTitle, hideContent, hideImg, hideEmployee, hideConfirm);
		hideAll.a();

		d showTitle = createFadeInAnimator(group.noticeTitle);
		d showContent = createFadeInAnimator(group.noticeContent);
		d showImg = createFadeInAnimator(group.noticeImg);
		View img = group.noticeImg;
		d fadeOutImg = new d();
		// The image fades back out from 1 to 0 after its fade-in, with the same 250 and 1000
		// values as a fade-in.
		t fadeOut = t.a(img, "alpha", new float[] { 1.0f, 0.0f });
		fadeOut.b(250L);
		fadeOut.a(new AccelerateDecelerateInterpolator());
		fadeOutImg.a(new a_2[] { fadeOut });
		fadeOutImg.b(1000L);
		d showEmployee = createFadeInAnimator(group.noticeEmployee);
		d showConfirm = createFadeInAnimator(group.noticeConfirm);

		group.noticeAnim = new d();
		group.noticeAnim.b(showTitle, showImg, showContent, fadeOutImg,
				showEmployee, showConfirm);
		group.noticeAnim.a();
	}

	/**
	 * Clears the flag that the send click sets.
	 */
	static void resetSending(AutoPlayViewGroup group) {
		group.isSending = false;
	}

	public final void playContactsAnimation() {
		// Each replay starts again from the flipper's first child.
		currentPage = 0;
		contactsFlipper.setDisplayedChild(currentPage);

		d flip1 = createFadeOutAnimator(contactsIv05);
		d flip2 = createFadeOutAnimator(contactsIv06);
		d handMoveAnim = new d();
		// The hand's scale goes from 2 to 5 and its alpha from 1 to 0.
		t handScaleY = t.a(contactHandIv, "scaleY", new float[] { 2.f, 5.f });
		t handScaleX = t.a(contactHandIv, "scaleX", new float[] { 2.f, 5.f });
		t handFade = t.a(contactHandIv, "alpha", new float[] { 1.f, 0.f });
		handMoveAnim.a(handScaleY).a(handScaleX).b(handFade);

		handMoveAnim.b(250L);
		handMoveAnim.c(350L);

		handMoveAnim.a();

		handMoveAnim.a(new AdvanceSlideListener(this, this,
				handMoveAnim));

		d flipSet = new d();
		flipSet.a(flip1, flip2);
		flipSet.c(0L);
		flipSet.a();

		t flip3 = t.a(contactsIv05, "alpha", new float[] { 0, 1 });
		flip3.b(350L);
		flip3.d(750L);

		t contactLeave = t.a(contactsFlipper, "translationX",
				new float[] { 0, -getWidth() });
		contactLeave.d(3000L);

		d container = new d();
		t flip4 = t.a(contactsIv06, "alpha", new float[] { 0f, 1f });

		d scaleArea = new d();
		t scaleY = t.a(contactsIv06, "scaleY", new float[] { 0.f, 1.f });

		t scaleX = t.a(contactsIv06, "scaleX", new float[] { 0.f, 1.f });

		scaleArea.a(scaleY).a(scaleX).a(flip4);

		container.b(contactLeave, scaleArea, flip3);

		contactsAnim = new d();
		contactsAnim.b(new a_2[] { container });
		contactsAnim.b(200L);
		contactsAnim.a();
		contactsAnim.a(new SchedulePage2Listener(this, this));

	}

	public final void playMettingAnimation() {
		d metting01 = createFadeOutAnimator(mettingIv01);

		d metting02 = createFadeOutAnimator(mettingIv02);

		d metting03 = createFadeOutAnimator(mettingIv03);

		d metting04 = createFadeOutAnimator(mettingIv04);

		d metting05 = createFadeOutAnimator(mettingIv05);

		d metting06 = createFadeOutAnimator(mettingIv06);

		d accLayouts = new d();
		accLayouts.a(metting01, metting02, metting03, metting04,
				metting05, metting06);
		accLayouts.a();

		d layout01 = createFadeInAnimator(mettingIv01, 1000);

		d img02 = createFadeInAnimator(mettingIv02, 0);

		d layout03 = new d();
		t texAnim = t.a(mettingIv03, "translationX",
				new float[] { -120, 0 });
		texAnim.a(new AccelerateDecelerateInterpolator());

		d img = createFadeInAnimator(mettingIv03, 0);

		layout03.b(1000L);
		layout03.a(texAnim).a(img);

		d imageAnim = new d();
		d meetPlay = new d();
		t meet = t.a(mettingIv03, "scaleX", new float[] { 1.1f, 0.f });

		t meetY = t.a(mettingIv03, "scaleY", new float[] { 1.1f, 0.f });

		meetPlay.a(meet).a(meetY);

		d success2 = new d();
		t success = t.a(mettingIv03, "translationX",
				new float[] { 0, getWidth() / 2 });
		t successY = t.a(mettingIv03, "translationY",
				new float[] { 0, getHeight() / 2 });

		success2.a(success).a(successY);

		imageAnim.a(meetPlay, success2);
		imageAnim.b(350L);

		imageAnim.a(new SetMeetingImageListener(this, this));

		d layout04 = new d();
		t imageSet = t.a(mettingIv04, "translationY", new float[] { 230, 0 });
		imageSet.a(new AccelerateDecelerateInterpolator());
		d image4 = createFadeInAnimator(mettingIv04, 0);

		layout04.b(1000L);
		layout04.a(imageSet).a(image4);

		d layout05 = new d();
		t larger = t.a(mettingIv05, "scaleX", new float[] { 0.1f, 1.f });

		d image5 = createFadeInAnimator(mettingIv05, 0);
		layout05.a(larger).a(image5);
		layout05.b(250L);
		d biggerInSmallOutSet = new d();
		biggerInSmallOutSet.b(layout04, layout03, layout05,
				imageAnim);
		biggerInSmallOutSet.b(1000L);

		d slideLayout = new d();

		t layout2Slide = t.a(mettingLayout02, "translationX",
				new float[] { 0, -getWidth() });
		d layout6set = new d();
		t slideImg6 = t.a(mettingIv06, "translationX",
				new float[] { getWidth(), 0 });
		d image6 = createFadeInAnimator(mettingIv06, 0);
		layout6set.a(slideImg6).a(image6);

		slideLayout.a(layout2Slide).a(layout6set);
		slideLayout.b(1000L);

		mettingAnim = new d();

		d hideImage2 = createFadeOutAnimator(mettingIv02);

		hideImage2.b(2000L);
		mettingAnim.b(layout01, img02, hideImage2, biggerInSmallOutSet,
				slideLayout);
		mettingAnim.b(200L);

		mettingAnim.a();
		mettingAnim.a(new SchedulePage3Listener(this, this));
	}

	public final void playNoteAnimation() {
		d accLayouts = new d();
		d img01 = createFadeOutAnimator(noteIv01);
		d img02 = createFadeOutAnimator(noteIv02);
		d img03 = createFadeOutAnimator(noteIv03);
		d img04 = createFadeOutAnimator(noteIv04);

		d img07 = createFadeOutAnimator(noteIv07);
		d img08 = createFadeOutAnimator(noteIv08);
		d noteLayout = createFadeOutAnimator(noteLayout04);
		accLayouts.a(img01, img02, img03, img04, img07, img08,
				noteLayout);
		accLayouts.a();

		d accImage1 = createFadeInAnimator(noteIv01, 1000);

		d accImage2 = new d();
		d noteLayout02 = createFadeInAnimator(noteIv02, 0);
		t slideInLeft = t.a(noteIv02, "translationX",
				new float[] { 0, -getWidth() });
		accImage2.a(noteLayout02).a(slideInLeft);
		accImage2.b(1000L);

		d accImage3 = new d();
		d noteLayout03 = createFadeInAnimator(noteIv04, 0);
		t slideInFromLeft = t.a(noteIv04, "translationX",
				new float[] { 262, 0 });
		accImage3.a(noteLayout03).a(slideInFromLeft);

		d meaningSet = new d();
		t meaningLayout = t.a(noteIv03, "alpha", new float[] { 0f, 1f });
		meaningLayout.b(0L);
		d hightLightIn = new d();
		t hightLightY = t.a(noteIv03, "scaleY", new float[] { 0f, 1f });
		t hightLightX = t.a(noteIv03, "scaleX", new float[] { 0f, 1f });
		hightLightIn.a(hightLightY).a(hightLightX);
		meaningSet.a(hightLightIn).c(meaningLayout);

		d shakeHands01 = new d();
		t scaleAnimator = t.a(noteLayout04, "alpha", new float[] { 0.5f, 1 });
		scaleAnimator.a(8);
		scaleAnimator.h();
		scaleAnimator.b(250L);
		scaleAnimator.a(new AccelerateDecelerateInterpolator());
		shakeHands01.a(scaleAnimator);

		t slideOutLayout5 = t.a(noteLayout05, "translationX",
				new float[] { 0, -getWidth() });
		d shakeHands03 = new d();
		d image07 = createFadeInAnimator(noteIv07, 0);
		t slideInFromRight = t.a(noteLayout06, "translationX",
				new float[] { getWidth(), 0 });

		shakeHands03.a(image07).a(slideInFromRight);
		d shakeHands02 = new d();
		shakeHands02.a(slideOutLayout5).a(shakeHands03);
		// From this line on, noteLayout05 names this local set and hides the field of the same
		// name. slideOutLayout5 above was built before this declaration, so it still moves the
		// noteLayout05 view.
		d noteLayout05 = createFadeOutAnimator(noteIv02);
		noteLayout05.b(1000L);

		d finish = new d();
		finish.b(accImage3, meaningSet, shakeHands01);

		d bigger = new d();
		d img8 = createFadeInAnimator(noteIv08, 200);
		t scaleX = t.a(noteIv08, "scaleX", new float[] { 0.3f, 1.f });
		scaleX.a(4);
		scaleX.h();
		bigger.a(img8).a(scaleX);
		bigger.b(250L);

		noteAnim = new d();
		noteAnim.b(accImage1, noteLayout02, noteLayout05,
				finish, shakeHands02, bigger);
		noteAnim.b(200L);

		noteAnim.a();
		noteAnim.a(new SchedulePage4Listener(this, this));
	}

	/**
	 * Inflates the IM page, stores its views and hooks the send button to onClick, which reacts to
	 * R.id.et_im_send.
	 */
	public final View createImView() {
		View im = inflater.inflate(R.layout.layout_viewpager_im, null);
		imIv01 = im.findViewById(R.id.iv_im_01);
		imIv02 = im.findViewById(R.id.iv_im_02);
		imIv03 = im.findViewById(R.id.iv_im_03);
		imIv04 = im.findViewById(R.id.iv_im_04);
		imIv05 = im.findViewById(R.id.iv_im_05);
		imIcon05 = im.findViewById(R.id.iv_im_05_icon);
		imIv06 = im.findViewById(R.id.iv_im_06);

		imSendLayout = im.findViewById(R.id.layout_send);
		imContent = im.findViewById(R.id.et_im_content);
		imSendButton = im.findViewById(R.id.et_im_send);
		imSendButton.setOnClickListener(this);
		return im;
	}

	public final View createContactsView() {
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

	public final View createMettingView() {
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

	public final View createNoteView() {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_autoplay_arrow:
			AutoPlayMarker marker = arrowClickListener;
			break;

		case R.id.et_im_send:
			// The trimmed text moves into imIv05 and the input is cleared. Both views must be
			// TextViews in the IM layout, or the casts throw.
			String text = ((TextView) imContent).getText().toString().trim();
			((TextView) imContent).setText("");
			((TextView) imIv05).setText(text);
			// isSending stays true until resetSending clears it.
			isSending = true;

			// translateAnim is assigned only in playImAnimation, so this branch depends on that
			// having run. The same send-layout rise is reused on every send.
			translateAnim.d(100L);
			translateAnim.j();
			break;

		default:
			break;
		}
	}

	int currentPage = 0;
	t translateAnim;
	View imIv01, imIv02, imIv03, imIv04, imIv05, imIv06;
	private View imSendButton;
	boolean isSending = false;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// All five page colors are looked up on every scroll callback.
		int imColor = getResources().getColor(R.color.welcome_im_bg);
		int contactsColor = getResources().getColor(R.color.welcome_cotacts_bg);
		int mettingColor = getResources().getColor(R.color.welcome_meeting_bg);
		int noteColor = getResources().getColor(R.color.welcome_note_bg);
		int noticeColor = getResources().getColor(R.color.welcome_notice_bg);
		if (logEnabled) {
			Log.d("ABC/AutoPlayViewGroup", "onPageScrolled ---->" + arg0 + "::offset = " + arg1);
		}
		
		int newColor = imColor;
		int currentItem = viewPager.getCurrentItem();
		switch (arg0) {
		case 0:
			newColor = imColor;
			break;
		case 1:
			newColor = contactsColor;
			break;
		case 2:
			newColor = mettingColor;
			break;
		case 3:
			newColor = noteColor;
			break;
		case 4:
			newColor = noticeColor;
			break;

		default:
			newColor = imColor;
			break;
		}
		// Start New color
		int startAlpha, startRed, startGreen, startBlue, endAlpha, endRed, endGreen, endBlue;
		// The start color is always the IM color, whatever page arg0 names, so the blend runs from
		// welcome_im_bg toward the color picked above. Example: start red 0x20, end red 0x60 and
		// offset 0.5 give 0x20 + (int) (0x40 * 0.5) = 0x40.
		startAlpha = Integer.valueOf(imColor);
		startRed = (startAlpha >> 16) & 0xFF;
		startGreen = (startAlpha >> 8) & 0xFF;
		startBlue = (startAlpha) & 0xFF;
		// The shift keeps the sign, so an alpha byte of 0x80 or more comes out negative; 0xFF
		// reads as -1. Shifting back by 24 keeps only the low 8 bits, so -1 still rebuilds 0xFF as
		// the top byte.
		startAlpha = ((startAlpha) >> 24);
		
		// End New color
		endAlpha = Integer.valueOf(newColor);
		endRed = (endAlpha >> 16) & 0xFF;
		endGreen = (endAlpha >> 8) & 0xFF;
		endBlue = endAlpha & 0xFF;
		endAlpha = endAlpha >> 24;
		// Blend each channel by the scroll offset
		int newRed, newBlue, newGreen, newAlpha;
		// The cast truncates toward zero, so a channel lands exactly on its end value only when
		// the offset is 1.
		newAlpha = startAlpha + (int) ((endAlpha - startAlpha) * arg1);
		newRed = startRed + (int) ((endRed - startRed) * arg1);
		newGreen = startGreen + (int) ((endGreen - startGreen) * arg1);
		newBlue = startBlue + (int) ((endBlue - startBlue) * arg1);
		
		// Red, green and blue each stay between their start and end values, so within 0..255 for
		// offsets from 0 to 1, and no part spills into a neighbouring byte.
		int clr = newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue;
		
		an backgroundColor = t.a(this, "backgroundColor", new int[] { clr });
		backgroundColor.a(new AccelerateInterpolator());
		backgroundColor.c(0L);
		backgroundColor.a(new k());
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Each case handles only sequences that belong to pages other than the selected one. Each
		// field stays null until its play method has run, hence the checks.
		switch (arg0) {
		case 0:
			// IM
			if (null != contactsAnim) {
				contactsAnim.c();
				contactsAnim.b();// Contacts Animation
			}
			if (null != mettingAnim) {
				mettingAnim.c();
				mettingAnim.b();// Metting Animation
			}
			if (null != noteAnim) {
				noteAnim.c();
				noteAnim.b();// Note Animation

			}
			if (null != noticeAnim) {
				noticeAnim.c();
				noticeAnim.b();// Notice Animation
			}
			break;
		case 1:
			// Contacts

			if (null != autoPlayAnim) {
				autoPlayAnim.c();
				autoPlayAnim.b();
			}

			if (null != mettingAnim) {
				mettingAnim.c();
				mettingAnim.b();// Metting Animation
			}
			if (null != noteAnim) {
				noteAnim.c();
				noteAnim.b();// Note Animation
			}
			if (null != noticeAnim) {
				noticeAnim.c();
				noticeAnim.b();// Notice Animation
			}
			break;
		case 2:
			// Metting
			if (null != autoPlayAnim) {
				autoPlayAnim.c();
				autoPlayAnim.b();
			}

			if (null != contactsAnim) {
				contactsAnim.c();
				contactsAnim.b();// Contacts Animation
			}
			if (null != noteAnim) {
				noteAnim.c();
				noteAnim.b();// Note Animation

			}
			if (null != noticeAnim) {
				noticeAnim.c();
				noticeAnim.b();// Notice Animation
			}
			break;
		case 3:
			// Note
			if (null != autoPlayAnim) {
				autoPlayAnim.c();
				autoPlayAnim.b();
			}

			if (null != contactsAnim) {
				contactsAnim.c();
				contactsAnim.b();// Contacts Animation
			}
			if (null != mettingAnim) {
				mettingAnim.c();
				mettingAnim.b();// Metting Animation

			}

			if (null != noticeAnim) {
				noticeAnim.c();
				noticeAnim.b();// Notice Animation
			}
			break;
		case 4:
			// Notice
			if (null != autoPlayAnim) {
				autoPlayAnim.c();
				autoPlayAnim.b();
			}

			if (null != autoPlayAnim) {
				autoPlayAnim.c();
				autoPlayAnim.b();
			}
			if (null != mettingAnim) {
				mettingAnim.c();
				mettingAnim.b();// Metting Animation

			}

			if (null != noteAnim) {
				noteAnim.c();
				noteAnim.b();// Note Animation
			}
			break;
		default:
			break;
		}
		// Exactly one dot is enabled, the one at index arg0. A position outside 0..4 leaves every
		// dot as it was.
		switch (arg0) {
		case 0:
			dot01.setEnabled(true);
			dot02.setEnabled(false);
			dot03.setEnabled(false);
			dot04.setEnabled(false);
			dot05.setEnabled(false);
			break;
		case 1:
			dot01.setEnabled(false);
			dot02.setEnabled(true);
			dot03.setEnabled(false);
			dot04.setEnabled(false);
			dot05.setEnabled(false);

			break;
		case 2:
			dot01.setEnabled(false);
			dot02.setEnabled(false);
			dot03.setEnabled(true);
			dot04.setEnabled(false);
			dot05.setEnabled(false);
			break;
		case 3:
			dot01.setEnabled(false);
			dot02.setEnabled(false);
			dot03.setEnabled(false);
			dot04.setEnabled(true);
			dot05.setEnabled(false);
			break;
		case 4:
			dot01.setEnabled(false);
			dot02.setEnabled(false);
			dot03.setEnabled(false);
			dot04.setEnabled(false);
			dot05.setEnabled(true);
			break;

		default:
			break;
		}

		// Setting the color outright on selection makes the background end on the selected page's
		// color. A position outside 0..4 keeps the current color.
		switch (arg0) {
		case 0:
			// IM color
			setBackgroundColor(getResources().getColor(R.color.welcome_im_bg));
			break;
		case 1:
			// Contacts color
			setBackgroundColor(getResources().getColor(
					R.color.welcome_cotacts_bg));

			break;
		case 2:
			// Meeting color
			setBackgroundColor(getResources().getColor(
					R.color.welcome_meeting_bg));
			break;
		case 3:
			// Note color
			setBackgroundColor(getResources().getColor(R.color.welcome_note_bg));
			break;
		case 4:
			// Notice color
			setBackgroundColor(getResources()
					.getColor(R.color.welcome_notice_bg));
			break;

		default:
			break;
		}
	}

	/**
	 * Set arrow click listener
	 */
	public void setOnArrowClick(AutoPlayMarker marker) {
		arrowClickListener = marker;
	}

}
