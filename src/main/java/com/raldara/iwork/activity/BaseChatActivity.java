/*
 * Base for chat screens that registers a broadcast receiver for the XMPP receive-message and
 * send-message actions in onCreate and unregisters it in onDestroy. Subclasses must supply
 * onMessage, and onMessageReceived is an empty hook they may override.
 */
package com.raldara.iwork.activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.raldara.iwork.module.IMessage;

public abstract class BaseChatActivity extends IActivity {

	private ChatMessageReceiver2 receiver;
	protected abstract void onMessage(IMessage message);

    public BaseChatActivity() {
        this.receiver = new ChatMessageReceiver2(this);
    }

    protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		IntentFilter localIntentFilter = new IntentFilter("action_xmpp_receive_message");
        // Ordered broadcasts reach higher-priority receivers first, so this receiver runs ahead of
        // lower-priority ones for these actions.
        localIntentFilter.setPriority(1000);

		localIntentFilter.addAction("action_xmpp_send_message");

		registerReceiver(this.receiver, localIntentFilter);
	}

	protected void onDestroy()
	{
		if (this.receiver != null)
			unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	public void onMessageReceived(IMessage paramIMessage)
	{
	}
}
