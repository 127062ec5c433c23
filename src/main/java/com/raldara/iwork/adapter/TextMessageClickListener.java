/*
 * Handles a tap on a burn-after-reading text message. If the file URL holds a link, it opens
 * WebViewActivity with the message, marks the message at the stored position as destroyed, and
 * saves it through MessageDao under the current user code. It then refreshes the chat list.
 * Without a link, it only shows a toast saying the message is destroyed.
 */
package com.raldara.iwork.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.activity.WebViewActivity;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

/**
 * 阅后即焚文本消息点击Listener
 */
final class TextMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    
    private final IMessage           message;
    private final int                position;
    
    /**
     * 构造
     * @param owner     owner
     * @param message   message
     * @param position  position
     */
    TextMessageClickListener(final ChatMessageAdapter owner, final IMessage message, 
            final int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        // 阅后即焚消息的点击事件处理
        if ("text".equals(message.getContentType())) {
            final String mFileurl = message.getFileUrl();
            // The check ignores case and finds "http" anywhere in the URL; once the destroyed text
            // is written into the file URL below, the next tap takes this toast branch.
            if (mFileurl == null || !mFileurl.toLowerCase().contains("http")) {
                Toast.makeText(this.owner.context, "此消息已销毁", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // 点击事件，跳转到新的WebVIew
                final Intent intent = new Intent(this.owner.context, WebViewActivity.class);
                intent.putExtra("message", message);
                this.owner.context.startActivity(intent);
                // 拿到该位置的消息，标记为已销毁
                this.owner.messages.get(this.position).setFileUrl("此消息已销毁");
                final MessageDao dao = new MessageDao(this.owner.context);
                // The user code comes from settings with "" as the default, and updateMessage
                // saves the message under it.
                final String userCode = SettingsUtil.getSetting(this.owner.context, "usercode", "");
                dao.updateMessage(message, userCode);
                this.owner.messages.set(this.position, message);
                this.owner.notifyDataSetChanged();
                System.out.println("  ");
            }
        }
    }
}
