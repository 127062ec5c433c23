// Stands in for the app's XMPP server (port 5222) as Smack 4.0.7 speaks to it: no STARTTLS, SASL PLAIN against
// the seed users, resource bind, session, roster with pushes, presence and subscriptions, message routing
// (to group members too: Store's "groups"), offline storage with XEP-0013 fetch/purge, disco#info and ping.
package com.raldara.iwork.standin;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs an XMPP server over plain sockets. serve() accepts each connection into a Session that is
 * read on its own thread. That Session answers stream headers, checks SASL PLAIN against Store's
 * users, passes IQs to the handlers registered by namespace in IQS, and routes messages and
 * presence. Sessions, rosters, offline stanzas and groups all live in Store maps, so send(),
 * route() and the roster code can reach any bound session by its JID. Messages and presence sent
 * before the bind IQ sets a resource are dropped. Stanzas are El trees read whole from the parser
 * and written back with toString().
 */
@SuppressWarnings("unchecked")
public final class Xmpp {
	public static final String DOMAIN = StandInServer.HOST;
	static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind", ROSTER = "jabber:iq:roster",
			OFFLINE = "http://jabber.org/protocol/offline", DISCO = "http://jabber.org/protocol/disco#info";
	static final AtomicLong SEQ = new AtomicLong();
	static final Set<Session> CONNECTIONS = ConcurrentHashMap.newKeySet();

	/** Answers an IQ of type get or set sent to the server: returns the result's child (or null), throws for an error. */
	public interface Iq {
		El handle(Session s, El iq) throws Exception;
	}

	static final Map<String, Iq> IQS = new ConcurrentHashMap<String, Iq>();

	/** Adds the handler of the IQs whose child has this namespace. */
	public static void iq(String ns, Iq h) {
		IQS.put(ns, h);
	}

	static AutoCloseable serve(int port) throws Exception {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(StandInServer.HOST));
		StandInServer.daemon(() -> {
			while (!server.isClosed()) {
				try {
					Session s = new Session(server.accept());
					CONNECTIONS.add(s);
					StandInServer.daemon(s, "stand-in xmpp");
				} catch (Exception e) {
				}
			}
		}, "stand-in xmpp " + port);
		return () -> {
			server.close();
			CONNECTIONS.forEach(Session::close);
		};
	}

	static void core() {
		iq(BIND, (s, iq) -> {
			El r = iq.first().child("resource");
			s.resource = r == null || r.text().isEmpty() ? "standin" + SEQ.incrementAndGet() : r.text();
			Object old = sessions().put(s.jid(), s);
			if (old != null && old != s) {
				((Session) old).close();
			}
			return new El("bind").attr("xmlns", BIND).add(new El("jid").add(s.jid()));
		});
		iq("urn:ietf:params:xml:ns:xmpp-session", (s, iq) -> null);
		iq("urn:xmpp:ping", (s, iq) -> null);
		// The query's node attribute is not read, so a disco#info for the XEP-0013 offline node
		// gets this server identity and feature list instead of the message count that XEP
		// describes.
		iq(DISCO, (s, iq) -> {
			El q = new El("query").attr("xmlns", DISCO).add(new El("identity").attr("category", "server").attr("type", "im"));
			IQS.keySet().forEach(ns -> q.add(new El("feature").attr("var", ns)));
			return q;
		});
		iq(ROSTER, (s, iq) -> {
			El q = new El("query").attr("xmlns", ROSTER);
			if ("get".equals(iq.attr("type"))) {
				roster(s.node).values().forEach(i -> q.add(item((Map<String, Object>) i)));
				return q;
			}
			// RFC 6121 allows exactly one item in a roster set, for any JID. This loop takes every
			// item and rejects a JID that is not a seed user's, which the caller turns into
			// bad-request.
			for (El e : iq.first().all("item")) {
				String n = node(e.attr("jid"));
				if (Store.user(n) == null) {
					throw new IllegalArgumentException(n);
				}
				Map<String, Object> i = entry(s.node, n);
				if ("remove".equals(e.attr("subscription"))) {
					if (has(i, "to")) {
						subscription(s, n, "unsubscribe", new El("presence"));
					}
					if (has(i, "from")) {
						subscription(s, n, "unsubscribed", new El("presence"));
					}
					roster(s.node).remove(i.get("jid"));
					i.put("subscription", "remove");
				} else {
					if (e.attr("name") != null) {
						i.put("name", e.attr("name"));
					}
					List<String> groups = new CopyOnWriteArrayList<String>();
					e.all("group").forEach(g -> groups.add(g.text()));
					i.put("groups", groups);
				}
				push(s.node, i);
			}
			return null;
		});
		// XEP-0013: fetch sends the stored messages marked as offline ones, purge drops them.
		iq(OFFLINE, (s, iq) -> {
			List<String> stored = offline(s.node);
			int n = 0;
			for (String x : iq.first().child("fetch") != null ? stored : new ArrayList<String>()) {
				if (x.startsWith("<message")) {
					s.accept(x.substring(0, x.lastIndexOf("</")) + "<offline xmlns=\"" + OFFLINE + "\"><item node=\"" + n++ + "\"/></offline></message>");
				}
			}
			if (iq.first().child("purge") != null) {
				stored.removeIf(x -> x.startsWith("<message"));
			}
			return null;
		});
	}

	/** The bound connections by full JID (values are Sessions: Consumer<String> of raw XML for other class loaders). */
	public static Map<String, Object> sessions() {
		return Store.map("sessions");
	}

	static List<Session> sessionsOf(String node) {
		List<Session> list = new ArrayList<Session>();
		for (Object s : sessions().values()) {
			if (((Session) s).node.equalsIgnoreCase(node)) {
				list.add((Session) s);
			}
		}
		return list;
	}

	static List<String> offline(String node) {
		return (List<String>) Store.map("offline").computeIfAbsent(node, k -> new CopyOnWriteArrayList<String>());
	}

	public static String node(String jid) {
		int i = jid == null ? -1 : jid.indexOf('@');
		return i < 0 ? "" : jid.substring(0, i).toLowerCase();
	}

	public static String bare(String node) {
		return node + "@" + DOMAIN;
	}

	/** Sends a stanza to a full JID's session, else to the user's available sessions, else (if store) keeps it for later. */
	public static boolean send(String to, El stanza, boolean store) {
		Session exact = (Session) sessions().get(to);
		if (exact != null) {
			exact.send(stanza);
			return true;
		}
		boolean sent = false;
		for (Session s : sessionsOf(node(to))) {
			// Presence priority is never read, so a message to a bare JID reaches every available
			// session, including the negative-priority ones that RFC 6121 skips.
			if (s.available) {
				s.send(stanza);
				sent = true;
			}
		}
		// Every message type except error is kept for an offline user here, headline included,
		// whereas RFC 6121 has the server silently drop a headline in that case.
		if (!sent && store && Store.user(node(to)) != null) {
			offline(node(to)).add(stanza.toString());
			sent = true;
		}
		return sent;
	}

	/** Routes a message: to each member but the sender when the address is a group's, else to the user. */
	public static void route(El m) {
		String to = m.attr("to"), from = node(m.attr("from"));
		Map<String, Object> group = (Map<String, Object>) Store.map("groups").get(node(to));
		boolean keep = !"error".equals(m.attr("type"));
		if (group == null) {
			send(to, m, keep);
			return;
		}
		for (Object member : (List<Object>) group.get("members")) {
			if (!from.equalsIgnoreCase((String) member)) {
				send(bare((String) member), m.attr("to", bare((String) member)), keep);
			}
		}
	}

	static Map<String, Object> roster(String node) {
		return (Map<String, Object>) Store.map("rosters").computeIfAbsent(node, k -> new ConcurrentHashMap<String, Object>());
	}

	/** The entry for user n in owner's roster, made (subscription none) if missing. */
	static Map<String, Object> entry(String owner, String n) {
		return (Map<String, Object>) roster(owner).computeIfAbsent(bare(n), jid -> {
			Map<String, Object> i = new ConcurrentHashMap<String, Object>();
			i.put("jid", jid);
			i.put("name", Store.user(n).get("userName"));
			i.put("subscription", "none");
			i.put("groups", new CopyOnWriteArrayList<String>());
			return i;
		});
	}

	static boolean has(Map<String, Object> i, String way) {
		return i.get("subscription").equals("both") || i.get("subscription").equals(way);
	}

	/** Sets one way ("to" or "from") of owner's subscription with n, and pushes the entry (a missing one is made only to turn a way on). */
	static void way(String owner, String n, String way, boolean on) {
		Map<String, Object> i = on ? entry(owner, n) : (Map<String, Object>) roster(owner).get(bare(n));
		if (i == null) {
			return;
		}
		boolean to = way.equals("to") ? on : has(i, "to"), from = way.equals("from") ? on : has(i, "from");
		i.put("subscription", to && from ? "both" : to ? "to" : from ? "from" : "none");
		if (way.equals("to")) {
			i.remove("ask");
		}
		push(owner, i);
	}

	static El item(Map<String, Object> i) {
		El e = new El("item").attr("jid", (String) i.get("jid")).attr("name", (String) i.get("name"))
				.attr("subscription", (String) i.get("subscription")).attr("ask", (String) i.get("ask"));
		((List<String>) i.get("groups")).forEach(g -> e.add(new El("group").add(g)));
		return e;
	}

	static void push(String owner, Map<String, Object> i) {
		for (Session s : sessionsOf(owner)) {
			s.send(new El("iq").attr("type", "set").attr("id", "push" + SEQ.incrementAndGet()).attr("to", s.jid())
					.add(new El("query").attr("xmlns", ROSTER).add(item(i))));
		}
	}

	/** A subscription presence from s's user to user n: both rosters change, and the presence goes on (kept if n is offline). */
	static void subscription(Session s, String n, String type, El p) {
		switch (type) {
			case "subscribe" -> {
				Map<String, Object> i = entry(s.node, n);
				i.put("ask", "subscribe");
				push(s.node, i);
			}
			case "subscribed" -> {
				way(s.node, n, "from", true);
				way(n, s.node, "to", true);
			}
			case "unsubscribe" -> {
				way(s.node, n, "to", false);
				way(n, s.node, "from", false);
			}
			case "unsubscribed" -> {
				way(s.node, n, "from", false);
				way(n, s.node, "to", false);
			}
		}
		send(bare(n), p.attr("type", type).attr("from", s.bare()).attr("to", bare(n)), true);
		if (type.equals("subscribed") && s.available) {
			send(bare(n), s.presence, false);
		} else if (type.equals("unsubscribed")) {
			send(bare(n), new El("presence").attr("type", "unavailable").attr("from", s.jid()), false);
		}
	}

	/** One client connection, read on its own thread. */
	public static final class Session implements Runnable, Consumer<String> {
		final Socket socket;
		final Writer out;
		public String node, resource;
		public volatile boolean available;
		El presence;

		Session(Socket socket) throws Exception {
			this.socket = socket;
			out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
		}

		public String jid() {
			return bare() + "/" + resource;
		}

		public String bare() {
			return Xmpp.bare(node);
		}

		@Override
		public void accept(String xml) {
			synchronized (out) {
				try {
					out.write(xml);
					out.flush();
				} catch (Exception e) {
					close();
				}
			}
		}

		public void send(El e) {
			accept(e.toString());
		}

		void close() {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}

		@Override
		public void run() {
			try {
				XmlPullParser p = new MXParser();
				p.setInput(new InputStreamReader(socket.getInputStream(), UTF_8));
				// Stanzas are read whole; a stream header (also the restart after SASL) is answered, the stream's end closes.
				for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT && ev != XmlPullParser.END_TAG; ev = p.next()) {
					if (ev == XmlPullParser.START_TAG) {
						if (p.getName().equals("stream:stream")) {
							accept("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" id=\"s"
									+ SEQ.incrementAndGet() + "\" from=\"" + DOMAIN + "\" version=\"1.0\"><stream:features>" + (node == null
									? "<mechanisms xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><mechanism>PLAIN</mechanism></mechanisms>"
									: "<bind xmlns=\"" + BIND + "\"/><session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/>") + "</stream:features>");
						} else {
							handle(El.read(p));
						}
					}
				}
				accept("</stream:stream>");
			} catch (Exception e) {
			} finally {
				close();
				CONNECTIONS.remove(this);
				if (resource != null && Store.data() != null && sessions().remove(jid(), this) && available) {
					available = false;
					broadcast(new El("presence").attr("type", "unavailable").attr("from", jid()));
				}
			}
		}

		void handle(El e) throws Exception {
			if (node == null) {
				if (e.name.equals("auth")) {
					// Only the user name and password are checked. The first NUL-separated field,
					// the authorization identity with which a SASL PLAIN client may ask to act as
					// someone else, is never read.
					String[] f = new String(Base64.getDecoder().decode(e.text().trim()), UTF_8).split("\0", -1);
					Map<String, Object> u = f.length == 3 && "PLAIN".equals(e.attr("mechanism")) ? Store.user(f[1]) : null;
					if (u != null && f[2].equals(u.get("password"))) {
						node = (String) u.get("userCode");
						accept("<success xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"/>");
					} else {
						accept("<failure xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><not-authorized/></failure>");
					}
				}
			} else if (e.name.equals("iq")) {
				iq(e);
			} else if (resource != null && e.name.equals("message") && e.attr("to") != null) {
				route(e.attr("from", jid()));
			} else if (resource != null && e.name.equals("presence")) {
				presence(e);
			}
		}

		void iq(El iq) throws Exception {
			String to = iq.attr("to"), type = iq.attr("type");
			boolean request = "get".equals(type) || "set".equals(type);
			if (to != null && !to.equals(DOMAIN) && !to.equals(bare())) {
				// An IQ to another user's bare JID is forwarded to that user's available sessions,
				// whereas RFC 6121 has the server answer on the account's behalf.
				if (resource != null && !Xmpp.send(to, iq.attr("from", jid()), false) && request) {
					send(error(iq, "service-unavailable"));
				}
				return;
			}
			if (!request) {
				return;
			}
			Iq h = iq.first() == null ? null : IQS.get(iq.first().attr("xmlns"));
			if (h == null) {
				send(error(iq, "service-unavailable"));
				return;
			}
			El r;
			try {
				El child = h.handle(this, iq);
				r = new El("iq").attr("type", "result").attr("id", iq.attr("id")).attr("from", to).attr("to", resource == null ? null : jid());
				if (child != null) {
					r.add(child);
				}
			} catch (Exception ex) {
				r = error(iq, "bad-request");
			}
			send(r);
		}

		El error(El iq, String condition) {
			return new El("iq").attr("type", "error").attr("id", iq.attr("id")).attr("from", iq.attr("to")).attr("to", resource == null ? null : jid())
					.add(new El("error").attr("type", "cancel").add(new El(condition).attr("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas")));
		}

		void presence(El p) {
			String type = p.attr("type"), to = p.attr("to");
			if (to != null) {
				if (type != null && type.matches("subscribe|subscribed|unsubscribe|unsubscribed")) {
					if (Store.user(node(to)) != null) {
						subscription(this, node(to), type, p);
					}
				} else if (!"probe".equals(type)) {
					Xmpp.send(to, p.attr("from", jid()), false);
				}
				return;
			}
			if (type != null && !type.equals("unavailable")) {
				return;
			}
			available = type == null;
			presence = available ? p.attr("from", jid()) : null;
			// The presence goes only to contacts holding a from subscription. RFC 6121 also sends
			// it to the user's own other available resources, which this code does not.
			broadcast(p.attr("from", jid()));
			if (available) {
				for (Object i : roster(node).values()) {
					if (has((Map<String, Object>) i, "to")) {
						for (Session s : sessionsOf(node((String) ((Map<String, Object>) i).get("jid")))) {
							if (s.available) {
								send(s.presence);
							}
						}
					}
				}
				List<String> stored = offline(node);
				for (String x : stored) {
					accept(x);
					stored.remove(x);
				}
			}
		}

		/** Sends this user's presence to the available sessions of each contact subscribed to it. */
		void broadcast(El p) {
			for (Object i : roster(node).values()) {
				if (has((Map<String, Object>) i, "from")) {
					for (Session s : sessionsOf(node((String) ((Map<String, Object>) i).get("jid")))) {
						if (s.available) {
							s.send(p);
						}
					}
				}
			}
		}
	}

	/** An XML element as read from a stream: its name, attributes (xmlns among them) and children (El or text). */
	public static final class El {
		public final String name;
		public final Map<String, String> attrs = new LinkedHashMap<String, String>();
		public final List<Object> kids = new ArrayList<Object>();

		public El(String name) {
			this.name = name;
		}

		public String attr(String key) {
			return attrs.get(key);
		}

		/** Sets an attribute (null removes it). */
		public El attr(String key, String value) {
			if (value == null) {
				attrs.remove(key);
			} else {
				attrs.put(key, value);
			}
			return this;
		}

		public El add(Object kid) {
			kids.add(kid);
			return this;
		}

		public List<El> all(String name) {
			List<El> list = new ArrayList<El>();
			for (Object k : kids) {
				if (k instanceof El && (name == null || ((El) k).name.equals(name))) {
					list.add((El) k);
				}
			}
			return list;
		}

		public El child(String name) {
			List<El> list = all(name);
			return list.isEmpty() ? null : list.get(0);
		}

		public El first() {
			return child(null);
		}

		public String text() {
			StringBuilder b = new StringBuilder();
			kids.forEach(k -> b.append(k instanceof String ? k : ""));
			return b.toString();
		}

		static El read(XmlPullParser p) throws Exception {
			El e = new El(p.getName());
			for (int i = 0; i < p.getAttributeCount(); i++) {
				e.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
			}
			for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
				if (ev == XmlPullParser.START_TAG) {
					e.kids.add(read(p));
				} else if (ev == XmlPullParser.TEXT) {
					e.kids.add(p.getText());
				}
			}
			return e;
		}

		public static El parse(String xml) throws Exception {
			XmlPullParser p = new MXParser();
			p.setInput(new StringReader(xml));
			p.nextTag();
			return read(p);
		}

		@Override
		public String toString() {
			StringBuilder b = new StringBuilder("<").append(name);
			attrs.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(escape(v)).append('"'));
			b.append('>');
			kids.forEach(k -> b.append(k instanceof El ? k : escape((String) k)));
			return b.append("</").append(name).append('>').toString();
		}

		static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}
}
