// Stands in for the back end's share groups: the share-group IQs (service_util.md §5) change the groups in
// Store's "groups" (by group id), which /ioffice/group/list.do and /group/detail.do read and Xmpp.route sends
// group messages over. A change that is not allowed (only the admin edits, adds, removes others and deletes;
// a member removes only himself) is answered with an error.
package com.raldara.iwork.standin;

import com.alibaba.fastjson.JSONObject;
import com.raldara.iwork.standin.Xmpp.El;
import com.raldara.iwork.standin.Xmpp.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unchecked")
final class GroupRoutes {
	static final String NS = "jabber:iq:shareGroup";

	static void register() {
		Xmpp.iq(NS, (s, iq) -> {
			El e = iq.first();
			String id = text(e, "groupName");
			if (id == null || id.isEmpty() || groups().containsKey(id) || !s.node.equals(code(text(e, "admin")))) {
				throw new IllegalStateException("create " + id);
			}
			Map<String, Object> g = new ConcurrentHashMap<String, Object>();
			for (El c : e.all(null)) {
				g.put(c.name, c.text());
			}
			g.put("admin", s.node);
			g.put("members", codes(e));
			groups().put(id, g);
			return null;
		});
		Xmpp.iq(NS + ":update", (s, iq) -> {
			Map<String, Object> g = group(s, iq.first(), true);
			for (String key : new String[] { "displayName", "synopsis", "note" }) {
				if (text(iq.first(), key) != null) {
					g.put(key, text(iq.first(), key));
				}
			}
			return null;
		});
		Xmpp.iq(NS + ":delete", (s, iq) -> {
			groups().remove(group(s, iq.first(), true).get("groupName"));
			return null;
		});
		Xmpp.iq(NS + ":memberAdd", (s, iq) -> {
			List<Object> members = (List<Object>) group(s, iq.first(), true).get("members");
			for (Object c : codes(iq.first())) {
				if (!members.contains(c)) {
					members.add(c);
				}
			}
			return null;
		});
		Xmpp.iq(NS + ":memberDelete", (s, iq) -> {
			Map<String, Object> g = group(s, iq.first(), false);
			List<Object> gone = codes(iq.first());
			if (gone.contains(g.get("admin")) || !s.node.equals(g.get("admin")) && !gone.equals(List.of(s.node))) {
				throw new IllegalStateException("memberDelete " + gone);
			}
			((List<Object>) g.get("members")).removeAll(gone);
			return null;
		});
		// The groups the user is a member of.
		Http.route("/ioffice/group/list.do", q -> {
			List<Object> list = new ArrayList<Object>();
			for (Object o : groups().values()) {
				Map<String, Object> g = (Map<String, Object>) o;
				if (((List<Object>) g.get("members")).contains(code(q.p("userName")))) {
					list.add(Http.json("name", g.get("groupName"), "displayName", g.get("displayName")));
				}
			}
			return list;
		});
		// One group with its members' names.
		Http.route("/ioffice/group/detail.do", q -> {
			Map<String, Object> g = (Map<String, Object>) groups().get(q.p("groupID"));
			if (g == null) {
				return null;
			}
			JSONObject d = new JSONObject(new HashMap<String, Object>(g));
			List<Object> members = new ArrayList<Object>();
			for (Object m : (List<Object>) g.get("members")) {
				members.add(Http.json("userCode", m, "userName", Store.user((String) m).get("userName")));
			}
			d.put("name", g.get("groupName"));
			d.put("createTime", g.get("createtime"));
			d.put("members", members);
			return d;
		});
	}

	static Map<String, Object> groups() {
		return Store.map("groups");
	}

	static String text(El e, String name) {
		El c = e.child(name);
		return c == null ? null : c.text();
	}

	/** A seed user's userCode as stored (an unknown user fails the request). */
	static String code(String userCode) {
		return (String) Store.user(userCode).get("userCode");
	}

	static List<Object> codes(El e) {
		List<Object> list = new CopyOnWriteArrayList<Object>();
		for (El m : e.child("members") == null ? new ArrayList<El>() : e.child("members").all("member")) {
			list.add(code(m.text()));
		}
		return list;
	}

	static Map<String, Object> group(Session s, El e, boolean adminOnly) {
		Map<String, Object> g = (Map<String, Object>) groups().get(text(e, "groupName"));
		if (g == null || adminOnly && !s.node.equals(g.get("admin"))) {
			throw new IllegalStateException("group " + text(e, "groupName"));
		}
		return g;
	}
}
