/*
 * Parses one page of organisation info from a JSON response and posts it to OrgInfoActivity's
 * handler. A successful parse becomes a PageModel of IWork_OrgInfo items, sent as what 1. Failures
 * go as what 0 with a text shown by OrgInfoHandler.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_OrgInfo;
import com.raldara.iwork.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrgInfoCallback implements ResponseCallback {
	   final OrgInfoActivity activity;
	   OrgInfoCallback(OrgInfoActivity paramOrgActivity ){
		    activity=paramOrgActivity;
	    }
	
	@Override
	public void onError(Throwable paramThrowable) {
		// Errors go to the handler as code 0 so the toast is shown on the handler's thread; arg1 1
		// tells it the page was not fetched, so it takes the page number back.
		activity.handler.sendMessage(activity.handler.obtainMessage(0, 1, 0,
                "获取数据失败："+paramThrowable.getMessage()));
	}

	@Override
	public void onSuccess(String paramString, int paramInt) {
		try {
            com.raldara.iwork.module.PageModel model = new com.raldara.iwork.module.PageModel();
            List<IWork_OrgInfo> resultList = new ArrayList<IWork_OrgInfo>();
            JSONObject jb = new JSONObject(paramString);
            // optInt gives 0 for any missing paging field, so for example a response without
            // totalCount sets it to 0.
            int pageCount = jb.optInt("pageCount");
            int pageSize = jb.optInt("pageSize");
            int pageNo = jb.optInt("pageNo");
            int totalCount = jb.optInt("totalCount");
            model.setPageCount(pageCount);
            model.setPageNo(pageNo);
            model.setPageSize(pageSize);
            model.setTotalCount(totalCount);
            JSONArray jroot = jb.optJSONArray("result");
            // A missing or non-array result makes jroot null, and length then throws into the
            // catch below. A null item fails the same way inside the loop.
            int size = jroot.length();
            for(int i=0;i<size;i++){
                JSONObject jitm = jroot.optJSONObject(i);
                IWork_OrgInfo vo = new IWork_OrgInfo();
                // Missing fields become empty strings through optString.
                vo.setCreateTime(jitm.optString("createTime"));
                vo.setId(jitm.optString("id"));
                vo.setSummary(jitm.optString("summary"));
                vo.setTitle(jitm.optString("title"));
                resultList.add(vo);
            }
            model.setResult(resultList);
            activity.handler.sendMessage(activity.handler.obtainMessage(1,model));
        } catch (Exception e) {
        	// This message has arg1 0, so a parse failure leaves pageNo unchanged. Only onError
        	// moves it back.
        	activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
		
	}

}
