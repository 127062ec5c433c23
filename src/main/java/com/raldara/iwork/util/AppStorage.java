/*
 * Holds app-wide storage folders under external storage, the server address, and helpers that
 * build a cache file path and the common request parameters. The folder paths are computed once
 * when the class loads. serverHost and serverPort are mutable statics, but the two deprecated URLs
 * copy their values at class load, so later changes do not reach them.
 */
package com.raldara.iwork.util;

import android.os.Environment;
import android.text.TextUtils;

import com.raldara.iwork.activity.IWorkApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地应用存储
 * 
 * 服务地址URL
 *
 */
public final class AppStorage {
    
    public static final String contactDir = Environment.getExternalStorageDirectory().toString() + "/iwork/contact/";
    
    public static final String noteDir = Environment.getExternalStorageDirectory().toString() + "/iwork/note";
    
    public static final String headDir = Environment.getExternalStorageDirectory().toString() + "/iwork/head";
    
    public static final String newsDir = Environment.getExternalStorageDirectory().toString() + "/iwork/news";
    
	/**
	 * The host can be set at startup through the iwork.server.host system property; the literal is
	 * used only when that property is unset.
	 */
	public static String serverHost = System.getProperty("iwork.server.host", "203.0.113.10");
    public static String serverPort = "8080";
    
    @Deprecated
    public static final String addrIndexUrl = "http://" + serverHost + ":" + serverPort + "/moafirmmess/basemess/addrIndex.do";
    
    @Deprecated
    public static final String indexUrl = "http://" + serverHost + ":" + serverPort + "/moafirmmess/basemess/index.do";
    
    public static String emptyValue="";
    
    public static String  platform="Android";
    

	public static String buildCachedFilePath(String url) {
    	String fn = null;
    	if(!TextUtils.isEmpty(url)) {
    		String fext = url.substring(url.lastIndexOf("."));
    		try{
    			String name = AppUtils.md5(url).substring(0,15) + fext;
    			java.io.File f = new java.io.File(new java.io.File(ensureNoteDir()),name);
    			if(f.exists()) {
    				f.createNewFile();
    			}
    			fn = f.getAbsolutePath();
    		}catch(Exception ex) {
    			ex.printStackTrace();
    		}
    	}
    	
    	return fn;
    }
	
	
	/**
	 * Creates the note folder on first use and returns its absolute path, or null if that throws.
	 */
	private static String ensureNoteDir() {
		String path = null;
		try {
			java.io.File file = new java.io.File(noteDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			path = file.getAbsolutePath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}
	
	
	/**
	 * Each call reads the enterprise id, the enterprise-qualified user code and the user id from
	 * the running application at that moment, so the map reflects the current login.
	 */
	public static Map<String, String> buildRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("enterpriseId", IWorkApplication.getEnterpriseId());
		params.put("userCode", IWorkApplication.getInstance().getUserCodeWithEnterprise());
		params.put("userId",IWorkApplication.getInstance().getUserId2());
		return params;
	}
    
}
