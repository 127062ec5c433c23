/*
 * Runs one roster change off the calling thread: it looks up the named group and the entry for a
 * JID through the owner's connection, creating the group when it is missing, and adds the entry to
 * it when the entry exists.
 */
package com.raldara.iwork.service2;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;

/**
 * 添加花名册
 */
final class AddRosterEntryThread extends Thread {
	final XmppManager owner;
	private final String groupName;
	private final String entryJid;

	AddRosterEntryThread(XmppManager paramXmppManager, String paramString1, String paramString2) {
		this.owner = paramXmppManager;
		this.groupName = paramString1;
		this.entryJid = paramString2;
	}

	@Override
	public final void run() {
		RosterGroup localRoseterGroup = owner.getConnection().getRoster().getGroup(this.groupName);
		RosterEntry localRoseterEntry = owner.getConnection().getRoster().getEntry(this.entryJid);
		try {
			// A JID with no roster entry is skipped in both branches, though a missing group is
			// still created; any failure is only printed.
			if (localRoseterGroup != null) {
				if (localRoseterEntry != null) {
					localRoseterGroup.addEntry(localRoseterEntry);
				}
			} else {
				RosterGroup newRose = owner.getConnection().getRoster().createGroup(this.groupName);
				if (localRoseterEntry != null) {
					newRose.addEntry(localRoseterEntry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
