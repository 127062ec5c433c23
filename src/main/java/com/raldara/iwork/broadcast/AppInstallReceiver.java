/*
 * Seeds stored sample data when a particular package is installed. On a package-added broadcast
 * for one fixed package name, it builds a JSON array of six notice records and saves the array's
 * string form under the "oajson" setting through SettingsUtil. Each record has the fields title,
 * time, content, creater and dept. Removal and replacement broadcasts only read the package name,
 * and removal also logs. The three action checks are separate ifs, but a broadcast's action
 * matches at most one constant, so only one branch runs.
 */
package com.raldara.iwork.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.raldara.iwork.util.SettingsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallReceiver  extends BroadcastReceiver  {  
	 
	@Override 
	public void onReceive(Context context, Intent intent) { 
	 
		PackageManager pm = context.getPackageManager(); 
		
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { 

			 // The package name is the scheme-specific part of the data URI, so a "package:x.y"
			 // URI yields "x.y".
			 String packageName = intent.getData().getSchemeSpecificPart(); 
			 // The constant comes first, so a null package name just fails the match.
			 if("com.raldara.moa.oa".equals(packageName)){
				 JSONArray arr=new JSONArray();
				 JSONObject jo=new JSONObject();
				 try {
					jo.put("title", "亚洲移动通信博览会的通知");
					jo.put("time", "2014-5-13");
					jo.put("content", "由GSM协会主办的“2014年亚洲移动通信博览会” （Mobile Asia Expo 2014，以下简称本届博览会）将于2014年6月11日至13日在中国上海举行，"
							         +"作为本届博览会中国内地官方合作伙伴，中国国际广告公司将负责中国内地企业参展、参观组织服务工作等各项事宜。");
					jo.put("creater", "赵磊");
					jo.put("dept", "信息系统部");
					arr.put(jo);
					// A fresh object is needed before each record, because the array holds a
					// reference to the previous one and refilling it would overwrite that entry.
					jo=new JSONObject();
					jo.put("title", "深圳残保金累计征收近50亿");
					jo.put("time", "2014-5-15");
					jo.put("content", "近代以来，工程科技更直接地把科学发现同产业发展联系在一起，成为经济社会发展的主要驱动力。每一次产业革命都同技术革命密不可分。");
					jo.put("creater", "孙涛");
					jo.put("dept", "技术扩展部");
					arr.put(jo);
					
					jo=new JSONObject();
					jo.put("title", "新版OS X和Swift");
					jo.put("time", "2014-5-16");
					jo.put("content", "苹果在全球开发者大会上面发布了两个操作系统iOS 和OS X的最新版本预览。两个新一代的系统更多的是进行过去功能的修补而非革新。");
					jo.put("creater", "周峰");
					jo.put("dept", "信息系统部");
					arr.put(jo);
					
					jo=new JSONObject();
					jo.put("title", "中国确认美棱镜项目对华窃密");
					jo.put("time", "2014-5-18");
					jo.put("content", "国务院新闻办互联网新闻研究中心发布了一份名为《美国全球监听行动纪录》的报告，这份报告称：2013年6月，英国、美国和中国香港媒体相继根据美国国家安全局前雇员爱德华·斯诺登提供的文件，报道了美国国家安全局代号为“棱镜”的秘密项目，内容触目惊心。");
					jo.put("creater", "吴杰");
					jo.put("dept", "业务拓展部");
					arr.put(jo);
					
					jo=new JSONObject();
					jo.put("title", "政策落实不力严肃问责");
					jo.put("time", "2014-5-21");
					jo.put("content", "会议决定，对国务院已出台政策措施落实情况开展全面督察。重点针对落实进展缓慢的，查找原因、提出对策，打通抓落实的“最先一公里”和“最后一公里”，力破“中梗阻”，消除影响政策落地的体制机制障碍。目前已建立了权力清单制度，不允许为官乱为，也要明确和强化责任，克服“只要不出事、宁愿不做事”的为官不为和“不求过得硬、只求过得去”的敷衍了事。");
					jo.put("creater", "郑浩");
					jo.put("dept", "信息系统部");
					arr.put(jo);
					
					jo=new JSONObject();
					jo.put("title", "政策落实督察将引入第三方评估");
					jo.put("time", "2014-5-30");
					jo.put("content", "会议认为，要减少和规范涉企收费，看住向企业乱伸的手。会议确定：一是正税清费。取消政府提供普遍公共服务或体现一般性管理职能的收费项目。把暂免小微企业管理类、登记类、证照类行政事业性收费改为长期措施。");
					jo.put("creater", "冯宇");
					jo.put("dept", "信息系统部");
					arr.put(jo);
					// The setting is written only after all six records are added, so a
					// JSONException on any put skips the write entirely.
					SettingsUtil.putSetting(context,"oajson", arr.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 
			 }	
			 Log.d("test","广播添加");
		} 
	 
		// A removal is only logged; the package name read here isn't used further.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) { 
			 String packageName = intent.getData().getSchemeSpecificPart(); 
			 Log.d("test","广播卸载");
			  
		} 
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) { 
			 String packageName = intent.getData().getSchemeSpecificPart(); 
		} 
		
	}  
	
}
