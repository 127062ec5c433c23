/*
 * UI-thread handler for NoticeMessageActivity, dispatching on message.what. Codes 10 and -10 show
 * and hide the keyboard for inputEdit. Code 1 handles an arriving message, 3 refreshes the list, 5
 * inserts a message and 27 opens a message's menu. Code 28 toggles voice playback, 29 shows a
 * download percentage, and 100 adds or updates a message and then starts sending it. Messages are
 * kept newest first at index 0, and every list change is followed by notifyDataSetChanged.
 */
package com.raldara.iwork.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.MessageDownloadTask;

final class NoticeMessageHandler extends Handler
{
    final NoticeMessageActivity activity;
    
    NoticeMessageHandler(final NoticeMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            // The keyboard is hidden by the window token of inputEdit, so this works whichever
            // view has focus.
            case -10: {
                ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 0);
                break;
            }
            case 1: {
                final IMessage message2 = (IMessage)message.obj;
                if (message2 != null) {
                    // Voice, image and file messages are not added here; each starts a
                    // MessageDownloadTask for its file URL, which gets the activity's handler.
                    if ("voice".equals(message2.getContentType())) {
                        new MessageDownloadTask(this.activity, message2, message2.getFileUrl(), this.activity.handler).execute();
                    }
                    else if ("image".equals(message2.getContentType())) {
                        new MessageDownloadTask(this.activity, message2, message2.getFileUrl(), this.activity.handler).execute();
                    }
                    else if ("file".equals(message2.getContentType())) {
                        new MessageDownloadTask(this.activity, message2, message2.getFileUrl(), this.activity.handler).execute();
                    }
                    else if (message2 != null) {
                        // Other messages are added, groups only when matched by group name; the
                        // newest goes to index 0.
                        if ("groupchat".equals(message2.getMsgType())) {
                            if (this.activity.groupName != null && this.activity.groupName.equals(message2.getGroupName())) {
                                this.activity.messages.add(0, message2);
                                this.activity.messageAdapter.notifyDataSetChanged();
                            }
                        }
                        else {
                            this.activity.messages.add(0, message2);
                            this.activity.messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            // Only a redraw; the list contents are not changed.
            case 3: {
                this.activity.messageAdapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                final IMessage message4 = (IMessage)message.obj;
                // The message is inserted at the top with no null or group check, unlike code 1.
                this.activity.messages.add(0, message4);
                this.activity.messageAdapter.notifyDataSetChanged();
                break;
            }
            case 10: {
                ((InputMethodManager)this.activity.getSystemService("input_method")).showSoftInput(this.activity.inputEdit, 0);
                break;
            }
            case 27: {
                this.activity.showMessageMenu((IMessage)message.obj);
                break;
            }
            case 28: {
                if (message != null) {
                    // If the message being played has the same id as the one last played and the
                    // player is still running, this tap stops it; any other case starts playVoice.
                    if (this.activity.playingMessage.getMessageId() != null && this.activity.lastPlayedMessage != null && this.activity.playingMessage.getMessageId().equals(this.activity.lastPlayedMessage.getMessageId()) && this.activity.voicePlayer.isPlaying()) {
                        NoticeMessageActivity.stopVoice(this.activity);
                        break;
                    }
                    this.activity.playVoice();
                }
                break;
            }
            case 29: {
                final Bundle bundle = (Bundle)message.obj;
                if (bundle != null && bundle.getSerializable("msg") != null) {
                    final IMessage message5 = (IMessage)bundle.getSerializable("msg");
                    // progress defaults to 0 when the bundle has none.
                    final long long1 = bundle.getLong("progress", 0L);
                    // The row's progress label is found by a tag made of the message id plus
                    // "imagePro"; for example, id 42 gives "42imagePro", and progress 37 shows
                    // "37%". Rows not on screen give null and are skipped.
                    final TextView textView = (TextView)this.activity.messageListView.findViewWithTag(new StringBuilder(String.valueOf(message5.getMessageId())).append("imagePro").toString());
                    if (textView != null) {
                        textView.setText(new StringBuilder(String.valueOf(long1)).append("%").toString());
                    }
                }
                break;
            }
            case 100: {
                final IMessage message3 = (IMessage)message.obj;
                if (message3 != null) {
                    // update the stored copy if the message is already listed
                    boolean found = false;
                    // Matching is by messageId, and only the file path and state are copied onto
                    // the listed entry.
                    for (int i = 0; i < this.activity.messages.size(); i++) {
                        if (message3.getMessageId() != null && message3.getMessageId().equals(((IMessage)this.activity.messages.get(i)).getMessageId())) {
                            ((IMessage)this.activity.messages.get(i)).setFilePath(message3.getFilePath());
                            ((IMessage)this.activity.messages.get(i)).setState(message3.getState());
                            found = true;
                            break;
                        }
                    }
                    // A message not yet listed goes to the top, as with new arrivals.
                    if (!found) {
                        this.activity.messages.add(0, message3);
                    }
                    this.activity.messageAdapter.notifyDataSetChanged();
                    // Sending starts only after the list shows the message, and the thread gets
                    // this handler.
                    new SendMessageThread(this, message3).start();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
