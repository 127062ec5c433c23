/*
 * Intro page that mimics a chat. reset hides every view, fades four messages in one after another,
 * hides three of them again after 2 s, and hands the send-bar rise to AutoPlayStartListener.
 * Pressing send copies the typed text into the reply bubble, sets isSending and plays the send-bar
 * animator backwards, which SoftInputAnimatorListener also observes. autoPlayAnim, built in reset
 * but not started in this class, shows the reply, then imIv06, then triggers the advance;
 * stopAutoPlay strips its listeners and stops it.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.raldara.iwork.R;

/**
 * The IM page: the messages fade in, the send bar rises, and sending the typed text plays the
 * reply.
 */
public final class ImPage extends AutoPlayPage implements View.OnClickListener {
	View imIcon05;
	View imContent, imSendLayout;

	/**
	 * Built in reset but not started there; it plays the reply, then imIv06, and its end triggers
	 * the auto-advance.
	 */
	AnimatorSet autoPlayAnim;
	/**
	 * Field initializers run after the super constructor returns, so context is already set here.
	 */
	InputMethodManager inputMethodManager = (InputMethodManager) context
			.getSystemService(Context.INPUT_METHOD_SERVICE);

	public ImPage(final Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View im = inflater.inflate(R.layout.layout_viewpager_im, null);
		// Every view looked up here is read later by reset or onClick, so a missing id leaves a
		// null that fails there.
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
		// The page handles the click itself, dispatching on the view id in onClick.
		imSendButton.setOnClickListener(this);
		return im;
	}

	@Override
	protected void reset() {
		// Reads the imIv and imIcon05 fields, so createView must have filled them first.
		AnimatorSet hideIm01 = fadeOut(imIv01);
		AnimatorSet hideIm02 = fadeOut(imIv02);
		AnimatorSet hideIm03 = fadeOut(imIv03);
		AnimatorSet hideIm04 = fadeOut(imIv04);
		AnimatorSet hideIm05 = fadeOut(imIv05);
		AnimatorSet hideImIcon05 = fadeOut(imIcon05);
		AnimatorSet hideReply = new AnimatorSet();
		// Groups the reply bubble with its icon so the two hide together.
		hideReply.play(hideIm05).with(hideImIcon05);
		AnimatorSet delayedHide = new AnimatorSet();
		delayedHide.play(hideIm02).with(hideIm03);
		// A separate play call with no link to the first, so hideIm04 starts together with the
		// other two rather than after them.
		delayedHide.play(hideIm04);
		// Inside introAnim this makes messages two to four vanish 2000 ms after the fourth has
		// appeared.
		delayedHide.setStartDelay(2000L);
		AnimatorSet hideIm06 = fadeOut(imIv06);
		AnimatorSet hideSendLayout = fadeOut(imSendLayout);
		AnimatorSet hideAll = new AnimatorSet();
		hideAll.playTogether(hideIm01, hideIm02, hideIm03, hideIm04, hideReply,
				hideIm06, hideSendLayout);
		// Starts every fadeOut set at once, taking the page back to its empty state before the
		// intro.
		hideAll.start();

		AnimatorSet showIm01 = fadeIn(imIv01);
		AnimatorSet showIm02 = fadeIn(imIv02);
		AnimatorSet showIm03 = fadeIn(imIv03);
		AnimatorSet showIm04 = fadeIn(imIv04);
		AnimatorSet showIm05 = fadeIn(imIv05);
		// Only the icon fade gets a custom length, 100 ms, the same as its slide.
		AnimatorSet showImIcon05 = fadeInWithDuration(imIcon05, 100L);
		// The icon comes in from 85 px right of its resting place.
		ObjectAnimator iconSlide = ObjectAnimator.ofFloat(imIcon05, "translationX",
				new float[] { 85.0f, 0.0f });
		// The slide waits 250 ms and runs 100 ms, so it finishes 350 ms into replyAnim.
		iconSlide.setStartDelay(250L);
		iconSlide.setDuration(100L);

		// Send layout slides up once the intro has played
		AnimatorSet sendLayoutAnim = new AnimatorSet();
		// Kept on the page so the send button's click can reuse it. The send layout rises from
		// 135 px below its resting place.
		translateAnim = ObjectAnimator.ofFloat(imSendLayout, "translationY",
				new float[] { 135.0f, 0.0f });
		// Rises after a 250 ms delay; reverse later runs it from 0 back to 135 px, taking the bar
		// down again.
		translateAnim.setStartDelay(250L);
		translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		// The same listener sees both the rise and the reversal started by onClick, since both
		// play this one animator.
		translateAnim.addListener(new SoftInputAnimatorListener(this, this));
		// The fade and the slide start together, after the set's own 100 ms delay.
		sendLayoutAnim.play(fadeIn(imSendLayout)).with(
				translateAnim);
		sendLayoutAnim.setStartDelay(100L);

		// Reply shown after the message is sent
		AnimatorSet replyAnim = new AnimatorSet();
		// The icon slide and fade run together, and the reply text fades in only after both.
		replyAnim.play(iconSlide).with(showImIcon05).before(showIm05);
		AnimatorSet showIm06 = fadeIn(imIv06);

		AnimatorSet introAnim = new AnimatorSet();
		// Each step starts when the previous one ends: the four messages fade in one by one, then
		// the delayed hide runs.
		introAnim.playSequentially(showIm01, showIm02, showIm03, showIm04, delayedHide);
		introAnim.start();
		// Added after start; sendLayoutAnim is handed to AutoPlayStartListener rather than started
		// here.
		introAnim.addListener(new AutoPlayStartListener(this, this, sendLayoutAnim));

		autoPlayAnim = new AnimatorSet();
		// imIv06 fades in only after the whole reply animation has ended.
		autoPlayAnim.play(replyAnim).before(showIm06);
		autoPlayAnim.addListener(new AutoAdvanceOnEnd(this));
	}

	/**
	 * Clears the flag that the send click sets.
	 */
	static void resetSending(ImPage group) {
		// Static and given the page as an argument, so other classes in the package can clear the
		// flag.
		group.isSending = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_im_send:
			// The trimmed text moves into imIv05 and the input is cleared. Both views must be
			// TextViews in the IM layout, or the casts throw.
			String text = ((TextView) imContent).getText().toString().trim();
			((TextView) imContent).setText("");
			((TextView) imIv05).setText(text);
			// isSending stays true until resetSending clears it.
			isSending = true;

			// translateAnim is assigned only in reset, so this branch depends on that having run.
			// The same send-layout animator is played backwards on every send.
			translateAnim.setDuration(100L);
			translateAnim.reverse();
			break;

		default:
			break;
		}
	}

	ObjectAnimator translateAnim;
	View imIv01, imIv02, imIv03, imIv04, imIv05, imIv06;
	private View imSendButton;
	/**
	 * reset never touches this flag, so a replay keeps whatever value the last send left.
	 */
	boolean isSending = false;

	@Override
	public void stopAutoPlay() {
		if (null != autoPlayAnim) {
			// Removing listeners first keeps end and cancel from calling AutoAdvanceOnEnd; end
			// then jumps the reply views to their final values.
			autoPlayAnim.removeAllListeners();
			autoPlayAnim.end();
			autoPlayAnim.cancel();
		}
	}
}
