// Stands in for the back end's note service (/ioffice/note/*.do) and the note attachment
// upload (/ioffice/msg/upload.do): per-user notes, classes (each user has the class "默认分类") and labels.
package com.raldara.iwork.standin;

import static com.raldara.iwork.standin.Http.json;
import static com.raldara.iwork.standin.Http.route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers the note routes over Store's notes, noteClasses and noteLabels lists. Each lookup and
 * change is scoped by the request's userId, and own() refuses an item that belongs to another
 * user. classes() adds the user's default class the first time a route needs it, so a save without
 * classId, a share and a class deletion all place notes there. save() turns comma-separated label
 * names into label ids, creating missing labels, and vo() turns those ids back into label records.
 * A share copies the note into the receiver's default class and pushes a normal message carrying
 * the copy's noteId.
 */
final class NoteRoutes {
	static final String DEFAULT_CLASS = "默认分类";
	static final AtomicLong SEQ = new AtomicLong(1000);

	static void register() {
		route("/ioffice/note/findAll.do", q -> page(q, n -> true));
		route("/ioffice/note/findNoteVOByClassId.do", q -> page(q, n -> n.get("classId").equals(q.p("classId"))));
		route("/ioffice/note/findNoteVOByLabelId.do", q -> page(q, n -> ((List<?>) n.get("labelIds")).contains(q.p("labelId"))));
		route("/ioffice/note/get.do", q -> {
			Map<String, Object> n = own("notes", "noteId", q);
			return n == null ? fail("笔记不存在") : vo(n);
		});
		route("/ioffice/note/addNote.do", q -> save(q, new HashMap<String, Object>()));
		route("/ioffice/note/updateNote.do", q -> {
			Map<String, Object> n = own("notes", "noteId", q);
			return n == null ? fail("笔记不存在") : save(q, n);
		});
		route("/ioffice/note/delete.do", q -> remove("notes", own("notes", "noteId", q)));
		route("/ioffice/note/shareNote.do", q -> {
			Map<String, Object> n = own("notes", "noteId", q), to = Store.find("users", "userId", q.p("toUserId"));
			if (n == null || to == null) {
				return fail(n == null ? "笔记不存在" : "用户不存在");
			}
			Map<String, Object> copy = new HashMap<String, Object>(n);
			copy.putAll(json("noteId", id(), "userId", to.get("userId"), "classId", classes((String) to.get("userId")).get(0).get("classId"),
					"labelIds", new ArrayList<String>(), "fromUserId", n.get("userId"), "fromNoteId", n.get("noteId"), "createTime", now()));
			Store.list("notes").add(copy);
			// the receiver gets a notice that opens the shared note
			MsgRoutes.push(to, "normal", Store.find("users", "userId", n.get("userId")).get("userName") + "分享了笔记：" + n.get("noteTitle"), "MSG_FROM_NOTE", copy.get("noteId"));
			return ok();
		});
		route("/ioffice/note/findClassifyByUserId.do", q -> classes(q.p("userId")));
		route("/ioffice/note/addClassify.do", q -> nameClass(q, json("classId", id(), "userId", q.p("userId"))));
		route("/ioffice/note/updateClassify.do", q -> nameClass(q, own("noteClasses", "classId", q)));
		route("/ioffice/note/deleteClassify.do", q -> {
			Map<String, Object> c = own("noteClasses", "classId", q);
			if (c != null && !DEFAULT_CLASS.equals(c.get("className"))) {
				// the class's notes move to the default class
				Object to = classes(q.p("userId")).get(0).get("classId");
				Store.list("notes").stream().filter(n -> n.get("classId").equals(c.get("classId"))).forEach(n -> n.put("classId", to));
			}
			return c != null && DEFAULT_CLASS.equals(c.get("className")) ? fail("默认分类不能删除") : remove("noteClasses", c);
		});
		route("/ioffice/note/findAllLabelsByUserId.do", q -> Store.list("noteLabels").stream().filter(l -> l.get("userId").equals(q.p("userId")))
				.map(l -> json("labelId", l.get("labelId"), "labelName", l.get("labelName"), "num",
						mine(q, n -> ((List<?>) n.get("labelIds")).contains(l.get("labelId"))).size()))
				.collect(Collectors.toList()));
		// A multipart upload (userId, attachFile), stored and served back under /ioffice/upload/.
		route("/ioffice/msg/upload.do", q -> {
			byte[] file = q.files.get("attachFile");
			if (file == null || Store.find("users", "userId", q.p("userId")) == null) {
				return json("req_code", "0");
			}
			String name = q.p("attachFile").replaceAll(".*[/\\\\]", "");
			return json("req_code", "1", "fileURL", q.url(Store.putFile("/ioffice/upload/note/" + q.p("userId") + "/" + id() + "_" + name, file)));
		});
	}

	static String id() {
		return String.valueOf(SEQ.incrementAndGet());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static Object ok() {
		return json("msgCode", "0", "msg", "操作成功");
	}

	static Object fail(String msg) {
		return json("msgCode", "1", "msg", msg);
	}

	/** The item of the list whose id the request names, when it belongs to the requesting user. */
	static Map<String, Object> own(String list, String idField, Http.Req q) {
		Map<String, Object> m = Store.find(list, idField, q.p(idField));
		return m != null && m.get("userId").equals(q.p("userId")) ? m : null;
	}

	static Object remove(String list, Map<String, Object> m) {
		return m != null && Store.list(list).remove(m) ? ok() : fail("记录不存在");
	}

	/** The user's notes that pass the filter, newest first. */
	static List<Map<String, Object>> mine(Http.Req q, Predicate<Map<String, Object>> filter) {
		return Store.list("notes").stream().filter(n -> n.get("userId").equals(q.p("userId")) && filter.test(n))
				.sorted((a, b) -> Long.compare(Long.parseLong((String) b.get("noteId")), Long.parseLong((String) a.get("noteId"))))
				.collect(Collectors.toList());
	}

	static Object page(Http.Req q, Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> all = mine(q, filter);
		int size = Math.max(1, Integer.parseInt(q.p("pageSize"))), no = Math.max(1, Integer.parseInt(q.p("pageNo")));
		List<Object> result = all.stream().skip((long) (no - 1) * size).limit(size).map(NoteRoutes::vo).collect(Collectors.toList());
		return json("pageCount", (all.size() + size - 1) / size, "pageSize", size, "pageNo", no, "totalCount", all.size(), "result", result);
	}

	/** A note as the app reads it: its fields, its class's name and its labels. */
	static Object vo(Map<String, Object> n) {
		Map<String, Object> vo = new HashMap<String, Object>(n);
		vo.remove("labelIds");
		Map<String, Object> c = Store.find("noteClasses", "classId", n.get("classId"));
		vo.put("className", c == null ? "" : c.get("className"));
		vo.put("labels", ((List<?>) n.get("labelIds")).stream().map(id -> Store.find("noteLabels", "labelId", id)).collect(Collectors.toList()));
		return vo;
	}

	/** Adds or updates a note: title and content are required, no class means the default, labels are names split at commas. */
	static Object save(Http.Req q, Map<String, Object> n) {
		String user = q.p("userId"), title = q.p("noteTitle"), content = q.p("noteContent"), classId = q.p("classId");
		if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
			return fail("标题和内容不能为空");
		}
		if (classId == null || classId.isEmpty()) {
			classId = (String) classes(user).get(0).get("classId");
		} else if (own("noteClasses", "classId", q) == null) {
			return fail("分类不存在");
		}
		List<String> labels = new ArrayList<String>();
		for (String name : String.valueOf(q.p("labels")).split("[,，\\s]+")) {
			String id = name.isEmpty() || "null".equals(name) ? null : (String) label(user, name, true).get("labelId");
			if (id != null && !labels.contains(id)) {
				labels.add(id);
			}
		}
		n.putAll(json("noteTitle", title, "noteContent", content, "classId", classId, "labelIds", labels));
		if (n.get("noteId") == null) {
			n.putAll(json("noteId", id(), "userId", user, "createTime", now()));
			Store.list("notes").add(n);
		}
		return json("msgCode", "0", "msg", "保存成功", "noteId", n.get("noteId"));
	}

	/** The user's label of this name; created when asked to and missing. */
	static Map<String, Object> label(String user, String name, boolean create) {
		for (Map<String, Object> l : Store.list("noteLabels")) {
			if (l.get("userId").equals(user) && l.get("labelName").equals(name.trim())) {
				return l;
			}
		}
		if (!create) {
			return null;
		}
		Map<String, Object> l = json("labelId", id(), "userId", user, "labelName", name.trim());
		Store.list("noteLabels").add(l);
		return l;
	}

	/** The user's classes, the default class first (made on first use). */
	static List<Map<String, Object>> classes(String user) {
		List<Map<String, Object>> list = Store.list("noteClasses").stream().filter(c -> c.get("userId").equals(user))
				.sorted((a, b) -> DEFAULT_CLASS.equals(a.get("className")) ? -1 : DEFAULT_CLASS.equals(b.get("className")) ? 1 : 0)
				.collect(Collectors.toList());
		if ((list.isEmpty() || !DEFAULT_CLASS.equals(list.get(0).get("className"))) && Store.find("users", "userId", user) != null) {
			Map<String, Object> c = json("classId", id(), "userId", user, "className", DEFAULT_CLASS);
			Store.list("noteClasses").add(c);
			list.add(0, c);
		}
		return list;
	}

	/** Names a new or existing class: not empty, not the default's name, not another of the user's classes. */
	static Object nameClass(Http.Req q, Map<String, Object> c) {
		String name = q.p("className") == null ? "" : q.p("className").trim();
		if (c == null || DEFAULT_CLASS.equals(c.get("className"))) {
			return fail(c == null ? "分类不存在" : "默认分类不能编辑");
		}
		for (Map<String, Object> o : classes(q.p("userId"))) {
			if (o.get("className").equals(name)) {
				return fail("分类已存在");
			}
		}
		if (name.isEmpty()) {
			return fail("分类不能为空");
		}
		c.put("className", name);
		if (!Store.list("noteClasses").contains(c)) {
			Store.list("noteClasses").add(c);
		}
		return ok();
	}
}
