// Stands in for the app's HTTP back end (/ioffice/..., /emobile/portal/index.do on port 80,
// /moafirmmess/basemess/... on 8080) and the outside news API (8090): one router for all three ports.
package com.raldara.iwork.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Http {
	/** Answers a request: a String (HTML), byte[] (a file), any other object (as JSON), or null (404). */
	public interface Route {
		Object handle(Req q) throws Exception;
	}

	static final Map<String, Route> ROUTES = new ConcurrentHashMap<String, Route>();

	/** Adds a route: an exact path, or a prefix ending with "/" that answers every path below it. */
	public static void route(String path, Route r) {
		ROUTES.put(path, r);
	}

	/** A request: its path, query and form parameters (UTF-8), multipart files (the parameter then holds the file name). */
	public static final class Req {
		public final HttpExchange x;
		public final String path;
		public final byte[] body;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Req(HttpExchange x) throws Exception {
			this.x = x;
			path = x.getRequestURI().getPath();
			body = x.getRequestBody().readAllBytes();
			form(x.getRequestURI().getRawQuery());
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, ISO_8859_1));
			} else if (type.startsWith("multipart/form-data")) {
				multipart(type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
			}
		}

		public String p(String name) {
			return params.get(name);
		}

		/** The absolute URL of a path on the host and port this request came to. */
		public String url(String path) {
			String host = x.getRequestHeaders().getFirst("Host");
			return "http://" + (host != null ? host : StandInServer.HOST + ":" + x.getLocalAddress().getPort()) + path;
		}

		private void form(String s) throws Exception {
			if (s != null && !s.isEmpty()) {
				for (String kv : s.split("&")) {
					int i = kv.indexOf('=');
					params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}

		private void multipart(String boundary) {
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				String name = h < 0 ? null : attr(part.substring(0, h), "name");
				if (name != null) {
					String head = part.substring(0, h), file = attr(head, "filename");
					byte[] content = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
					if (file != null) {
						files.put(name, content);
					}
					params.put(name, new String(file != null ? file.getBytes(ISO_8859_1) : content, UTF_8));
				}
			}
		}

		private static String attr(String head, String key) {
			Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}
	}

	static AutoCloseable serve(int port) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(StandInServer.HOST, port), 0);
		s.createContext("/", Http::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in http " + port);
			t.setDaemon(true);
			return t;
		}));
		s.start();
		return () -> s.stop(0);
	}

	static void handle(HttpExchange x) {
		try {
			Req q = new Req(x);
			Route r = ROUTES.get(q.path);
			for (String p = q.path; r == null && p.lastIndexOf('/') > 0; r = ROUTES.get(p + "/")) {
				p = p.substring(0, p.lastIndexOf('/'));
			}
			Object o = r == null ? null : r.handle(q);
			if (o == null) {
				x.sendResponseHeaders(404, -1);
				return;
			}
			byte[] b = o instanceof byte[] ? (byte[]) o : (o instanceof String ? (String) o : JSON.toJSONString(o)).getBytes(UTF_8);
			String type = o instanceof byte[] ? URLConnection.guessContentTypeFromName(q.path) : o instanceof String ? "text/html" : "application/json";
			x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : o instanceof byte[] ? type : type + ";charset=UTF-8");
			x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				x.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			x.close();
		}
	}

	static JSONObject json(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void core() {
		// msgCode 0 with the user, otherwise a message to show.
		route("/ioffice/phone/mobileLogin.do", q -> {
			Map<String, Object> u = Store.find("users", "mobile", q.p("mobile"));
			if (u == null) {
				return json("msgCode", 1, "msg", "用户不存在");
			}
			if (!u.get("password").equals(q.p("password"))) {
				return json("msgCode", 2, "msg", "密码错误");
			}
			return json("msgCode", 0, "msg", "登录成功", "userVO", Store.userVO(u));
		});
		// The newest release of the app for this type.
		route("/ioffice/app/findNewestaApp.do", q -> {
			Map<String, Object> app = null;
			for (Map<String, Object> a : Store.list("appVersions")) {
				if (a.get("type").equals(q.p("type")) && (app == null
						|| Float.parseFloat((String) a.get("appVersion")) > Float.parseFloat((String) app.get("appVersion")))) {
					app = a;
				}
			}
			if (app == null) {
				return json("result", "0");
			}
			JSONObject a = new JSONObject(new HashMap<String, Object>(app));
			a.put("url", q.url((String) app.get("url")));
			return json("result", "1", "app", a);
		});
		// Every upload: the stored files, served under the path they were stored at; a picture asked
		// for under a mobile (the sign-in screen's <mobile>_<enterpriseNo>.jpg) is that user's.
		route("/ioffice/upload/", q -> {
			Map<String, Object> u = q.path.startsWith("/ioffice/upload/images/") ? Store.find("users", "mobile", q.path.replaceAll(".*/|_.*", "")) : null;
			return Store.file(u == null ? q.path : q.path.replaceAll("[^/]*_", u.get("userLoginCode") + "_"));
		});
	}
}
