/*
 * Applies background results on the looper of the thread that created the fragment. What 1 carries
 * a loaded conversation list and rebuilds the adapter; what 2 carries one IMessage to save,
 * showing a loading dialog while MessageSaveThread runs.
 */
package com.raldara.iwork.contact;

import android.os.Handler;
import android.os.Message;

import com.raldara.iwork.adapter.MessageListAdapter2;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.swipe.SwipeMode;
import com.common.util.PackageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class MessageHandler extends Handler {
    final MessageFragment fragment;

    MessageHandler(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {

        // Every message dismisses an open loading dialog, so the dialog shown for a what 2 save
        // closes when this handler receives its next message.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }

        switch (msg.what) {
            case 1:
                // Clearing and refilling keeps the fragment's list instance, while a new adapter
                // per load drops any opened-row state.
                fragment.messages.clear();
                fragment.messages.addAll((List<IMessage>) msg.obj);
                fragment.adapter =
                        new MessageListAdapter2(fragment.getActivity(),
                                fragment.messages, fragment.listView,
                                fragment.handler);
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.setSwipeMode(SwipeMode.Single); // 设置单个展开

                // OA notices are added only when that package is installed, and only after the
                // adapter exists, because loadOaNotices calls into it.
                if (PackageUtil.isAppInstalled(fragment.getActivity(), "com.raldara.moa.oa")) {
                    fragment.loadOaNotices();// 添加OA消息
                }
                fragment.timeText =
                        new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ")
                                .format(new Date(System.currentTimeMillis()));
                break;

            case 2:
                final IMessage message = (IMessage) msg.obj;
                fragment.progressDialog =
                        AppUtils.createLoadingDialog(fragment.getActivity());
                fragment.progressDialog.show();
                new MessageSaveThread(fragment, message).start();
                break;

        }

    }
}
