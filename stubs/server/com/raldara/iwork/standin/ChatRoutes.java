// Stands in for the back end's chat parts: the user detail the chat settings show
// (/ioffice/bluepage/user/detailByUserCode.do) and the offline-message IQ
// (jabber:iq:shareGroup:offlineMsg) that keeps an undelivered message for its peer.
package com.raldara.iwork.standin;

import java.util.Map;

public final class ChatRoutes {

	static void register() {
		// endpoints.md #4: the user with this userCode, as the app reads a user.
		Http.route("/ioffice/bluepage/user/detailByUserCode.do", q -> {
			Map<String, Object> u = Store.user(q.p("userCode"));
			return u == null ? null : Store.userVO(u);
		});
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
