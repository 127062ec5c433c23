// Stands in for the back end's message service (/ioffice/msg/...): the chat and notice upload (a raw
// body with userCode and fileType in the query, beside the notes' multipart form), the system-notice history (seed
// "notices", and those pushed since), and the back end's own pushes over XMPP, kept offline for a user who is away: a
// system notice (a normal message) or an opinion report (a headline message linking the opinion's page).
package com.raldara.iwork.standin;

import static com.raldara.iwork.standin.Http.json;
import static com.raldara.iwork.standin.Http.route;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class MsgRoutes {
	static final AtomicLong SEQ = new AtomicLong(100);

	static void register() {
		// A raw body is stored under its sender's code and served back at fileURL; a form goes to the notes' handler.
		Http.Route form = Http.ROUTES.get("/ioffice/msg/upload.do");
		route("/ioffice/msg/upload.do", q -> {
			String user = q.p("userCode"), type = q.p("fileType");
			if (type == null) {
				return form.handle(q);
			}
			if (Store.user(user) == null || q.body.length == 0) {
				return json("req_code", "0");
			}
			return json("req_code", "1", "fileURL", q.url(Store.putFile("/ioffice/upload/msg/" + user + "/" + SEQ.incrementAndGet() + "." + type, q.body)));
		});
		// The notices for everyone and those for this user, newest (then last kept) first, a page at a time.
		route("/ioffice/msg/findMyMsgListByUserId.do", q -> {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>(Store.list("notices").stream()
					.filter(n -> n.get("userId") == null || n.get("userId").equals(q.p("userId"))).toList());
			Collections.reverse(mine);
			mine.sort((a, b) -> ((String) b.get("createDate")).compareTo((String) a.get("createDate")));
			int size = Integer.parseInt(q.p("pageSize")), from = Math.min(mine.size(), (Integer.parseInt(q.p("pageNo")) - 1) * size);
			return json("pageCount", (mine.size() + size - 1) / size, "pageSize", size, "pageNo", q.p("pageNo"), "totalCount", mine.size(),
					"result", mine.subList(from, Math.min(mine.size(), from + size)));
		});
		// The back end's pushes, for a run or a test: ?to=<userCode>&notice=<text> sends a system notice to the user and keeps
		// it in the history; ?to=<userCode>&opinion=<id> sends the report of that opinion.
		route("/standin/push", q -> {
			Map<String, Object> u = Store.user(q.p("to")), o = Store.find("opinions", "id", q.p("opinion"));
			if (u == null || (o == null) == (q.p("notice") == null)) {
				return null;
			}
			if (o != null) {
				push(u, "headline", "<a href='http://" + StandInServer.HOST + ":80/ioffice/news/opinion/detail.do?infoId=" + o.get("id") + "'>"
						+ o.get("title") + "@@" + o.get("summary") + "</a>", null, null);
				return "ok";
			}
			Store.list("notices").add(json("msgId", String.valueOf(SEQ.incrementAndGet()), "msgType", "3", "createUser", "系统管理员",
					"createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "content", q.p("notice"), "userId", u.get("userId")));
			push(u, "normal", q.p("notice"), "MSG_FROM_SYSTEM", null);
			return "ok";
		});
	}

	/** Sends a message of this type (normal/headline) with the app's JSON body and extend, from the server's "system" user. */
	public static void push(Map<String, Object> u, String type, String text, String msgFrom, Object detailId) {
		String extend = JSON.toJSONString(json("type", type, "msgFrom", msgFrom, "msgTime", String.valueOf(System.currentTimeMillis()),
				"messageId", UUID.randomUUID().toString(), "detailId", detailId));
		Xmpp.El props = new Xmpp.El("properties").attr("xmlns", "http://www.jivesoftware.com/xmlns/xmpp/properties")
				.add(new Xmpp.El("property").add(new Xmpp.El("name").add("IOFFICE_MSG_EXTEND")).add(new Xmpp.El("value").attr("type", "string").add(extend)));
		String to = Xmpp.bare((String) u.get("userCode"));
		Xmpp.send(to, new Xmpp.El("message").attr("id", "push" + SEQ.incrementAndGet()).attr("type", type).attr("from", Xmpp.bare("system"))
				.attr("to", to).add(new Xmpp.El("body").add(JSON.toJSONString(json("msgtype", "text", "text", json("msg", text))))).add(props), true);
	}
}
