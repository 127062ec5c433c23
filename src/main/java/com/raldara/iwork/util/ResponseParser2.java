/*
 * Converts server responses into model objects: JSON into IM_USER, IM_DEPT, OfficeInfo and
 * update-message maps, plus app rows written through DBAdapter. Absent JSON keys become empty
 * strings through optString, and each user parser URL-decodes userInfoName and signName as UTF-8.
 * Malformed JSON reaches the caller as JSONException from every JSON parser except parseOffices,
 * which returns null instead. saveAppInfos upserts app rows keyed by package name. applyAppUpdates
 * reads an XML property list and only changes rows that already exist, such as those saveAppInfos
 * inserted.
 */
package com.raldara.iwork.util;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Xml;

import com.raldara.iwork.database.DBAdapter;
import com.raldara.iwork.module.AppInfo;
import com.raldara.iwork.module.AppInfoDao;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.module.OfficeInfo;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * json请求返回解析辅助类
 */
public final class ResponseParser2 {

    /**
     * 从服务器返回的json格式解析出部门成员信息
     */
    public static ArrayList<Serializable> parseUsersAndDepts(final String userJson) throws UnsupportedEncodingException, JSONException {
        // Both arrays go into one list, all users first and then all departments, so callers must
        // check each element's type.
        JSONObject jobj = new JSONObject(userJson);
        JSONArray array = jobj.optJSONArray("userList");
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    IM_USER user = new IM_USER();
                    user.userName = json.optString("userName", "");
                    user.userCode = json.optString("userCode", "");
                    String userInfoName = json.optString("userInfoName", "");
                    // URLDecoder also turns '+' into a space and throws IllegalArgumentException
                    // on a malformed % escape, which is not caught here.
                    userInfoName = URLDecoder.decode(userInfoName, "utf-8");
                    user.userInfoName = userInfoName;
                    user.deptCode = json.optString("deptCode", "");
                    user.deptName = json.optString("deptName", "");
                    user.mail = json.optString("mail", "");
                    user.phoneNum = json.optString("phoneNum", "");
                    String sign = json.optString("signName", "");
                    sign = URLDecoder.decode(sign, "utf-8");
                    user.signName = sign;
                    user.userLogo = json.optString("userLogo", "");
                    user.wico = json.optString("wico", "");
                    user.state = json.optString("state", "");
                    user.userSeq = json.optString("userSeq", "");
                    user.password = json.optString("password", "");
                    list.add(user);
                }
            }
        }

        // A missing or non-array deptList leaves the list with users only; in both loops, entries
        // that are not objects are skipped.
        array = jobj.optJSONArray("deptList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    IM_DEPT dept = new IM_DEPT();
                    dept.upDeptCode = json.optString("upDeptCode", "");
                    dept.deptName = json.optString("deptName", "");
                    dept.deptCode = json.optString("deptCode", "");
                    dept.enName = json.optString("enName", "");
                    dept.state = json.optString("state", "");
                    dept.remark = json.optString("remark", "");
                    dept.deptClass = json.optString("deptClass", "");
                    dept.seq = json.optString("seq", "");
                    list.add(dept);
                }
            }
        }

        return list;
    }

    /**
     * 解析部门信息，包括一级领导
     */
    public static ArrayList<IM_DEPT> parseDepartments(String json) throws UnsupportedEncodingException, JSONException {

        ArrayList<IM_DEPT> depts = new ArrayList<IM_DEPT>();

        JSONObject object = new JSONObject(json);

        JSONArray userArray = object.optJSONArray("userList");
        if (userArray != null) {
            ArrayList<Serializable> users = new ArrayList<Serializable>();
            for (int i = 0; i < userArray.length(); ++i) {
                JSONObject j = userArray.optJSONObject(i);
                if (j != null) {
                    IM_USER u = new IM_USER();
                    u.userName = j.optString("userName", "");
                    u.userCode = j.optString("userCode", "");
                    String userInfoName = j.optString("userInfoName", "");
                    userInfoName = URLDecoder.decode(userInfoName, "utf-8");
                    u.userInfoName = userInfoName;
                    u.deptCode = j.optString("deptCode", "");
                    u.deptName = j.optString("deptName", "");
                    u.mail = j.optString("mail", "");
                    u.phoneNum = j.optString("phoneNum", "");
                    String sign = j.optString("signName", "");
                    sign = URLDecoder.decode(sign, "utf-8");
                    u.signName = sign;
                    u.userLogo = j.optString("userLogo", "");
                    u.wico = j.optString("wico", "");
                    u.state = j.optString("state", "");
                    u.userSeq = j.optString("userSeq", "");
                    u.password = j.optString("password", "");
                    users.add(u);
                }
            }
            // The synthetic group is added only when at least one user object was parsed, and it
            // then always comes first in the result; this code sets only its deptName and users.
            if (users.size() > 0) {
                IM_DEPT dept = new IM_DEPT();
                dept.deptName = "一级领导";
                dept.users = users;
                depts.add(dept);
            }
        }

        JSONArray deptArray = object.optJSONArray("deptList");
        if (deptArray != null) {
            for (int i = 0; i < deptArray.length(); ++i) {
                JSONObject obj = deptArray.optJSONObject(i);
                if (obj != null) {
                    IM_DEPT dept = new IM_DEPT();
                    dept.upDeptCode = obj.optString("upDeptCode", "");
                    dept.deptName = obj.optString("deptName", "");
                    dept.deptCode = obj.optString("deptCode", "");
                    dept.enName = obj.optString("enName", "");
                    dept.state = obj.optString("state", "");
                    dept.remark = obj.optString("remark", "");
                    dept.deptClass = obj.optString("deptClass", "");
                    dept.seq = obj.optString("seq", "");
                    depts.add(dept);
                }
            }
        }
        return depts;
    }

    public static HashMap<String, String> parseAppUpdateMessages(String msgJson) throws JSONException {
        JSONObject object = new JSONObject(msgJson);
        // Returns null when appList is absent or not an array, but an empty map when it is present
        // and empty, so callers must handle both.
        JSONArray array = object.optJSONArray("appList");

        HashMap<String, String> data = null;
        if (array != null) {
            data = new HashMap<String, String>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException for a non-object entry, aborting the whole
                // parse, unlike the optJSONObject loops elsewhere.
                JSONObject json = array.getJSONObject(i);
                if (json != null && json.has("appId")) {
                    // A repeated appId overwrites the earlier message, and entries without appId
                    // are skipped.
                    data.put(json.getString("appId"), json.optString("updateMessage", ""));
                }
            }
        }
        return data;
    }

    public static ArrayList<OfficeInfo> parseOffices(String json) {
        ArrayList<OfficeInfo> list = null;
        try {
            // The input must be a top-level JSON array; if parsing fails, list is still null, so
            // null is returned rather than an empty list.
            JSONArray array = new JSONArray(json);
            list = new ArrayList<OfficeInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (null != obj) {
                    OfficeInfo officeInfo = new OfficeInfo();
                    officeInfo.title = obj.optString("title", "");
                    officeInfo.time = obj.optString("time", "");
                    officeInfo.content = obj.optString("content", "");
                    officeInfo.creater = obj.optString("creater", "");
                    officeInfo.dept = obj.optString("dept", "");
                    list.add(officeInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static HashMap<String, Object> saveAppInfos(DBAdapter adapter, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Only reqCode "1" counts as success; a missing reqCode defaults to "0" and takes the
        // failure branch.
        String reqCode = object.optString("reqCode", "0");
        HashMap<String, Object> result = new HashMap<String, Object>();

        if ("1".equals(reqCode)) {
            result.put("reqCode", reqCode);
            JSONArray applist = object.optJSONArray("appViewList");
            int length = 0;
            if (applist != null) {
                length = applist.length();
            } else {
                // Success without appViewList returns a map holding only reqCode, and nothing is
                // written.
                return result;
            }
            ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
            // Package names are read once before the loop, so two entries in one response with the
            // same new package name both go through addAppInfo.
            List<String> packageNames = AppInfoDao.getAllAppPackageName(adapter);
            for (int i = 0; i < length; i++) {
                JSONObject obj = applist.optJSONObject(i);
                if (null != obj) {
                    AppInfo appInfo = new AppInfo();
                    // Each setter runs only when its key is present; an absent key leaves that
                    // property as the new AppInfo holds it.
                    if (obj.has("appUrl")) {
                        appInfo.setAppUrl(obj.getString("appUrl"));
                    }
                    if (obj.has("appName")) {
                        appInfo.setAppName(obj.getString("appName"));
                    }
                    if (obj.has("author")) {
                        appInfo.setAuthor(obj.getString("author"));
                    }
                    if (obj.has("packageName")) {
                        appInfo.setPackageName(obj.getString("packageName"));
                    }
                    if (obj.has("remark")) {
                        appInfo.setRemark(obj.getString("remark"));
                    }
                    if (obj.has("mustUpdate")) {
                        appInfo.setShouldupdate(obj.getString("mustUpdate"));
                    }
                    if (obj.has("appRemark")) {
                        appInfo.setAppRemark(obj.getString("appRemark"));
                    }
                    if (obj.has("version")) {
                        appInfo.setVersionNumber(obj.getString("version"));
                    }
                    if (obj.has("iconUrl")) {
                        appInfo.setIconUrl(obj.getString("iconUrl"));
                    }
                    appInfos.add(appInfo);
                    // Database failures are caught per entry, so one failing row does not stop the
                    // others from being saved.
                    try {
                        if (packageNames.contains(appInfo.getPackageName())) {
                            AppInfoDao.uptateAppInfoByPackageName(adapter, appInfo, appInfo.getPackageName());
                        } else {
                            AppInfoDao.addAppInfo(adapter, appInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // The failure map holds only reqMessage, which is null when the response has none;
            // reqCode is not put in this branch.
            String reqMessage = object.optString("reqMessage", null);
            result.put("reqMessage", reqMessage);
        }
        return result;
    }

    /**
     * Reads the same fields as the list parsers from a single top-level object, with the same URL
     * decoding of userInfoName and signName.
     */
    public static IM_USER parseUser(String json) throws UnsupportedEncodingException, JSONException {
        IM_USER u = new IM_USER();
        JSONObject j = new JSONObject(json);
        u.userName = j.optString("userName", "");
        u.userCode = j.optString("userCode", "");
        String userInfoName = j.optString("userInfoName", "");
        userInfoName = URLDecoder.decode(userInfoName, "utf-8");
        u.userInfoName = userInfoName;
        u.deptCode = j.optString("deptCode", "");
        u.deptName = j.optString("deptName", "");
        u.mail = j.optString("mail", "");
        u.phoneNum = j.optString("phoneNum", "");
        String sign = j.optString("signName", "");
        sign = URLDecoder.decode(sign, "utf-8");
        u.signName = sign;
        u.userLogo = j.optString("userLogo", "");
        u.wico = j.optString("wico", "");
        u.state = j.optString("state", "");
        u.userSeq = j.optString("userSeq", "");
        u.password = j.optString("password", "");
        return u;
    }

    public static int applyAppUpdates(Context context, DBAdapter adapter, String appInfo) throws IOException, XmlPullParserException {
        int upDateNumber = 0;
        StringReader reader = new StringReader(appInfo);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        int eventCode = parser.getEventType();
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
                case XmlPullParser.START_TAG:
                    // Handles each <property name="package">value</property> element. nextText
                    // reads the text and leaves the parser on the closing tag, and the next() at
                    // the end of the loop moves past it.
                    if ("property".equals(parser.getName())) {
                        String packagename = parser.getAttributeValue(null, "name");
                        try {
                            String value = parser.nextText();
                            // The value is split on '-' into taskNum, the newest version and the
                            // shouldupdate flag. For "3-1.2.0-1", taskNum is set to '3'; if the
                            // installed version is lower than 1.2.0, shouldupdate is set to '1'
                            // and the package is counted.
                            String[] taskNumAndVersionNu = value.split("-");
                            // sqlEscapeString wraps each value in single quotes and doubles any
                            // embedded quotes, so the values are concatenated as SQL string
                            // literals.
                            String quotedPackageName = DatabaseUtils.sqlEscapeString(packagename);
                            // Runs before the version check, so a value like "3" still updates
                            // taskNum before index 1 throws and the catch skips the rest.
                            adapter.execSQL("update appList set taskNum=" + DatabaseUtils.sqlEscapeString(taskNumAndVersionNu[0])
                                    + " where packageName=" + quotedPackageName);
                            String packageVersion = AppUtils.getPackageVersionName(context, packagename);
                            // AppUtils decides the comparison. With only two parts, such as
                            // "3-1.2", a lower installed version throws at index 2 before the
                            // count changes.
                            if (AppUtils.isVersionLower(packageVersion, taskNumAndVersionNu[1])) {
                                adapter.execSQL("update appList set shouldupdate=" + DatabaseUtils.sqlEscapeString(taskNumAndVersionNu[2])
                                        + " where packageName=" + quotedPackageName);
                                upDateNumber++;
                            } else {
                                // Clears a flag left by an earlier run once the installed version
                                // is no longer lower.
                                adapter.execSQL("update appList set shouldupdate='0' where packageName="
                                        + quotedPackageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            eventCode = parser.next();
        }
        // Counts only the packages whose shouldupdate was set from the third part.
        return upDateNumber;
    }
}
