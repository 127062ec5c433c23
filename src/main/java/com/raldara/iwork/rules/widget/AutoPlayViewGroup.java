/*
 * Shows a paged intro inside a FrameLayout, with an arrow row at the top, a LazyViewPager in the
 * middle and five indicator dots below, for pages indexed 0 to 4. As the user drags,
 * onPageScrolled blends the background from the current page's color toward the next page's color
 * by the scroll offset. onPageSelected stops the auto-play of the pages not selected, lights the
 * matching dot and sets that page's color. Static helpers build the notice page's views and a
 * staged fade-in sequence, and createNoticeView must run before playNoticeAnimation because the
 * latter reads the view fields the former fills. Arrow clicks are passed to the listener given to
 * setOnArrowClick.
 */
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldara.iwork.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers this group as the pager's page change listener and as the arrow's
 * click listener.
 */
@SuppressLint("NewApi")
public class AutoPlayViewGroup extends FrameLayout implements
		LazyViewPager.OnPageChangeListener, View.OnClickListener {
	private AutoPlayGroupAdapter pagerAdapter;
	public List<View> pageViews = new ArrayList<View>();

	/**
	 * onPageSelected calls stopAutoPlay on each of these four pages that is not the selected one.
	 */
	ImPage imPage;
	ContactsPage contactsPage;
	MeetingPage meetingPage;
	NotePage notePage;

	/**
	 * Set by playNoticeAnimation. onPageSelected ends and cancels it whenever a page other than
	 * index 4 is selected.
	 */
	AnimatorSet noticeAnim;

	/**
	 * Filled by createNoticeView and read by playNoticeAnimation, so their values depend on which
	 * notice view was built last.
	 */
	View noticeTitle, noticeContent, noticeImg, noticeEmployee, noticeConfirm;

	/**
	 * Exactly one dot is enabled at a time, and it matches the selected page index from 0 to 4.
	 */
	private View dot01, dot02, dot03, dot04, dot05;
	/**
	 * Kept after construction because createNoticeView inflates through it.
	 */
	LayoutInflater inflater;

	private Handler handler = new AutoPlayHandler(this);
	LazyViewPager viewPager;
	private ArrowClickListener arrowClickListener;
	/**
	 * While true, every scroll callback writes a debug log line.
	 */
	private boolean logEnabled = true;

	public AutoPlayViewGroup(Context context) {
		this(context, null);
	}

	public AutoPlayViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The steps run in order: fill the three layout slots, create the pages, then attach the
	 * adapter and select page 0.
	 */
	public AutoPlayViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts with the IM color because page 0 is the item the constructor selects.
		setBackgroundColor(getResources().getColor(R.color.welcome_im_bg));
		// Inflated with no parent, so the root's XML layout parameters are not applied, and
		// addView supplies default ones.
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
		// Dot 1 is lit to match the initial item 0.
		dot01.setEnabled(true);
		dot02.setEnabled(false);
		dot03.setEnabled(false);
		dot04.setEnabled(false);
		dot05.setEnabled(false);
		layout03.addView(dotIndicatorLayout);

		this.addView(containerView);

		// Start add pages to be shown
		imPage = new ImPage(context);
		imPage.setPageListener(new AutoPlayRestartListener(this));
		contactsPage = new ContactsPage(context);
		contactsPage.setPageListener(new SchedulePage2Listener(this));
		meetingPage = new MeetingPage(context);
		meetingPage.setPageListener(new SchedulePage3Listener(this));
		notePage = new NotePage(context);
		notePage.setPageListener(new SchedulePage4Listener(this));

		viewPager = (LazyViewPager) viewPagerContainer
				.findViewById(R.id.viewpager);
		pagerAdapter = new AutoPlayGroupAdapter(this, pageViews);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(pagerAdapter);

		// The listener is registered before item 0 is selected, so any callback from that call
		// reaches this group.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * The alpha goes from 0 to 1 after a 250 ms inner delay, and the set waits 1000 ms first, so
	 * in a sequence each step idles 1250 ms before fading. It is returned unstarted.
	 */
	static AnimatorSet createFadeInAnimator(final View view) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0f, 1.0f });
		alpha.setStartDelay(250L);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());

		set.playTogether(new Animator[] { alpha });
		set.setStartDelay(1000L);
		return set;
	}

	/**
	 * Same as the other overload, but the caller picks the set's delay. With startDelay 0, only
	 * the 250 ms inner delay remains.
	 */
	static AnimatorSet createFadeInAnimator(final View view, long startDelay) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0f, 1.0f });
		alpha.setStartDelay(250L);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());

		set.playTogether(new Animator[] { alpha });
		set.setStartDelay(startDelay);
		return set;
	}

	/**
	 * Points the group's five notice fields at the new view's children. Calling it again repoints
	 * them at the newer view.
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
	 * Both ends are 0 and the duration is 0, so starting it makes the view transparent at once,
	 * with no visible fade.
	 */
	static AnimatorSet createFadeOutAnimator(View view) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0f, 0.0f });
		set.setDuration(0L);
		set.play(alpha);

		return set;
	}

	/**
	 * Runs in two phases: hide all five views at once, then reveal them one after another.
	 */
	static void playNoticeAnimation(AutoPlayViewGroup group) {
		AnimatorSet hideTitle = createFadeOutAnimator(group.noticeTitle);
		AnimatorSet hideContent = createFadeOutAnimator(group.noticeContent);
		AnimatorSet hideImg = createFadeOutAnimator(group.noticeImg);
		AnimatorSet hideEmployee = createFadeOutAnimator(group.noticeEmployee);
		AnimatorSet hideConfirm = createFadeOutAnimator(group.noticeConfirm);
		AnimatorSet hideAll = new AnimatorSet();
		hideAll.playTogether(hideTitle, hideContent, hideImg, hideEmployee, hideConfirm);
		// Started before the sequence so that each view sits at alpha 0 before its fade-in begins.
		hideAll.start();

		AnimatorSet showTitle = createFadeInAnimator(group.noticeTitle);
		AnimatorSet showContent = createFadeInAnimator(group.noticeContent);
		AnimatorSet showImg = createFadeInAnimator(group.noticeImg);
		View img = group.noticeImg;
		// Uses the same 250 ms and 1000 ms delays as createFadeInAnimator, with the alpha reversed
		// from 1 to 0.
		AnimatorSet fadeOutImg = new AnimatorSet();
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(img, "alpha", new float[] { 1.0f, 0.0f });
		fadeOut.setStartDelay(250L);
		fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
		fadeOutImg.playTogether(new Animator[] { fadeOut });
		fadeOutImg.setStartDelay(1000L);
		AnimatorSet showEmployee = createFadeInAnimator(group.noticeEmployee);
		AnimatorSet showConfirm = createFadeInAnimator(group.noticeConfirm);

		group.noticeAnim = new AnimatorSet();
		// Order: title, image in, content, image out, employee, confirm. Each step starts only
		// after the previous one ends, and waits its own 1250 ms of delays.
		group.noticeAnim.playSequentially(showTitle, showImg, showContent, fadeOutImg,
				showEmployee, showConfirm);
		group.noticeAnim.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_autoplay_arrow:
			if (arrowClickListener != null) {
				arrowClickListener.onArrowClick();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		int imColor = getResources().getColor(R.color.welcome_im_bg);
		int contactsColor = getResources().getColor(R.color.welcome_cotacts_bg);
		int mettingColor = getResources().getColor(R.color.welcome_meeting_bg);
		int noteColor = getResources().getColor(R.color.welcome_note_bg);
		int noticeColor = getResources().getColor(R.color.welcome_notice_bg);
		int[] colors = { imColor, contactsColor, mettingColor, noteColor, noticeColor };
		if (logEnabled) {
			Log.d("ABC/AutoPlayViewGroup", "onPageScrolled ---->" + arg0 + "::offset = " + arg1);
		}
		
		int newColor = imColor;
		int currentItem = viewPager.getCurrentItem();
		// The page arg0 is scrolling toward, arg0 + 1, gives the end color.
		switch (arg0 + 1) {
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

		// Covers arg0 of 4, where the end color is the IM color. With an offset of 0 the blend
		// still returns page 4's own color.
		default:
			newColor = imColor;
			break;
		}
		// Start New color
		int startAlpha, startRed, startGreen, startBlue, endAlpha, endRed, endGreen, endBlue;
		// The blend runs from page arg0's color toward the color picked above. Example: start red
		// 0x20, end red 0x60 and offset 0.5 give 0x20 + (int) (0x40 * 0.5) = 0x40.
		startAlpha = Integer.valueOf(colors[arg0]);
		// Unpacks the ARGB int, so 0xFF112233 gives red 0x11, green 0x22 and blue 0x33.
		startRed = (startAlpha >> 16) & 0xFF;
		startGreen = (startAlpha >> 8) & 0xFF;
		startBlue = (startAlpha) & 0xFF;
		// The shift is signed, so an alpha of 0xFF becomes -1. Later, -1 << 24 gives 0xFF000000,
		// so the top byte survives the round trip.
		startAlpha = ((startAlpha) >> 24);
		
		// End New color
		endAlpha = Integer.valueOf(newColor);
		endRed = (endAlpha >> 16) & 0xFF;
		endGreen = (endAlpha >> 8) & 0xFF;
		endBlue = endAlpha & 0xFF;
		endAlpha = endAlpha >> 24;
		// Blend each channel by the scroll offset
		int newRed, newBlue, newGreen, newAlpha;
		// The int cast truncates toward zero, so red from 0x00 to 0x03 at offset 0.5 gives 0 +
		// (int) 1.5 = 1.
		newAlpha = startAlpha + (int) ((endAlpha - startAlpha) * arg1);
		newRed = startRed + (int) ((endRed - startRed) * arg1);
		newGreen = startGreen + (int) ((endGreen - startGreen) * arg1);
		newBlue = startBlue + (int) ((endBlue - startBlue) * arg1);
		
		int clr = newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue;
		
		// Both values are given: View has no getter to read a missing start value from.
		ValueAnimator backgroundColor = ObjectAnimator.ofInt(this, "backgroundColor", new int[] { clr, clr });
		backgroundColor.setInterpolator(new AccelerateInterpolator());
		// With zero duration and equal ends, starting the animator sets backgroundColor to clr.
		// The interpolator and evaluator cannot change a constant value.
		backgroundColor.setDuration(0L);
		backgroundColor.setEvaluator(new ArgbEvaluator());
		backgroundColor.start();
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Each case handles only sequences that belong to pages other than the selected one.
		// noticeAnim stays null until playNoticeAnimation has run, hence its checks.
		switch (arg0) {
		case 0:
			// IM
			contactsPage.stopAutoPlay();// Contacts Animation
			meetingPage.stopAutoPlay();// Metting Animation
			notePage.stopAutoPlay();// Note Animation
			if (null != noticeAnim) {
				// end() runs before cancel(), so a running notice sequence finishes at its end
				// values rather than stopping partway.
				noticeAnim.end();
				noticeAnim.cancel();// Notice Animation
			}
			break;
		case 1:
			// Contacts

			imPage.stopAutoPlay();

			meetingPage.stopAutoPlay();// Metting Animation
			notePage.stopAutoPlay();// Note Animation
			if (null != noticeAnim) {
				noticeAnim.end();
				noticeAnim.cancel();// Notice Animation
			}
			break;
		case 2:
			// Metting
			imPage.stopAutoPlay();

			contactsPage.stopAutoPlay();// Contacts Animation
			notePage.stopAutoPlay();// Note Animation
			if (null != noticeAnim) {
				noticeAnim.end();
				noticeAnim.cancel();// Notice Animation
			}
			break;
		case 3:
			// Note
			imPage.stopAutoPlay();

			contactsPage.stopAutoPlay();// Contacts Animation
			meetingPage.stopAutoPlay();// Metting Animation

			if (null != noticeAnim) {
				noticeAnim.end();
				noticeAnim.cancel();// Notice Animation
			}
			break;
		case 4:
			// Notice
			imPage.stopAutoPlay();

			contactsPage.stopAutoPlay();// Contacts Animation
			meetingPage.stopAutoPlay();// Metting Animation

			notePage.stopAutoPlay();// Note Animation
			break;
		default:
			break;
		}
		switch (arg0) {
		// Enables only the selected page's dot and disables the other four.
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

		switch (arg0) {
		// Sets the page's resource color directly, without blending.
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
	public void setOnArrowClick(ArrowClickListener listener) {
		arrowClickListener = listener;
	}

}
