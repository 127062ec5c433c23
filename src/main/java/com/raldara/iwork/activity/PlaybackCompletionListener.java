/*
 * When a voice message finishes playing, stops its animation and puts the image view back on the
 * animation's first frame.
 */
package com.raldara.iwork.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final AnimationDrawable animation;
	private final ImageView imageView;
	final NoticeMessageActivity activity;

	PlaybackCompletionListener(NoticeMessageActivity paramMessageActivity,
			AnimationDrawable paramAnimationDrawable, ImageView paramImageView) {
		activity=paramMessageActivity;
		animation = paramAnimationDrawable;
		imageView = paramImageView;
	}

	public final void onCompletion(MediaPlayer paramMediaPlayer) {
		animation.stop();
		// Selecting frame 0 and setting the drawable again keeps the icon from staying on
		// whichever frame was showing when playback ended.
		animation.selectDrawable(0);
		imageView.setImageDrawable(animation);
	}
}
