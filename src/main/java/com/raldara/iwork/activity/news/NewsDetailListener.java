/*
 * Turns the reply of the news detail request into a NewsDetail and hands it to the detail
 * activity's handler, so the views are changed only on that handler's thread. Status 513 and any
 * parsing failure become message 0 with an error text. Status 514 with a parsable body becomes
 * message 2 carrying the NewsDetail. Any other status code sends no message at all.
 */
package com.raldara.iwork.activity.news;

import android.util.Log;

import com.raldara.iwork.module.news.NewsDetail;
import com.raldara.iwork.net.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载新闻详情的监听器
 * 
 */
final class NewsDetailListener implements ResultCallback
{
    final NewsDetailActivity activity;

    NewsDetailListener(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, String content, int tag)
    {
        JSONArray jsonArray;
        
        switch (statusCode)
        {
        // 请求失败
        case 513:
            // obtainMessage takes a pooled Message with what and obj set; sendMessage queues it
            // for the activity's handler, which shows the text.
            activity.handler.sendMessage((activity.handler.obtainMessage(0, "获取数据失败")));
            break;
        // 请求成功
        case 514:
            try
            {
                // 解析新闻详情
                 jsonArray = new JSONArray(content);
                 // Only the first array element is read. An empty array gives null here, so the
                 // toString call below throws, and the catch sends message 0.
                 JSONObject jsonObject =jsonArray.optJSONObject(0);
                 Log.e("数据", jsonObject.toString());
            
             NewsDetail newsDetail = new NewsDetail();
             // optString does not throw for a missing key and returns its default instead, so an
             // absent field does not fail the parse.
             newsDetail.setId(jsonObject.optString("id"));
             newsDetail.setImgUrl(jsonObject.optString("ImgUrl"));
             newsDetail.setTitle(jsonObject.optString("Title"));
             newsDetail.setIpadVodUrl(jsonObject.optString("IpadVodUrl"));
             newsDetail.setIphoneVodUrl(jsonObject.optString("IphoneVodUrl"));
             newsDetail.setNewsContent(jsonObject.optString("NewsContent"));
             newsDetail.setComment(jsonObject.optString("Comment"));
             newsDetail.setAttribute(jsonObject.optString("Attribute"));
             newsDetail.setAttributeOfNew(jsonObject.optString("AttributeOfNew"));
             newsDetail.setReleaseDate(jsonObject.optString("ReleaseDate"));
             newsDetail.setAddtime(jsonObject.optString("addtime"));
             newsDetail.setNewsSource(jsonObject.optString("NewsSource"));
             newsDetail.setAdmName(jsonObject.optString("AdmName"));
             newsDetail.setAttributeOfNew1(jsonObject.optString("AttributeOfNew1"));
             newsDetail.setWeBoPath(jsonObject.optString("WeBoPath"));
             newsDetail.setHasVod(jsonObject.optString("hasVod"));
             newsDetail.setAuthor(jsonObject.optString("author"));
             newsDetail.setVodUrl(jsonObject.optString("VodUrl"));
             
               Log.e("JSON", jsonObject.optString("id"));
               Log.e("JSON", jsonObject.optString("ImgUrl"));
               Log.e("JSON", jsonObject.optString("Name"));
                // 将新闻详情发送到UI线程进行渲染
                activity.handler.sendMessage((activity.handler.obtainMessage(2, newsDetail)));
            }
            catch (Exception e)
            {
                activity.handler.sendMessage((activity.handler.obtainMessage(0, "数据解析异常，请稍后重试")));
                e.printStackTrace();
            }
            break;
        }
    }
}
