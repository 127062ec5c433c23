// Stands in for the news and information services: the outside news API (zgwsOpenApi.ashx, acts gtype, glist,
// ginfo, on port 8090) and the company server's copy of it (/ioffice/news/cnnet), the industry news, opinion
// and org info lists (/ioffice/news/industry, /news/opinion, /orgInfo) with the detail pages WebViewActivity
// opens, and the news pictures, over the seed's newsTypes, news, newsImages, opinions, industryNews, orgInfos.
package com.raldara.iwork.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class NewsRoutes {
	/** The news API gives no page size: it sends five items a page. */
	static final int NEWS_PAGE = 5;

	static void register() {
		// Each act answers a top-level array; an unknown act is a bad request.
		Http.route("/zgwsOpenApi.ashx", q -> {
			switch (String.valueOf(q.p("act"))) {
			case "gtype":
				return types();
			case "glist":
				return newsPage(q);
			case "ginfo":
				JSONArray a = new JSONArray();
				for (Map<String, Object> n : Store.list("news")) {
					if (n.get("id").equals(q.p("progid")) && n.get("Typeid").equals(q.p("latticeid"))) {
						JSONObject o = news(q, n);
						o.put("NewsContent", String.valueOf(n.get("NewsContent")).replace("src='/", "src='" + q.url("/")));
						a.add(o);
					}
				}
				return a;
			default:
				return null;
			}
		});
		// The same categories and lists through the company server.
		Http.route("/ioffice/news/cnnet/type.do", q -> types());
		Http.route("/ioffice/news/cnnet/list.do", NewsRoutes::newsPage);
		Http.route("/zgws/images/", q -> {
			String rgb = (String) Store.map("newsImages").get(q.path);
			if (rgb == null) {
				return null;
			}
			BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 120 * 90; i++) {
				img.setRGB(i % 120, i / 120, Integer.parseInt(rgb, 16));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		});
		// Page object P of the list, newest first.
		Http.route("/ioffice/news/industry/list.do", q -> page(q, Store.list("industryNews")));
		Http.route("/ioffice/news/opinion/list.do", q -> page(q, Store.list("opinions")));
		Http.route("/ioffice/orgInfo/moaOrgInfoList.do", q -> {
			List<Map<String, Object>> of = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : Store.list("orgInfos")) {
				if (m.get("type").equals(q.p("type"))) {
					of.add(m);
				}
			}
			return page(q, of);
		});
		// The detail pages: opinions and industry news share one URL (WebViewActivity), so their ids differ.
		Http.route("/ioffice/news/opinion/detail.do", q -> {
			Map<String, Object> m = Store.find("opinions", "id", q.p("infoId"));
			return detail(m != null ? m : Store.find("industryNews", "id", q.p("infoId")));
		});
		Http.route("/ioffice/orgInfo/moaOrgInfoDetail.do", q -> detail(Store.find("orgInfos", "id", q.p("infoId"))));
	}

	static JSONArray types() {
		JSONArray a = new JSONArray();
		for (Map<String, Object> t : Store.list("newsTypes")) {
			a.add(Http.json("id", t.get("id"), "Name", t.get("Name"), "ImgUrl", ""));
		}
		return a;
	}

	static JSONObject news(Http.Req q, Map<String, Object> n) {
		JSONObject o = new JSONObject(new HashMap<String, Object>(n));
		o.put("addtime", n.get("ReleaseDate"));
		o.put("ImgUrl", n.containsKey("ImgUrl") ? q.url((String) n.get("ImgUrl")) : "");
		return o;
	}

	/** Page currpage of the category latticeid: an empty array past its end. */
	static JSONArray newsPage(Http.Req q) {
		List<Map<String, Object>> of = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : Store.list("news")) {
			if (n.get("Typeid").equals(q.p("latticeid"))) {
				of.add(n);
			}
		}
		of.sort(Comparator.comparing((Map<String, Object> n) -> (String) n.get("ReleaseDate")).reversed());
		JSONArray a = new JSONArray();
		int from = (Integer.parseInt(q.p("currpage")) - 1) * NEWS_PAGE;
		for (int i = Math.max(from, 0); i < Math.min(from + NEWS_PAGE, of.size()); i++) {
			JSONObject o = news(q, of.get(i));
			o.remove("NewsContent");
			a.add(o);
		}
		return a;
	}

	static JSONObject page(Http.Req q, List<Map<String, Object>> items) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(items);
		all.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createTime")).reversed());
		int size = Integer.parseInt(q.p("pageSize")), no = Integer.parseInt(q.p("pageNo"));
		JSONArray result = new JSONArray();
		for (int i = Math.max((no - 1) * size, 0); i < Math.min(no * size, all.size()); i++) {
			Map<String, Object> m = all.get(i);
			result.add(Http.json("id", m.get("id"), "title", m.get("title"), "summary", m.get("summary"), "createTime", m.get("createTime")));
		}
		return Http.json("pageCount", (all.size() + size - 1) / size, "pageSize", size, "pageNo", no, "totalCount", all.size(), "result", result);
	}

	static String detail(Map<String, Object> m) {
		if (m == null) {
			return null;
		}
		Object body = m.containsKey("content") ? m.get("content") : "<p>" + m.get("summary") + "</p>";
		return "<html><head><meta charset=\"utf-8\"><title>" + m.get("title") + "</title></head><body><h3>" + m.get("title")
				+ "</h3><p>" + m.get("createTime") + "</p>" + body + "</body></html>";
	}
}
