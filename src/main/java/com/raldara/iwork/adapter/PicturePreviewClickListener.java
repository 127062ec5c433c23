/*
 * Opens PreviewPictureActivity for the chat message at a fixed position, passing its local file
 * path as the extra "path".
 */
package com.raldara.iwork.adapter;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.activity.PreviewPictureActivity;

/**
 * 
 * PicturePreviewClickListener
 * 
 */
final class PicturePreviewClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    
    private final int                position;
    
    /**
     * 构造
     * @param owner    owner
     * @param position  position
     */
    PicturePreviewClickListener(final ChatMessageAdapter owner,
            final int position) {
        this.owner = owner;
        this.position = position;
    }
    
    /**{@inheritDoc} */
    @Override
    public void onClick(final View v) {
        // A message with no local path ignores the click; the path is read from owner.messages at
        // click time, so that index must still hold the intended message.
        if (this.owner.messages.get(this.position).getFilePath() != null) {
            // 点击事件，跳转到图片预览
            final Intent intent = new Intent(this.owner.context, PreviewPictureActivity.class);
            intent.putExtra("path", this.owner.messages.get(this.position).getFilePath());
            this.owner.context.startActivity(intent);
        }
    }
}
