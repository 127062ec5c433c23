/*
 * Broadcast receiver that ignores the intent's contents and posts empty message 100 to the
 * FriendsListActivity handler. The friend list is then reloaded on the main thread.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新好友列表广播接受者
 * 
 */
final class FriendsRefreshReceiver extends BroadcastReceiver {
    final FriendsListActivity activity;

    FriendsRefreshReceiver(FriendsListActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(100);
    }
}
