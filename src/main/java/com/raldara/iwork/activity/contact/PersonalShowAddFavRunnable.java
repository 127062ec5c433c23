/*
 * Runnable that adds the profile's target user as a friend through the XmppManager singleton,
 * addressing them as targetUserCode, "@", and the manager's getServiceName2 value.
 */
package com.raldara.iwork.activity.contact;

import com.raldara.iwork.service2.XmppManager;

final class PersonalShowAddFavRunnable implements Runnable {
	PersonalShowAddFavRunnable(PersonalShowInfo info) {
		this.info = info;
	}

	final PersonalShowInfo info;

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		XmppManager xx = XmppManager.getInstance(this.info.getApplicationContext());
		xx.addFriend(this.info.targetUserCode + "@" + XmppManager.getInstance(this.info.getApplicationContext()).getServiceName2());
	}

}
