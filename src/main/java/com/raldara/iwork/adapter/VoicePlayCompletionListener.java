/*
 * When a MediaPlayer finishes, stops the voice frame animation, selects its first frame and sets
 * the animation back on the image view, so the icon rests on that frame after playback.
 */
package com.raldara.iwork.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * 播放结束移除帧动画
 *
 * 
 */
final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    
    /** owner */
    final ChatMessageAdapter owner;
    
    /** 动画 */
    private final AnimationDrawable animation;
    
    /** ImageView */
    private final ImageView         imageView;

    /**
     * 构造
     * @param owner      owner
     * @param animation  动画
     * @param imageView  ImageView
     */
    VoicePlayCompletionListener(final ChatMessageAdapter owner,
            final AnimationDrawable animation, final ImageView imageView) {
        this.owner = owner;
        this.animation = animation;
        this.imageView = imageView;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        // 停止动画
        this.animation.stop();
        // 选择第一帧图片
        this.animation.selectDrawable(0);
        // 显示第一帧图片
        this.imageView.setImageDrawable(this.animation);
    }
}
