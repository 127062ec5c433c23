// Stands in for the app's servers, in one process on 127.0.0.1: the HTTP back end (/ioffice and /emobile on
// port 80, /moafirmmess on 8080), the outside news API (8090) and the XMPP server (5222), over the data in Store.
package com.raldara.iwork.standin;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StandInServer {
	public static final String HOST = System.getProperty("iwork.server.host", "127.0.0.1");
	public static final int HTTP_PORT = 80, MOA_PORT = 8080, NEWS_PORT = 8090, XMPP_PORT = 5222;
	/** The value of the app's iwork.news.url setting. */
	public static final String NEWS_URL = "http://" + HOST + ":" + NEWS_PORT + "/zgwsOpenApi.ashx";

	/** Every HTTP route and XMPP IQ the stand-in answers: each job's routes are registered here. */
	static void routes() {
		Http.core();
		Xmpp.core();
		NewsRoutes.register();
		NoteRoutes.register();
		GroupRoutes.register();
		MeetingRoutes.register();
		ChatRoutes.register();
		AppRoutes.register();
		ContactRoutes.register();
		MsgRoutes.register();
	}

	/**
	 * Starts the servers once per JVM: the running state is kept in the System properties (Store.data), so a
	 * call from another class loader (a second Robolectric sandbox) finds it and returns. Returns false when
	 * the ports are held by another process (a stand-in started on its own), which then serves instead.
	 */
	public static boolean start() throws Exception {
		synchronized (System.getProperties()) {
			if (Store.data() != null) {
				return true;
			}
			Map<String, Object> data = Store.load(System.getProperty("iwork.standin.seed", "stubs/seed.json"));
			List<AutoCloseable> open = new ArrayList<AutoCloseable>();
			data.put("stop", (Runnable) () -> open.forEach(c -> {
				try {
					c.close();
				} catch (Exception e) {
				}
			}));
			System.getProperties().put(Store.KEY, data);
			try {
				routes();
				for (int port : new int[] { HTTP_PORT, MOA_PORT, NEWS_PORT }) {
					open.add(Http.serve(port));
				}
				open.add(Xmpp.serve(XMPP_PORT));
				return true;
			} catch (BindException e) {
				stop();
				return false;
			}
		}
	}

	public static void stop() {
		synchronized (System.getProperties()) {
			Map<String, Object> data = Store.data();
			if (data != null) {
				System.getProperties().remove(Store.KEY);
				((Runnable) data.get("stop")).run();
			}
		}
	}

	static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		if (!start()) {
			System.err.println("stand-in: ports " + HTTP_PORT + ", " + MOA_PORT + ", " + NEWS_PORT + ", " + XMPP_PORT + " are in use");
			System.exit(1);
		}
		System.out.println("stand-in on " + HOST + ": http " + HTTP_PORT + ", " + MOA_PORT + ", news " + NEWS_URL + ", xmpp " + XMPP_PORT);
		for (Map<String, Object> u : Store.list("users")) {
			System.out.println("  " + u.get("mobile") + " / " + u.get("password") + "  " + u.get("userCode") + "  " + u.get("userName"));
		}
		Thread.currentThread().join();
	}
}
