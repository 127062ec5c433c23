// Stands in for the back end's database: the seed data of stubs/seed.json (enterprise, org tree, users, apps,
// news, notices...) and everything the app stores: uploaded files, groups, rosters, offline messages, sessions.
package com.raldara.iwork.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public final class Store {
	static final String KEY = "iwork.standin";

	/**
	 * The whole state, or null when the stand-in is not running. It lives in the System properties and holds
	 * only JDK types (Map, List, String, byte[]), so tests in any class loader read and change the same data.
	 */
	public static Map<String, Object> data() {
		return (Map<String, Object>) System.getProperties().get(KEY);
	}

	static Map<String, Object> load(String seed) throws Exception {
		JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
		Map<String, Object> data = new ConcurrentHashMap<String, Object>(d);
		String no = d.getJSONObject("enterprise").getString("enterpriseNo");
		for (Object u : d.getJSONArray("users")) {
			((Map<String, Object>) u).put("userCode", ((Map<String, Object>) u).get("userLoginCode") + "_" + no);
		}
		Map<String, Object> files = new ConcurrentHashMap<String, Object>();
		data.put("files", files);
		JSONObject images = (JSONObject) data.remove("images");
		for (String path : images.keySet()) {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 96 * 96; i++) {
				img.setRGB(i % 96, i / 96, Integer.parseInt(images.getString(path), 16));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			files.put(path, out.toByteArray());
		}
		return data;
	}

	public static List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) data().computeIfAbsent(name, k -> new CopyOnWriteArrayList<Object>());
	}

	public static Map<String, Object> map(String name) {
		return (Map<String, Object>) data().computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
	}

	/** The first item of a list whose field has this value. */
	public static Map<String, Object> find(String list, String field, Object value) {
		for (Map<String, Object> m : list(list)) {
			if (value != null && value.toString().equals(String.valueOf(m.get(field)))) {
				return m;
			}
		}
		return null;
	}

	public static Map<String, Object> enterprise() {
		return (Map<String, Object>) data().get("enterprise");
	}

	/** The user with this userCode (XMPP lower-cases user names, so the case is not compared). */
	public static Map<String, Object> user(String userCode) {
		for (Map<String, Object> u : list("users")) {
			if (((String) u.get("userCode")).equalsIgnoreCase(userCode)) {
				return u;
			}
		}
		return null;
	}

	/** A user as the app reads it (IWork_USER): the record, its enterprise, its org's name, the login flag. */
	public static JSONObject userVO(Map<String, Object> u) {
		JSONObject vo = new JSONObject(new HashMap<String, Object>(u));
		vo.putAll(enterprise());
		Map<String, Object> org = find("orgs", "orgId", u.get("orgId"));
		vo.put("orgName", org == null ? "" : org.get("orgName"));
		vo.putIfAbsent("login", true);
		return vo;
	}

	/** Stores an uploaded file under the URL path it is served from, and returns that path. */
	public static String putFile(String path, byte[] content) {
		map("files").put(path, content);
		return path;
	}

	public static byte[] file(String path) {
		return (byte[]) map("files").get(path);
	}
}
