/*
 * Runnable used when switching account. On its own thread it releases the XmppManager obtained
 * with the fragment's activity and ignores any exception.
 */
package com.raldara.iwork.contact;

import com.raldara.iwork.service2.XmppManager;

final class SwitchSyncStopTask implements Runnable {
	SwitchSyncStopTask(SettingsFragment fragment){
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
