/*
 * When voice playback ends, stops the animation, rewinds it to frame 0 and sets it back on the
 * ImageView, so the view shows its first frame again.
 */
package com.raldara.iwork.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ChatActivity chatActivity;
	
	VoicePlayCompletionListener(ChatActivity chatActivity, AnimationDrawable anim, ImageView view2) {
		this.chatActivity = chatActivity;
		this.animation = anim;
		this.imageView = view2;
	}
	
	private final AnimationDrawable animation;
	private final ImageView imageView;

	@Override
	public final void onCompletion(MediaPlayer mp) {
		animation.stop();
		animation.selectDrawable(0);
		imageView.setImageDrawable(animation);
	}
}
