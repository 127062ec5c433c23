// Stands in for the portal's app market (/emobile/portal/index.do: initAppList, checkAppNewVersion), the APK
// files it offers, the password change and the history of system notices.
package com.raldara.iwork.standin;

import static com.raldara.iwork.standin.Http.json;
import static com.raldara.iwork.standin.Http.route;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

final class AppRoutes {

	static void register() {
		// The old password must match; then the new one is the user's password.
		route("/ioffice/bluepage/user/updatePassword.do", q -> {
			Map<String, Object> u = Store.user(q.p("userCode"));
			if (u == null) {
				return json("msgCode", "1", "msg", "用户不存在");
			}
			if (!u.get("password").equals(q.p("oPassWord"))) {
				return json("msgCode", "1", "msg", "原密码错误");
			}
			u.put("password", q.p("passWord"));
			return json("msgCode", "0", "msg", "修改成功");
		});
		// The notices, newest first, a page at a time.
		route("/ioffice/msg/findMyMsgListByUserId.do", q -> {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(Store.list("notices"));
			all.sort((a, b) -> ((String) b.get("createDate")).compareTo((String) a.get("createDate")));
			int size = Integer.parseInt(q.p("pageSize")), no = Integer.parseInt(q.p("pageNo"));
			List<Object> page = new ArrayList<Object>();
			for (int i = (no - 1) * size; i >= 0 && i < all.size() && i < no * size; i++) {
				Map<String, Object> n = new HashMap<String, Object>(all.get(i));
				n.put("enterpriseId", Store.enterprise().get("enterpriseId"));
				page.add(n);
			}
			return json("pageCount", (all.size() + size - 1) / size, "pageSize", size, "pageNo", no, "totalCount", all.size(), "result", page);
		});
		route("/emobile/portal/index.do", q -> {
			if ("checkAppNewVersion".equals(q.p("Invoke"))) {
				// The newest release of this app.
				Map<String, Object> app = null;
				for (Map<String, Object> a : Store.list("appVersions")) {
					if ("1".equals(a.get("type")) && (app == null
							|| Float.parseFloat((String) a.get("appVersion")) > Float.parseFloat((String) app.get("appVersion")))) {
						app = a;
					}
				}
				return app == null ? json("reqCode", "1") : json("reqCode", "1", "appViewList", json("appUrl", q.url((String) app.get("url")),
						"appName", app.get("appName"), "author", Store.enterprise().get("enterpriseName"), "packageName", "com.raldara.iwork",
						"mustUpdate", app.get("isUpdate"), "appRemark", app.get("remark"), "version", app.get("appVersion")));
			}
			if (!"initAppList".equals(q.p("Invoke"))) {
				return json("reqCode", "0", "reqMessage", "未知的请求");
			}
			if (q.p("appPackageId") != null) {
				// For each package asked about, taskNum-version-mustUpdate.
				StringBuilder xml = new StringBuilder("<properties>");
				for (String pkg : q.p("appPackageId").split(",")) {
					Map<String, Object> a = Store.find("apps", "packageName", pkg);
					if (a != null) {
						xml.append("<property name=\"").append(pkg).append("\">").append(a.getOrDefault("taskNum", "0")).append('-')
								.append(a.get("version")).append('-').append(a.get("mustUpdate")).append("</property>");
					}
				}
				return xml.append("</properties>").toString();
			}
			// Every app of the market, with its links on this server.
			List<Object> apps = new ArrayList<Object>();
			for (Map<String, Object> a : Store.list("apps")) {
				Map<String, Object> v = new HashMap<String, Object>(a);
				v.put("appUrl", q.url((String) a.get("appUrl")));
				v.put("iconUrl", q.url((String) a.get("iconUrl")));
				apps.add(v);
			}
			return json("reqCode", "1", "appViewList", apps);
		});
		// An APK of the market or of this app, made from its record.
		route("/ioffice/upload/apk/", q -> {
			Map<String, Object> a = Store.find("apps", "appUrl", q.path);
			Map<String, Object> v = Store.find("appVersions", "url", q.path);
			if (a == null && v == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("assets/app.properties"));
				zip.write((a != null ? "package=" + a.get("packageName") + "\nversion=" + a.get("version")
						: "package=com.raldara.iwork\nversion=" + v.get("appVersion")).getBytes(UTF_8));
			}
			return out.toByteArray();
		});
	}
}
