/*
 * Shows the stored list of official documents and drops one entry when the screen returns.
 * onCreate parses the JSON kept under the "oajson" setting into OfficeInfo items and binds them to
 * the list through OfficeListAdapter. onResume reads two static fields of IWorkApplication. When
 * isLoading is set, it removes the item whose title equals message and writes the remaining items
 * back to "oajson", so the next onCreate no longer shows it.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.OfficeListAdapter;
import com.raldara.iwork.module.OfficeInfo;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公文列表界面
 * 
 */
public class OfficeListActivity extends Activity
{
    ListView officeList;// ListView组件对象
    OfficeListAdapter adapter;// ListView适配器
    ArrayList<OfficeInfo> officeInfos = new ArrayList<OfficeInfo>();// 存储公文条目的集合
    ImageView backButton;// 返回按钮

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_list);
        backButton = (ImageView) findViewById(R.id.backIV);
        backButton.setOnClickListener(new OfficeListCloseClickListener(this));
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("公文助手");
        officeList = (ListView) findViewById(R.id.office_list);
        // "" is passed as the default when nothing is stored. A null result from the parser is
        // replaced below with an empty list, so the adapter and onResume never see null.
        officeInfos = ResponseParser2.parseOffices(SettingsUtil.getSetting(
                this, "oajson", ""));
        if (officeInfos == null)
        {
            officeInfos = new ArrayList<OfficeInfo>();
        }
        adapter = new OfficeListAdapter(this, officeInfos);
        officeList.setAdapter(adapter);
    }

    @Override
    protected void onResume()
    {
        if (IWorkApplication.isLoading)
        {
            if (officeInfos != null)
            {
                // The flag is cleared before the search, so one finished load leads to at most one
                // removal, even when no title matches.
                IWorkApplication.isLoading = false;
                if (IWorkApplication.message == null)
                {
                    // Turning null into "" keeps the equals call below from throwing; an item
                    // whose title is "" would then match.
                    IWorkApplication.message = "";
                }
                // Only the first item with a matching title is removed, because of the break. For
                // titles [A, B, C] and message "B", the list becomes [A, C].
                for (int i = 0; i < officeInfos.size(); i++)
                {
                    OfficeInfo info = officeInfos.get(i);
                    if (IWorkApplication.message.equals(info.title))
                    {
                        if (i >= 0 && i < officeInfos.size())
                        {
                            officeInfos.remove(i);
                        }
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        try
                        {
                            // The whole remaining list is rebuilt as a JSON array of objects with
                            // five string keys. Each value is joined with "", so a null field is
                            // stored as the text "null". For [A, C] the saved array holds two
                            // objects.
                            for (int m = 0; m < officeInfos.size(); m++)
                            {
                                JSONObject object1 = new JSONObject();
                                object1.put("title", officeInfos.get(m).title
                                        + "");
                                object1.put("time", officeInfos.get(m).time
                                        + "");
                                object1.put("content", officeInfos.get(m).content
                                        + "");
                                object1.put("creater",
                                        officeInfos.get(m).creater + "");
                                object1.put("dept", officeInfos.get(m).dept
                                        + "");
                                array.put(object1);
                            }
                            SettingsUtil.putSetting(this, "oajson",
                                    array.toString());

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }

            }
        }

        super.onResume();
    }
}
