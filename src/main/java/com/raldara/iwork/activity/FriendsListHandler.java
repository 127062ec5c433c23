/*
 * Main-thread handler for FriendsListActivity that first closes the progress dialog if it is
 * showing, then reacts to two codes. Code 100, sent by FriendsRefreshReceiver, reloads friends and
 * refreshes an adapter that already exists. Code 101 installs the roster group built by
 * FriendsLoadThread. Other codes are ignored.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;

import com.raldara.iwork.adapter.ContactGroupAdapter;
import com.raldara.iwork.module.GroupBao;

/**
 * 
 * 好友列表更新Handler
 */
final class FriendsListHandler extends Handler {
    final FriendsListActivity activity;

    FriendsListHandler(FriendsListActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        // progressDialog is used without a null check, so it must exist before any message
        // arrives.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
        case 100:
            activity.loadFriends();
            // Before the first 101 message there is no adapter yet, so a 100 message only runs
            // loadFriends.
            if (activity.rosterAdapter == null)      
                return;
            activity.rosterAdapter.notifyDataSetChanged();
            break;
        // Code 101 comes from FriendsLoadThread with the loaded group, which replaces the shown one.
        // The first load creates and attaches the adapter; later loads only refresh it.
        case 101:
            activity.groups.clear();
            activity.groups.add((GroupBao) msg.obj);
            if (activity.rosterAdapter == null) {
                activity.rosterAdapter = new ContactGroupAdapter(activity, activity.groups,  activity.myJid,
                        activity.groupNames);
                activity.friendListView.setAdapter(activity.rosterAdapter);
                return;
            }
            activity.rosterAdapter.notifyDataSetChanged();
            return;
        default:
            return;
        }
    }
}
