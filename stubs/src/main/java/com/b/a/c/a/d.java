// Stand-in for com.b.a.c.a.d (obfuscated callback base of an outside download library):
// the callback that com.http.download.FileDownloader reports to, on the main thread.
package com.b.a.c.a;

public abstract class d<T> {
	/** The file is complete and in place. Not called when the download fails. */
	public abstract void a();

	/** Bytes received so far, and the total (-1 when the server does not say). */
	public void onProgress(long current, long total) {
	}
}
