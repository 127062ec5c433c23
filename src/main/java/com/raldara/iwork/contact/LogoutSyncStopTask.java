/*
 * Runnable that SettingsFragment starts on a new thread at logout. It releases the XmppManager
 * obtained with the fragment's activity and ignores any exception.
 */
package com.raldara.iwork.contact;

import com.raldara.iwork.service2.XmppManager;

final class LogoutSyncStopTask implements Runnable {
	
	
	LogoutSyncStopTask(SettingsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try{
			XmppManager.getInstance(fragment.getActivity()).release();
		}catch(Exception e){}
	}

	final SettingsFragment fragment;
}
