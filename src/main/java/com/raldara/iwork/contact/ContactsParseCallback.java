/*
 * Parses the contact response and posts the result to the fragment's handler. With no keyword, it
 * reads separate orgList and userVOList arrays into typed objects and sends both in a map as
 * message 1. With a keyword, the single mixed array goes through ApiJsonParser and is sent as
 * message 2 when appending, or as message 3 otherwise. Parse errors and request errors both become
 * message 0.
 */
package com.raldara.iwork.contact;

import android.text.TextUtils;

import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactsParseCallback implements ResponseCallback {
	/**
	 * Used only when a keyword is set. True swaps the current user list (message 2); false opens a
	 * new sub-level (message 3).
	 */
	private final boolean append;
	/**
	 * Null or empty selects the full-tree format with separate organization and user arrays.
	 */
	private final String keyword;
	ContactsParseCallback(ContactsFragment fragment,String keyword,boolean append){
		super();
		this.fragment = fragment;
		this.keyword = keyword;
		this.append = append;
	}
	public void onSuccess(String result, int actionId) {
		
		
		try{
			if(TextUtils.isEmpty(keyword)){
				Map<String,List<? extends IWork_Contact>> maps = new HashMap<String, List<? extends IWork_Contact>>();
				JSONObject jsonObj = new JSONObject(result);
		        JSONArray orgJsonList = jsonObj.optJSONArray("orgList");
		        JSONArray userJsonList = jsonObj.optJSONArray("userVOList");
		        List<IWork_ORG> orgList = new ArrayList<IWork_ORG>();
				List<IWork_USER> userList = new ArrayList<IWork_USER>();
				// A missing orgList or userVOList key gives a null array here, which throws and
				// ends in the message 0 toast.
				int orgLength = orgJsonList.length();
				JSONObject o = null;
				// The length checks only skip the loops; empty arrays still produce empty lists in
				// the map.
				if (orgLength > 0){
					IWork_ORG org = null;
					for (int i = 0; i < orgLength; i++) {
						org = new IWork_ORG();
						// A non-object entry leaves o null, so the next line throws and the whole
						// response is reported as a parse error.
						o = orgJsonList.optJSONObject(i);
						org.setEnterpriseId(o.optString("enterpriseId"));
						org.setOrgId(o.optString("orgId"));
						org.setOrgName(o.optString("orgName"));
						org.setOrgOrder(o.optString("orgOrder") );
						org.setParentOrgId(o.optString("parentOrgId"));
						// type 0 marks an organization and type 1 a user within the shared
						// IWork_Contact lists.
						org.type = 0;
						orgList.add(org);
					}
				}
				IWork_USER user = null;
				int userLength = userJsonList.length();
				if(userLength >0){
					for (int i = 0; i < userLength; i++) {
						JSONObject o2 = userJsonList.optJSONObject(i);
						user = new IWork_USER();
						user.setEnterpriseId(o2.optString("enterpriseId"));
						user.setMail(o2.optString("mail"));
						user.setMobile(o2.optString("mobile"));
						user.setOrgId(o2.optString("orgId"));
						user.setPassword(o2.optString("password"));
						user.setSignName(o2.optString("signName"));
						user.setUserCode(o2.optString("userCode"));
						user.setUserId(o2.optString("userId"));
						user.setUserLoginCode(o2.optString("userLoginCode"));
						user.setUserLogo(o2.optString("userLogo"));
						user.setUserName( o2.optString("userName") );
						user.setUserOrder(o2.optString("userOrder") );
						user.setOrgName(o2.optString("orgName"));
						user.type = 1;
						userList.add(user);
					}
				}
				// These keys must match what ContactsHandler reads for message 1; the JSON's
				// userVOList is stored as userList.
				maps.put("orgList",orgList);
				maps.put("userList", userList);
				fragment.handler.sendMessage(fragment.handler.obtainMessage(1, maps));
			}else{
				//搜索情况下，组织和用户都在同一个数组下
				// 二级组织和二级以下人员
				@SuppressWarnings("unchecked")
				List<IWork_Contact> contacts = ApiJsonParser.parseOrgAndUserList(result);
				// Appending keeps the current screen and only swaps its user list; otherwise the
				// results open a new ContactLevelFragment.
				if(append){
					fragment.handler.sendMessage(fragment.handler.obtainMessage(2, contacts));
				}else{
					fragment.handler.sendMessage(fragment.handler.obtainMessage(3, contacts));
				}
				
			}
		}catch(Exception e){
			fragment.handler.sendMessage(fragment.handler.obtainMessage(0,"数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	public void onError(Throwable error) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "获取数据失败："+error.getMessage()));
	}

	final ContactsFragment fragment;

}
