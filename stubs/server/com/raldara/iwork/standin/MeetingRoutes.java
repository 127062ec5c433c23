// Stands in for the back end's meeting calendar ("会表", /ioffice/meeting/...): the meetings of each enterprise
// (seed "meetings", placed in the current month), month marks, a day's list, detail, save with participants
// (those it adds get a meeting notice over XMPP) and delete by the creator.
package com.raldara.iwork.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static com.raldara.iwork.standin.Http.json;
import static com.raldara.iwork.standin.Http.route;

public final class MeetingRoutes {
	static final AtomicLong IDS = new AtomicLong(1000);

	static void register() {
		// A seeded meeting gives its day of the month ("day") and its times ("HH:mm"): it is placed in this month.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		Store.data().put("meetings", new CopyOnWriteArrayList<Object>(Store.list("meetings")));
		for (Map<String, Object> m : Store.list("meetings")) {
			Object day = m.remove("day");
			if (day != null) {
				for (String k : new String[] { "meetingTime", "meetingEndTime", "createTime" }) {
					m.put(k, month + "-" + day + " " + m.get(k));
				}
			}
		}
		// [{flag, data}]: one entry per meeting of the month, data its day (the app marks a day with several as 2).
		route("/ioffice/meeting/flags.do", q -> {
			JSONArray a = new JSONArray();
			for (Map<String, Object> m : meetings(q, q.p("month") + "-")) {
				a.add(json("flag", Integer.parseInt((String) m.get("flag")), "data", ((String) m.get("meetingTime")).substring(0, 10)));
			}
			return a;
		});
		// The day's meetings as the app reads them (MeetingListCallback), by start time.
		route("/ioffice/meeting/list.do", q -> {
			JSONArray a = new JSONArray();
			meetings(q, q.p("date") + " ").stream().sorted((x, y) -> ((String) x.get("meetingTime")).compareTo((String) y.get("meetingTime")))
					.forEach(m -> a.add(vo(m)));
			return a;
		});
		route("/ioffice/meeting/detail.do", q -> {
			Map<String, Object> m = meeting(q);
			return m == null ? json("msgCode", "1", "msg", "会表不存在") : vo(m);
		});
		// Adds (no id) or updates a meeting; each participant it adds, but the one saving, gets a meeting notice.
		route("/ioffice/meeting/save.do", q -> {
			Map<String, Object> u = Store.find("users", "userId", q.p("userId"));
			String start = q.p("meetingTime"), end = q.p("meetingEndTime");
			if (u == null) {
				return json("msgCode", "1", "msg", "用户不存在");
			}
			if (empty(q.p("title")) || empty(start) || empty(end)) {
				return json("msgCode", "1", "msg", "标题和时间不能为空");
			}
			if (end.compareTo(start) < 0) {
				return json("msgCode", "1", "msg", "结束时间不能早于开始时间");
			}
			Map<String, Object> m = empty(q.p("id")) ? null : meeting(q);
			if (m == null && !empty(q.p("id"))) {
				return json("msgCode", "1", "msg", "会表不存在");
			}
			String before = m == null ? "" : (String) m.get("joinerIds");
			if (m == null) {
				m = new JSONObject();
				m.put("id", String.valueOf(IDS.incrementAndGet()));
				m.put("enterpriseId", q.p("enterpriseId"));
				m.put("userId", u.get("userId"));
				Store.list("meetings").add(m);
			}
			for (String k : new String[] { "title", "content", "site", "createTime", "meetingTime", "meetingEndTime", "flag", "joinerIds" }) {
				m.put(k, q.p(k) == null ? "" : q.p(k));
			}
			for (Map<String, Object> p : joiners(m)) {
				if (p != u && !in(before, p)) {
					notice(u, p, m);
				}
			}
			return json("msgCode", "0", "msg", "保存成功");
		});
		route("/ioffice/meeting/delete.do", q -> {
			Map<String, Object> m = meeting(q);
			if (m == null) {
				return json("msgCode", "1", "msg", "会表不存在");
			}
			if (!m.get("userId").equals(q.p("userId"))) {
				return json("msgCode", "1", "msg", "只能删除自己创建的会表");
			}
			Store.list("meetings").remove(m);
			return json("msgCode", "0", "msg", "删除成功");
		});
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** The caller's enterprise's meetings whose start begins with prefix. */
	static List<Map<String, Object>> meetings(Http.Req q, String prefix) {
		return Store.list("meetings").stream().filter(m -> m.get("enterpriseId").equals(q.p("enterpriseId"))
				&& ((String) m.get("meetingTime")).startsWith(prefix)).toList();
	}

	static Map<String, Object> meeting(Http.Req q) {
		List<Map<String, Object>> l = meetings(q, "");
		return l.stream().filter(m -> m.get("id").equals(q.p("id"))).findFirst().orElse(null);
	}

	static List<Map<String, Object>> joiners(Map<String, Object> m) {
		return Store.list("users").stream().filter(u -> in((String) m.get("joinerIds"), u)).toList();
	}

	/** Whether the user is among these comma-separated userIds. */
	static boolean in(String ids, Map<String, Object> u) {
		return ("," + ids + ",").contains("," + u.get("userId") + ",");
	}

	/** A meeting as the app reads it: the record, its creator's name, code and org, its participants. */
	static JSONObject vo(Map<String, Object> m) {
		JSONObject vo = new JSONObject(new HashMap<String, Object>(m));
		JSONObject creator = Store.userVO(Store.find("users", "userId", m.get("userId")));
		for (String k : new String[] { "userName", "userCode", "orgId", "orgName" }) {
			vo.put(k, creator.get(k));
		}
		JSONArray joiners = new JSONArray();
		joiners(m).forEach(u -> joiners.add(Store.userVO(u)));
		vo.put("meetingJoinnerVOs", joiners);
		return vo;
	}

	/** A system notice from the creator (msgType normal, msgFrom MSG_FROM_MEETING, detailId the meeting), kept if p is offline. */
	static void notice(Map<String, Object> from, Map<String, Object> p, Map<String, Object> m) {
		String text = from.get("userName") + "邀请您参加" + ("0".equals(m.get("flag")) ? "会议" : "活动") + "：" + m.get("title") + "（" + m.get("meetingTime") + "）";
		JSONObject extend = json("type", "normal", "msgFrom", "MSG_FROM_MEETING", "msgTime", String.valueOf(System.currentTimeMillis()),
				"messageId", UUID.randomUUID().toString(), "detailId", m.get("id"));
		Xmpp.El props = new Xmpp.El("properties").attr("xmlns", "http://www.jivesoftware.com/xmlns/xmpp/properties")
				.add(new Xmpp.El("property").add(new Xmpp.El("name").add("IOFFICE_MSG_EXTEND")).add(new Xmpp.El("value").attr("type", "string").add(extend.toJSONString())));
		String to = Xmpp.bare((String) p.get("userCode"));
		Xmpp.send(to, new Xmpp.El("message").attr("id", "meeting" + Xmpp.SEQ.incrementAndGet()).attr("type", "chat")
				.attr("from", Xmpp.bare((String) from.get("userCode"))).attr("to", to)
				.add(new Xmpp.El("body").add(JSON.toJSONString(json("msgtype", "text", "text", json("msg", text)))))
				.add(props), true);
	}
}
