/*
 * Opens a chat message's attached file from its local path when the row is clicked, passing that
 * path to AppUtils.openFile. If opening throws, it shows a toast naming the app's file directory
 * instead. The message and position are fixed when the listener is built.
 */
package com.raldara.iwork.adapter;

import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppUtils;

import java.io.File;

/**
 * 
 * FileOpenClickListener
 * 
 */
final class FileOpenClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    
    private final IMessage           message;
    private final int                position;
    
    /**
     * 构造
     * @param owner   owner
     * @param message message
     * @param position position
     */
    FileOpenClickListener(final ChatMessageAdapter owner, final IMessage message, 
            final int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }
    
    @Override
    public void onClick(final View v) {
        // The click does nothing unless the message has a non-empty file URL and a non-null local
        // path.
        if (message.getFileUrl() != null && !"".equals(message.getFileUrl())) {
            // 存在本地路径才通过本地路径打开文件
            if (message.getFilePath() != null) {
                try {
                    // The path is read again from owner.messages at the stored position, not from
                    // the message field, so that index must still hold the intended message.
                    AppUtils.openFile(this.owner.context, new File(this.owner.messages.get(this.position)
                            .getFilePath()).getAbsolutePath());
                } catch (Exception ex) {
                    Toast.makeText(
                            this.owner.context,
                            "无法打开此文件，请您到"
                                    + IWorkApplication.getFileDir()
                                    + "目录中手动打开", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
