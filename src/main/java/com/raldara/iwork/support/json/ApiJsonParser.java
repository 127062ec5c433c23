/*
 * Turns JSON response strings from the server into the app's model objects, mostly by hand with
 * org.json, where optString and optInt turn absent keys into empty strings or zero. Another path
 * hands whole arrays to fastjson. parseUser is the shared step behind parseUserJson and
 * parseOrgAndUserList. The two paged parsers read pageCount, pageSize, pageNo and totalCount
 * before walking the result array. extractMessage pulls an error text out of a status response,
 * and parseAppVersion throws unless the server reports success.
 */
package com.raldara.iwork.support.json;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.module.IWork_Yuqing;
import com.raldara.iwork.module.NoteModel;
import com.raldara.iwork.module.NotePageModel;
import com.raldara.iwork.module.PageModel;
import com.raldara.iwork.module.news.NewsItemInfo;
import com.raldara.iwork.module.news.NewsTitleDataItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON字符串解析工具
 */
public final class ApiJsonParser {

	/**
	 * Copies each user field as a string, so a missing key becomes an empty string rather than
	 * null.
	 */
	public static IWork_USER parseUser(JSONObject obj) {
		IWork_USER u = new IWork_USER();
		u.setEnterpriseId(obj.optString("enterpriseId"));
		u.setMail(obj.optString("mail"));
		u.setMobile(obj.optString("mobile"));
		u.setOrgId(obj.optString("orgId"));
		u.setPassword(obj.optString("password"));
		u.setSignName(obj.optString("signName"));
		u.setUserCode(obj.optString("userCode"));
		u.setUserId(obj.optString("userId"));
		u.setUserLogo(obj.optString("userLogo"));
		u.setUserLoginCode(obj.optString("userLoginCode"));
		u.setUserName(obj.optString("userName"));
		u.setUserOrder(obj.optString("userOrder"));
		u.setOrgName(obj.optString("orgName"));

		u.setUserPosition(obj.optString("userPosition"));
		// Type 1 marks a user, while parseOrgAndUserList gives organisations type 0, so entries in
		// a mixed list can be told apart.
		u.type = 1;
		return u;
	}

	/**
	 * Returns a raw list that holds both user and organisation objects, built from the
	 * "userVOList" and "orgList" arrays.
	 */
	public static List parseOrgAndUserList(String json) throws JSONException {
		List ret = new ArrayList();
		JSONObject jsonObject = new JSONObject(json);
		JSONArray orgListArray = jsonObject.optJSONArray("orgList");
		JSONArray userListArray = jsonObject.optJSONArray("userVOList");

		List<IWork_ORG> orgList = new ArrayList<IWork_ORG>();
		List<IWork_USER> userList = new ArrayList<IWork_USER>();

		int co = orgListArray.length();
		if (co > 0) {
			for (int i = 0; i < co; i++) {

				IWork_ORG o = new IWork_ORG();
				JSONObject obj = orgListArray.optJSONObject(i);

				o.setEnterpriseId(obj.optString("enterpriseId"));
				o.setOrgId(obj.optString("orgId"));
				o.setOrgName(obj.optString("orgName"));
				o.setOrgOrder(obj.optString("orgOrder"));
				o.setParentOrgId(obj.optString("parentOrgId"));
				o.type = 0;
				orgList.add(o);
			}
		}

		int cu = userListArray.length();
		if (cu > 0) {
			for (int i = 0; i < cu; i++) {
				JSONObject userJson = userListArray.optJSONObject(i);
				IWork_USER u = parseUser(userJson);
				u.type = 1;
				userList.add(u);
			}
		}

		// Users come first and organisations after them: 2 users and 3 organisations give users at
		// indexes 0 to 1 and organisations at 2 to 4.
		ret.addAll(userList);
		ret.addAll(orgList);

		return ret;

	}

	/**
	 * Any failure inside fastjson is replaced by a RuntimeException that carries only this fixed
	 * message, so callers cannot see the underlying parse error.
	 */
	public static <T> List<T> parseArray(String jsonStr, Class<T> clazz) {
		try {
			return JSON.parseArray(jsonStr, clazz);
		} catch (Exception e) {
			throw new RuntimeException("数据解析失败");
		}
	}

	public static IWork_USER parseUserJson(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		return parseUser(jsonObject);
	}

	public static NotePageModel parseNotePage(String json) throws JSONException {
		NotePageModel p = new NotePageModel();

		JSONObject jo = new JSONObject(json);
		// Missing paging keys read as 0 through optInt.
		int pageCount = jo.optInt("pageCount");
		int pageSize = jo.optInt("pageSize");
		int pageNo = jo.optInt("pageNo");
		int totalCount = jo.optInt("totalCount");
		p.setPageCount(pageCount);
		p.setPageSize(pageSize);
		p.setPageNo(pageNo);
		p.setTotalCount(totalCount);
		// The result list is set only when the key exists; otherwise the page model keeps whatever
		// result it was created with.
		if (jo.has("result")) {
			ArrayList<NoteModel> notes = new ArrayList<NoteModel>();
			p.setResult(notes);

			// getJSONArray throws JSONException if "result" holds something other than an array.
			JSONArray arr = jo.getJSONArray("result");

			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				NoteModel note = new NoteModel();
				notes.add(note);

				note.setNoteId(obj.optString("noteId"));
				note.setUserId(obj.optString("userId"));
				note.setNoteContent(obj.optString("noteContent"));
				note.setCreateTime(obj.optString("createTime"));
				note.setNoteTitle(obj.optString("noteTitle"));
				note.setClassId(obj.optString("classId"));
				note.setClassName(obj.optString("className"));
				note.setFromUserId(obj.optString("fromUserId"));
				note.setFromNoteId(obj.optString("fromNoteId"));

				// Every note gets a label list, which stays empty when the entry has no "labels"
				// key.
				ArrayList<NoteModel.Label> labls = new ArrayList<NoteModel.Label>();
				if (obj.has("labels")) {
					JSONArray labelArr = obj.getJSONArray("labels");
					for (int j = 0; j < labelArr.length(); j++) {
						JSONObject labelObj = labelArr.getJSONObject(j);
						// Label is an inner class of NoteModel, so a throwaway NoteModel is
						// created only to construct it.
						NoteModel.Label label = new NoteModel().new Label();
						labls.add(label);
						label.setLabelId(labelObj.optString("labelId"));
						label.setLabelName(labelObj.optString("labelName"));
						label.setUserId(labelObj.optString("userId"));
					}
				}
				note.setLabels(labls);
			}
		}

		return p;
	}

	/**
	 * Returns the server's message only for a non-success response, and null when the code is "0".
	 * Example: {"responseCode":"2","responseMessage":"bad"} gives "bad", while
	 * {"msgCode":"0","msg":"ok"} gives null.
	 */
	public static String extractMessage(String json) throws JSONException {
		String msg = null;
		JSONObject jo = new JSONObject(json);
		String msgCode = null;
		// "msgCode" takes priority over "responseCode"; if neither exists the code stays null,
		// which does not equal "0", so a message is still looked up.
		if (jo.has("msgCode"))
			msgCode = jo.optString("msgCode");
		else if (jo.has("responseCode"))
			msgCode = jo.optString("responseCode");

		if (!"0".equals(msgCode)) {
			// "msg" is preferred over "responseMessage"; when neither is present the result is
			// null even for a failure code.
			if (jo.has("msg"))
				msg = jo.optString("msg");
			else if (jo.has("responseMessage"))
				msg = jo.optString("responseMessage");
		}
		return msg;
	}

	/**
	 * Expects a top-level JSON array, and reads the keys "ImgUrl" and "Name" with capital letters
	 * exactly as the server spells them.
	 */
	public static List<NewsTitleDataItem> parseNewsTitles(String json)
			throws JSONException {
		List<NewsTitleDataItem> ret = new ArrayList<NewsTitleDataItem>();
		JSONArray jsonArray = new JSONArray(json);
		// Logs the whole array and then each entry's fields at error level.
		Log.e("数据", jsonArray.toString());
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jo = jsonArray.getJSONObject(i);

			NewsTitleDataItem info = new NewsTitleDataItem();
			info.setId(jo.optString("id"));
			info.setImgUrl(jo.optString("ImgUrl"));
			info.setName(jo.optString("Name"));

			ret.add(info);
			Log.e("JSON", jo.optString("id").toString());
			Log.e("JSON", jo.optString("ImgUrl").toString());
			Log.e("JSON", jo.optString("Name").toString());
		}
		return ret;

	}

	/**
	 * Expects a top-level array of news entries; the key names are case-sensitive and mix
	 * capitalised ("Title", "TimeSpan") with lowercase ("addtime", "hasVod") forms.
	 */
	public static List<NewsItemInfo> parseNewsItems(String json)
			throws JSONException {
		List<NewsItemInfo> ret = new ArrayList<NewsItemInfo>();
		JSONArray jsonArray = new JSONArray(json);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jo = jsonArray.getJSONObject(i);

			NewsItemInfo info = new NewsItemInfo();
			info.setId(jo.optString("id"));
			info.setImgUrl(jo.optString("ImgUrl"));
			info.setTypeid(jo.optString("Typeid"));
			info.setTitle(jo.optString("Title"));
			info.setSubtitle(jo.optString("Subtitle"));
			info.setIpadVodUrl(jo.optString("IpadVodUrl"));
			info.setIphoneVodUrl(jo.optString("IphoneVodUrl"));
			info.setImgUrl(jo.optString("ImgUrl"));
			info.setComment(jo.optString("Comment"));
			info.setAttributeOfNew(jo.optString("AttributeOfNew"));
			info.setAddtime(jo.optString("addtime"));
			info.setHasVod(jo.optString("hasVod"));
			info.setTimeSpan(jo.optString("TimeSpan"));
			ret.add(info);

		}
		return ret;

	}

	// 解析舆情分页
	public static PageModel<IWork_Yuqing> parseYuqingPage(String json)
			throws JSONException {
		PageModel<IWork_Yuqing> p = new PageModel<IWork_Yuqing>();
		List<IWork_Yuqing> result = new ArrayList<IWork_Yuqing>();

		JSONObject jsonObject = new JSONObject(json);
		int pageCount = jsonObject.optInt("pageCount");
		int pageSize = jsonObject.optInt("pageSize");
		int pageNo = jsonObject.optInt("pageNo");
		int totalCount = jsonObject.optInt("totalCount");

		p.setPageCount(pageCount);
		p.setPageNo(pageNo);
		p.setPageSize(pageSize);
		p.setTotalCount(totalCount);

		JSONArray resultArr = jsonObject.optJSONArray("result");
		// A missing "result" array gives a length of 0, so the page still gets an empty list
		// instead of being left unset.
		int resLen = resultArr == null ? 0 : resultArr.length();
		if (resLen > 0) {
			for (int i = 0; i < resLen; i++) {
				JSONObject rObj = resultArr.optJSONObject(i);

				IWork_Yuqing y = new IWork_Yuqing();
				y.setCreateTime(rObj.optString("createTime"));
				y.setId(rObj.optString("id"));
				y.setSummary(rObj.optString("summary"));
				y.setTitle(rObj.optString("title"));
				result.add(y);
			}
		}

		p.setResult(result);

		return p;
	}

	/**
	 * Reads the overall "result" flag and the nested "app" object into one version model.
	 */
	public static IWork_AppVersion parseAppVersion(String json)
			throws JSONException {
		IWork_AppVersion v = new IWork_AppVersion();
		JSONObject jsonObj = new JSONObject(json);
		String result = jsonObj.optString("result");
		v.setResult(result);
		// getJSONObject throws JSONException when "app" is missing, and this happens before the
		// success flag is checked.
		JSONObject appObj = jsonObj.getJSONObject("app");
		IWork_AppVersion.AppInfo appInfo = new IWork_AppVersion.AppInfo();
		v.setApp(appInfo);
		appInfo.setId(appObj.optString("id"));
		appInfo.setAppName(appObj.optString("appName"));
		appInfo.setAppVersion(appObj.optString("appVersion"));
		appInfo.setIsUpdate(appObj.optString("isUpdate"));
		appInfo.setDownloadNum(appObj.optString("downloadNum"));
		appInfo.setCreateTime(appObj.optString("createTime"));
		appInfo.setType(appObj.optString("type"));
		appInfo.setRemark(appObj.optString("remark"));
		appInfo.setUrl(appObj.optString("url"));

		// Only the string "1" counts as success; any other value, including an empty one, raises a
		// RuntimeException.
		if (!"1".equals(v.getResult())) {
			throw new RuntimeException("获取版本失败");
		}

		return v;
	}

}
