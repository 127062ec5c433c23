package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_USER;

import java.util.Comparator;

import org.jivesoftware.smack.packet.Presence;

/**
 * Orders users by online state for ContactsHandler.
 */
final class OnlineStatusComparator implements Comparator<Object> {
	public final int compare(Object first, Object second) {
		int result = 0;
		IWork_USER firstUser = (IWork_USER) first;
		IWork_USER secondUser = (IWork_USER) second;
		// Null users, null states or equal states compare as 0 and keep their relative order in
		// the sort.
		if (firstUser != null && secondUser != null) {
			String firstState = firstUser.getState();
			String secondState = secondUser.getState();
			if (firstState != null && secondState != null && !firstState.equals(secondState)) {
				// Example: "available" against "unavailable" gives -1, so the available user sorts
				// first. A non-available first user gives 1 against an available one, else 0.
				if (Presence.Type.available.toString().equals(firstState)) {
					if (Presence.Type.available.toString().equals(secondState)) {
						result = 1;
					} else {
						result = -1;
					}
				} else if (Presence.Type.available.toString().equals(secondState)) {
					result = 1;
				}
			}
		}

		return result;
	}
}
