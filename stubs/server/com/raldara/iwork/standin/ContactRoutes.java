// Stands in for the directory part of the back end: the org tree and users (/ioffice/bluepage/...), favourite
// contacts per user, profiles (signature, avatar upload), the address-book SQLite file built from the seed, and
// the older directory API on port 8080 (/moafirmmess/basemess/addrIndex.do and index.do, field "invok").
package com.raldara.iwork.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.raldara.iwork.standin.Http.json;
import static com.raldara.iwork.standin.Http.route;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public final class ContactRoutes {

	static void register() {
		// An org's sub-orgs and users; without orgId the enterprise's (its root orgs).
		route("/ioffice/bluepage/tree.do", q -> {
			String org = q.p("orgId") != null ? q.p("orgId") : root();
			List<Object> users = new ArrayList<Object>();
			members(org).forEach(u -> users.add(Store.userVO(u)));
			return json("orgList", children(org), "userVOList", users);
		});
		// The signed-in user's favourite contacts (kept as userCodes).
		route("/ioffice/bluepage/contact/list.do", q -> {
			List<Object> list = new ArrayList<Object>();
			favourites(q.p("userCode")).forEach(c -> list.add(Store.userVO(Store.user((String) c))));
			return list;
		});
		route("/ioffice/bluepage/contact/add.do", q -> {
			Map<String, Object> c = Store.find("users", "userId", q.p("contactId"));
			if (c == null) {
				return json("msgCode", "1", "msg", "用户不存在");
			}
			return favourites(q.p("userCode")).addIfAbsent(c.get("userCode")) ? json("msgCode", "0") : json("msgCode", "1", "msg", "已是常用联系人");
		});
		route("/ioffice/bluepage/contact/delete.do", q -> {
			Map<String, Object> c = Store.find("users", "userId", q.p("contactId"));
			return c != null && favourites(q.p("userCode")).remove(c.get("userCode")) ? json("msgCode", "0")
					: json("msgCode", "1", "responseMessage", "该用户不是常用联系人");
		});
		// A user's details, signature and picture.
		route("/ioffice/bluepage/user/detailByUserCode.do", q -> {
			Map<String, Object> u = Store.user(q.p("userCode"));
			return u == null ? null : Store.userVO(u);
		});
		route("/ioffice/bluepage/user/updateSingName.do", q -> {
			Map<String, Object> u = Store.user(q.p("userCode"));
			u.put("signName", q.p("singName"));
			return Store.userVO(u);
		});
		route("/ioffice/bluepage/user/uploadUserLogo.do", q -> {
			Map<String, Object> u = Store.find("users", "userId", q.p("userId"));
			byte[] logo = q.files.get("userLogo");
			if (u == null || logo == null || logo.length == 0) {
				return json("result", "0");
			}
			logo(u, logo);
			return json("result", "1");
		});
		// The address book's version and where to download it.
		route("/ioffice/bluepage/queue/enterprisedb.do", q -> json("version", String.valueOf(Store.data().get("addressBookVersion")),
				"dbpath", q.url("/ioffice/bluepage/queue/addressBook.db")));
		route("/ioffice/bluepage/queue/addressBook.db", q -> addressBook());
		// The avatars as R.string.icon_url names them (port 8080), the same files as AppUtils.buildImageUrl's.
		route("/moafirmmess/upload/", q -> Store.file("/ioffice/upload/images/" + Store.enterprise().get("enterpriseNo") + q.path.substring(q.path.lastIndexOf('/'))));
		// The older directory's departments and their users (port 8080).
		route("/moafirmmess/basemess/addrIndex.do", q -> {
			String dept = "getFristDeptAndUser".equals(q.p("invok")) ? root() : q.p("deptCode");
			List<Object> users = new ArrayList<Object>(), depts = new ArrayList<Object>();
			members(dept).forEach(u -> users.add(imUser(u)));
			for (Map<String, Object> o : children(dept)) {
				depts.add(json("upDeptCode", o.get("parentOrgId"), "deptName", o.get("orgName"), "deptCode", o.get("orgId"), "seq", o.get("orgOrder")));
			}
			return json("userList", users, "deptList", depts);
		});
		// The older directory's user and favourite contacts.
		route("/moafirmmess/basemess/index.do", q -> {
			Map<String, Object> u = user(q.p("userCode"));
			switch (String.valueOf(q.p("invok"))) {
				case "getUserMess":
					return u == null ? null : imUser(u);
				case "getAllMyContacts": {
					List<Object> list = new ArrayList<Object>();
					for (Object c : favourites((String) u.get("userCode"))) {
						list.add(json("userCode", u.get("userCode"), "userName", u.get("userName"), "secUserCode", c, "secUserName", Store.user((String) c).get("userName")));
					}
					return json("totalCount", list.size(), "myContactsList", list);
				}
				case "updMyContacts": {
					Map<String, Object> c = user(q.p("secUserCode"));
					CopyOnWriteArrayList<Object> fav = favourites((String) u.get("userCode"));
					boolean done = c != null && ("1".equals(q.p("type")) ? fav.addIfAbsent(c.get("userCode")) : fav.remove(c.get("userCode")));
					return json("responseCode", done ? "1" : "0");
				}
				case "updRemarkMessage":
					// The name and signature come URL-encoded twice; the body is the new avatar (empty: unchanged).
					u.put("userInfoName", URLDecoder.decode(q.p("userInfoName"), UTF_8));
					u.put("signName", URLDecoder.decode(q.p("signName"), UTF_8));
					if (q.body.length > 0) {
						logo(u, q.body);
					}
					return json("responseCode", "1");
				default:
					return null;
			}
		});
	}

	/** The org whose children are the root orgs: the enterprise's id (as the app's AddressBookDao reads them). */
	static String root() {
		return (String) Store.enterprise().get("enterpriseId");
	}

	static List<Map<String, Object>> children(String org) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Store.list("orgs").stream().filter(o -> o.get("parentOrgId").equals(org)).forEach(list::add);
		return list;
	}

	static List<Map<String, Object>> members(String org) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Store.list("users").stream().filter(u -> u.get("orgId").equals(org)).forEach(list::add);
		return list;
	}

	/** A user by userCode, with or without the enterprise suffix. */
	static Map<String, Object> user(String code) {
		Map<String, Object> u = Store.user(code);
		return u != null ? u : Store.find("users", "userLoginCode", code);
	}

	static CopyOnWriteArrayList<Object> favourites(String userCode) {
		Map<String, Object> all = Store.map("favourites");
		synchronized (all) {
			Object list = all.get(userCode);
			if (!(list instanceof CopyOnWriteArrayList)) {
				all.put(userCode, list = new CopyOnWriteArrayList<Object>(list == null ? new ArrayList<Object>() : (List<Object>) list));
			}
			return (CopyOnWriteArrayList<Object>) list;
		}
	}

	/** Stores an avatar where AppUtils.buildImageUrl looks for it, and names it in the user's userLogo. */
	static void logo(Map<String, Object> u, byte[] image) {
		u.put("userLogo", Store.putFile("/ioffice/upload/images/" + Store.enterprise().get("enterpriseNo") + "/" + u.get("userCode") + ".jpg", image));
	}

	/** A user as the 8080 API gives it (ResponseParser2.parseUser): nickname and signature URL-encoded. */
	static JSONObject imUser(Map<String, Object> u) {
		Map<String, Object> org = Store.find("orgs", "orgId", u.get("orgId"));
		return json("userName", u.get("userName"), "userCode", u.get("userCode"),
				"userInfoName", URLEncoder.encode(String.valueOf(u.getOrDefault("userInfoName", "")), UTF_8),
				"deptCode", u.get("orgId"), "deptName", org == null ? "" : org.get("orgName"), "mail", u.get("mail"),
				"phoneNum", u.get("mobile"), "signName", URLEncoder.encode(String.valueOf(u.getOrDefault("signName", "")), UTF_8),
				"userLogo", u.get("userLogo"), "userSeq", u.get("userOrder"));
	}

	/**
	 * The address book as the SQLite file AddressBookDao reads (service_util.md §5b): page 1 holds the schema,
	 * pages 2 and 3 the tables enterprise_org and enterprise_user, each one leaf page of 64 KiB, all values text.
	 */
	static byte[] addressBook() {
		String[] org = { "ORG_ID", "ORG_NAME", "PARENT_ORG_ID", "ORG_ORDER" }, user = { "USER_ID", "USER_NAME", "USER_CODE",
				"USER_LOGIN_CODE", "MOBILE", "MAIL", "SIGN_NAME", "USER_LOGO", "ORG_ID", "USER_ORDER" };
		String[] orgKeys = { "orgId", "orgName", "parentOrgId", "orgOrder" }, userKeys = { "userId", "userName", "userCode",
				"userLoginCode", "mobile", "mail", "signName", "userLogo", "orgId", "userOrder" };
		List<Object[]> schema = new ArrayList<Object[]>(), orgs = new ArrayList<Object[]>(), users = new ArrayList<Object[]>();
		schema.add(new Object[] { "table", "enterprise_org", "enterprise_org", 2, "CREATE TABLE enterprise_org(" + String.join(",", org) + ")" });
		schema.add(new Object[] { "table", "enterprise_user", "enterprise_user", 3, "CREATE TABLE enterprise_user(" + String.join(",", user) + ")" });
		Store.list("orgs").forEach(o -> orgs.add(row(o, orgKeys)));
		Store.list("users").forEach(u -> users.add(row(u, userKeys)));
		ByteBuffer db = ByteBuffer.allocate(3 * 65536);
		db.put("SQLite format 3\0".getBytes(UTF_8)).putShort((short) 1).put(new byte[] { 1, 1, 0, 64, 32, 32 })
				.putInt(1).putInt(3).putInt(0).putInt(0).putInt(1).putInt(4).putInt(0).putInt(0).putInt(1);
		db.putInt(92, 1).putInt(96, 3045000);
		leaf(db, 100, schema);
		leaf(db, 65536, orgs);
		leaf(db, 2 * 65536, users);
		return db.array();
	}

	static Object[] row(Map<String, Object> m, String[] keys) {
		Object[] r = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			r[i] = String.valueOf(m.getOrDefault(keys[i], ""));
		}
		return r;
	}

	/** A table b-tree leaf page at offset start (the page starts at start rounded down to 64 KiB) holding the rows. */
	static void leaf(ByteBuffer db, int start, List<Object[]> rows) {
		int page = start - start % 65536, end = page + 65536;
		db.put(start, (byte) 13).putShort(start + 3, (short) rows.size());
		for (int i = 0; i < rows.size(); i++) {
			ByteArrayOutputStream head = new ByteArrayOutputStream(), body = new ByteArrayOutputStream(), cell = new ByteArrayOutputStream();
			for (Object v : rows.get(i)) {
				byte[] b = v instanceof Integer ? new byte[] { (byte) (int) (Integer) v } : ((String) v).getBytes(UTF_8);
				varint(head, v instanceof Integer ? 1 : 13 + 2 * b.length);
				body.writeBytes(b);
			}
			byte[] record = new byte[head.size() + 1 + body.size()];
			record[0] = (byte) (head.size() + 1);
			System.arraycopy(head.toByteArray(), 0, record, 1, head.size());
			System.arraycopy(body.toByteArray(), 0, record, head.size() + 1, body.size());
			varint(cell, record.length);
			varint(cell, i + 1);
			cell.writeBytes(record);
			end -= cell.size();
			db.put(end, cell.toByteArray()).putShort(start + 8 + 2 * i, (short) (end - page));
		}
		db.putShort(start + 5, (short) (end - page));
	}

	static void varint(ByteArrayOutputStream out, long v) {
		int n = 1;
		while (v >>> (7 * n) != 0) {
			n++;
		}
		for (int i = n - 1; i >= 0; i--) {
			out.write((int) ((v >>> (7 * i)) & 0x7f) | (i > 0 ? 0x80 : 0));
		}
	}
}
