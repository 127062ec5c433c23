/*
 * Handles the burn button of a message dialog. It recalls the adapter's selected message through
 * MessageDao, blanks that message's text in memory, posts it to the adapter's message handler and
 * closes the dialog. The adapter's messages list and selectedIndex are read and changed directly,
 * so selectedIndex must point at a valid entry.
 */
package com.raldara.iwork.adapter;

import android.app.Dialog;
import android.view.View;

import com.raldara.iwork.R;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class BurnDialogClickListener implements View.OnClickListener {

	 
	 BurnDialogClickListener(ChatMessageAdapter adapter,
		Dialog dialog) {
		 
		this.adapter = adapter;
		this.dialog = dialog;
	}

	 public final void onClick(View v) {
	        switch (v.getId()) {
	        	case R.id.btn_dialog_burn:
		        	MessageDao messageDao = new MessageDao(adapter.context);
	                IMessage m = (IMessage) adapter.messages.get(adapter.selectedIndex);
	                // If no usercode setting is stored, an empty string is passed on as myJid.
	                String myJid = SettingsUtil.getSetting(
	        				adapter.context, "usercode", "");
	                // The text handed to recallMessage is read before the next statement clears
	                // it, so swapping the two would recall with an empty string.
	                messageDao.recallMessage(m.getTaJid(), myJid,
	                        m.getMsgType(), ((IMessage) adapter.messages
	                                .get(adapter.selectedIndex)).getTextContent());
	                ((IMessage) adapter.messages
	                        .get(adapter.selectedIndex)).setTextContent("");
	                adapter.messageHandler.obtainMessage(125, adapter.messages.get(adapter.selectedIndex)). sendToTarget();
	                dialog.dismiss();
	        		// Clicks from any other view id do nothing and leave the dialog open.
	        		break;
	        }
	  }

	 final ChatMessageAdapter adapter;
	 private final Dialog dialog;
}
