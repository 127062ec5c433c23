/*
 * Shares the current page as a chat message. It builds an outgoing IMessage carrying the page url
 * and opens ContactsActivity to choose a recipient. The message is handed over both through
 * SelectionManager and as an Intent extra.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;

final class WebViewShareListener implements View.OnClickListener {
	/**
	 * 分享
	 */
	final WebViewActivity owner;

	WebViewShareListener(WebViewActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		//分享
		IMessage im = new IMessage();
		Intent intet = new Intent(owner.getApplicationContext(), ContactsActivity.class);
		im.setMsgType("chat");
		im.setMyJid(SettingsUtil.getUserCode(owner.getApplicationContext()));
		im.setMyJid_zh(SettingsUtil.getUserName(IWorkApplication.getInstance()));
		im.setFileType("url");
		im.setFileUrl(owner.url);
		im.setCreatTime(System.currentTimeMillis());
		im.setContentType("text");
		if(owner.entity != null) {
			// With an entity, the text becomes an HTML link using the page title; otherwise
			// owner.message must be non-null, and its text is copied.
			im.setTextContent("<a href='"+owner.url+"'>"+owner.entity.getTitle()+"</a>");
		} else {
			im.setTextContent(owner.message.getTextContent());
		}
		im.setFromFlag("out");
		SelectionManager.getInstance().setMessage(im);
		intet.putExtra("message", im);
		// NO_HISTORY keeps the contact picker off the back stack once the user leaves it.
		intet.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		owner.startActivity(intet);
	}

}
