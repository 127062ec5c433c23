/*
 * Requests voice playback by broadcasting "action_voice_play_broadcase" with the message as the
 * extra "msg"; the click itself plays nothing. Messages without a local file path are ignored.
 */
package com.raldara.iwork.adapter;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.module.IMessage;

/**
 * 语音消息点击Listener，发送播放语音广播
 *
 */
final class VoicePlayClickListener implements View.OnClickListener {
    
    final ChatMessageAdapter owner;
    private final IMessage           message;

    /**
     * 构造器
     * @param owner       owner
     * @param message     message
     */
    VoicePlayClickListener(final ChatMessageAdapter owner, final IMessage message) {
        this.owner = owner;
        this.message = message;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        // 判断消息是否有语音路径，没有路径不做处理
        if (message.getFilePath() != null) {
            final Intent intent = new Intent("action_voice_play_broadcase");
            intent.putExtra("msg", message);
            owner.context.sendBroadcast(intent);
        }
    }
    
}
