// Stand-in for org.jivesoftware.smack.SmackAndroid (aSmack's start-up class; the Smack 4.0.7 jars
// do not hold it): starts Smack once, before the first connection is made.
package org.jivesoftware.smack;

import android.content.Context;

public final class SmackAndroid {
	private static boolean started;

	private SmackAndroid() {
	}

	/**
	 * Loads Smack's configuration, which runs its start-up classes (the reconnection manager and
	 * the providers of smack-extensions) before any packet is parsed.
	 */
	public static synchronized void init(Context context) {
		// The context is ignored here, and nothing is returned. aSmack's init also sets up DNS
		// resolution for Android from the context and returns a SmackAndroid instance.
		if (started) {
			return;
		}
		SmackConfiguration.getVersion();
		started = true;
	}
}
