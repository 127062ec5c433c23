/*
 * UI-thread handler for MessageListActivity that applies background results. Any message first
 * dismisses and clears the loading dialog. Code 1 replaces the shown conversations with a loaded
 * list and rebuilds the adapter. Code 2 deletes one message through the activity.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raldara.iwork.adapter.MessageListAdapter;
import com.raldara.iwork.module.IMessage;
import com.common.util.PackageUtil;

import java.util.List;

final class MessageListHandler extends Handler
{
    final MessageListActivity messageListActivity;
    
    MessageListHandler(final MessageListActivity activity) {
        super();
        this.messageListActivity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        // Any code closes the dialog, including unknown ones that fall to default.
        if (this.messageListActivity.loadingDialog != null) {
            this.messageListActivity.loadingDialog.dismiss();
            MessageListActivity.clearLoadingDialog(this.messageListActivity);
        }
        switch (message.what) {
            case 1: {
                // The existing list object is cleared and refilled rather than replaced, so other
                // holders of messages, such as the receiver and swipe listener, keep seeing the
                // current data.
                this.messageListActivity.messages.clear();
                this.messageListActivity.messages.addAll((List<IMessage>) message.obj);
                Log.d("test", "handler\u6dfb\u52a0\u9002\u914d\u5668");
                // A fresh adapter is built over the refilled list and given the activity's
                // handler, then attached to the swipe list.
                this.messageListActivity.messageAdapter = new MessageListAdapter(this.messageListActivity, this.messageListActivity.messages, this.messageListActivity.handler);
                this.messageListActivity.swipeListView.setAdapter(this.messageListActivity.messageAdapter);
                // Local notices are loaded only when that package is installed on the device.
                if (PackageUtil.isAppInstalled(this.messageListActivity, "com.raldara.moa.oa")) {
                    this.messageListActivity.loadLocalNotices();
                }
                // The refresh is finished only for code 1, after the new data is in place.
                MessageListActivity.finishRefresh(this.messageListActivity);
                break;
            }
            case 2: {
                MessageListActivity.deleteMessage(this.messageListActivity, (IMessage)message.obj);
                break;
            }
            default: {
                break;
            }
        }
    }
}
