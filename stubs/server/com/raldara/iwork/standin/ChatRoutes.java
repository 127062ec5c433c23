// Stands in for the back end's chat part: the offline-message IQ (jabber:iq:shareGroup:offlineMsg) that keeps
// an undelivered message for its peer. The user detail the chat settings show is ContactRoutes'.
package com.raldara.iwork.standin;

public final class ChatRoutes {

	static void register() {
		// The IQ's text is a whole <message> stanza: it is kept, from its real sender, with the peer's offline messages.
		Xmpp.iq("jabber:iq:shareGroup:offlineMsg", (s, iq) -> {
			Xmpp.El m = Xmpp.El.parse(iq.first().text());
			String to = Xmpp.node(m.attr("to"));
			if (Store.user(to) == null) {
				throw new IllegalArgumentException(to);
			}
			Xmpp.offline(to).add(m.attr("from", s.jid()).toString());
			return null;
		});
	}
}
