/*
 * Handles taps on the message list of MessageFragment, reading its adapter and messages list. A
 * tap either closes the adapter's opened item or looks up the IMessage at that position, whose
 * message type picks the screen to open; chat and group chat screens also receive the
 * conversation's identifiers as intent extras.
 */
package com.raldara.iwork.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.NoticeMessageActivity;
import com.raldara.iwork.activity.OfficeListActivity;
import com.raldara.iwork.activity.YuqingMessageActivity;
import com.raldara.iwork.module.IMessage;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    ItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Only an opened position of -1 lets the tap navigate; any other value makes the tap close
        // the adapter's opened item instead.
        if (fragment.adapter.getOpenedPosition() == -1) {
            // Positions outside the message list are ignored
            final int index0 = position + 1;
            final int index1 = index0 - 1;
            if (index1 < 0 || index1 >= fragment.messages.size())
                return;

            IMessage t = fragment.messages.get(index1);
            // This check is separate from the type chain below, so a message with from flag "test"
            // opens OfficeListActivity and can still open a type-specific screen too.
            if (t.getFromFlag().equals("test")) {
                Intent localIntent = new Intent();
                localIntent.setClass(fragment.getActivity(),
                        OfficeListActivity.class);
                fragment.startActivity(localIntent);
            }
            if ("chat".equals(t.getMsgType())) {
                Intent intent =
                        new Intent(fragment.getActivity(), ChatActivity.class);
                // The title depends on direction: with from flag "in" ShowName is MyJid_zh,
                // otherwise TaJid_zh.
                intent.putExtra("ShowName", "in".equals(t.getFromFlag()) ? t
                        .getMyJid_zh() : t.getTaJid_zh());
                intent.putExtra("TaJid", t.getTaJid());
                intent.putExtra("MyJid", t.getMyJid());
                intent.putExtra("MsgType", t.getMsgType());
                fragment.startActivity(intent);
            } else if ("groupchat".equals(t.getMsgType())) {
                Intent intent =
                        new Intent(fragment.getActivity(), ChatActivity.class);
                String taJidName = t.getTaJid_zh();
                String showName;
                // A null or empty TaJid_zh falls back to a fixed placeholder title, so the chat
                // screen always receives a non-empty ShowName.
                if ((showName = taJidName) == null || "".equals(showName)) {
                    showName = "未命名";
                }

                intent.putExtra("ShowName", showName);
                intent.putExtra("TaJid", t.getTaJid());
                intent.putExtra("MyJid", t.getMyJid());
                intent.putExtra("GroupName", t.getGroupName());
                intent.putExtra("MsgType", t.getMsgType());
                fragment.startActivity(intent);
            } else if ("normal".equals(t.getMsgType())) {
                // Notice and headline messages open their own screens with no extras; a message
                // type matching none of the four branches is ignored.
                Intent intent =
                        new Intent(fragment.getActivity(),
                                NoticeMessageActivity.class);
                fragment.startActivity(intent);
            } else if (IMessage.HEADLINE.equals(t.getMsgType())) {
                Intent intent = new Intent(fragment.getActivity(),
                        YuqingMessageActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            fragment.adapter.closeOpenedItem();
        }

    }
}
