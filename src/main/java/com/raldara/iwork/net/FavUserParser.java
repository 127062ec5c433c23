/*
 * Turns a JSON contact list into FavUser objects appended to the caller's list, and returns the
 * server-reported total count.
 */
package com.raldara.iwork.net;

import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.Constants;
import com.raldara.iwork.module.FavUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavUserParser {

    /**
     * 解析接口
     */
    public static int parseContacts(String data, List<FavUser> favUserList, String  myUserCode) throws JSONException
	{
	    int totalCount = 0;
	    JSONObject root = new JSONObject(data);
	    totalCount = AppUtils.parseIntSafe(root.optString("totalCount"));
	    JSONArray userArray = root.optJSONArray("myContactsList");
	    new Constants();
	    // With no array, nothing is added and only the count is returned.
	    if (userArray == null)
		{
		    return totalCount;
		}
	    int len = userArray.length();
	    JSONObject favUserObj = null;
	    for (int i = 0; i < len; i++)
		{
		    favUserObj = userArray.getJSONObject(i);
		    String usercode = favUserObj.optString("secUserCode");// 工号
		    // Skips entries whose secUserCode equals myUserCode, so the returned total can exceed
		    // the number of items added.
		    if (usercode.equals(myUserCode)) {
				continue;
			}
		    FavUser favUser = new FavUser();
		    favUser.userCode = favUserObj.optString("userCode");
		    favUser.secUserCode = usercode;
		    favUser.userCode_zh = favUserObj.optString("userName");
		    favUser.secUserCode_zh = favUserObj.optString("secUserName");
		    favUserList.add(favUser);
		}
	    return totalCount;
	}
}
