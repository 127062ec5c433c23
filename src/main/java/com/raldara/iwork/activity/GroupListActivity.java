/*
 * Lists the groups the current user belongs to, fetched over HTTP from the group list endpoint
 * each time the screen resumes or the user pulls to refresh. onResult parses the JSON array into
 * GroupInfo objects and sends them to GroupListHandler as message 4111, or sends 4112 with a
 * failure text. Tapping a group opens a group chat addressed to its broadcast JID and attaches a
 * pending message from SelectionManager if one is waiting. The add icon opens CreateGroupActivity,
 * and coming back from it runs onResume, which reloads the list.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.GroupInfo;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.view.PullToRefresh;
import com.raldara.iwork.view.UpdateHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.RosterGroup;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群组列表
 */
public class GroupListActivity extends IActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback, UpdateHandle {

    GroupListAdapter refreshTask;
    PullToRefresh refreshLayout;
    ListView groupListView;
    Dialog progressDialog;

    String userName = "";
    List<GroupInfo> groups = new ArrayList<GroupInfo>();
    /**
     * Receives the parsed list as message 4111 or the failure text as 4112 from onResult.
     */
    Handler handler = new GroupListHandler(this);
    private ImageView addImage;
    private List<RosterGroup> rosterGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouplist);
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        ImageView backImage = (ImageView) findViewById(R.id.backIV);
        groupListView = (ListView) findViewById(R.id.groupList);
        rosterGroups = new ArrayList<RosterGroup>();
        titleView.setText("群组");
        addImage = (ImageView) findViewById(R.id.top_add_bt);
        addImage.setVisibility(View.VISIBLE);
        addImage.setImageResource(R.drawable.top_creategroup_icon);
        addImage.setOnClickListener(this);

        refreshLayout = (PullToRefresh) findViewById(R.id.groups_list_layout);
        // Pull gestures call onRefresh on this activity, which reloads the list.
        refreshLayout.setUpdateHandle(this);
        backImage.setOnClickListener(new GroupListBackListener(GroupListActivity.this));
        groupListView.setOnItemClickListener(this);
    }

    private void loadGroups() {
        Map<String, String> params = AppStorage.buildRequestParams();
        // The stored user code is sent under the userName key.
        params.put("userName", SettingsUtil.getUserCode(this));

        String url = "http://" + AppStorage.serverHost + ":80/ioffice/group/list.do";
        // The activity is passed as both context and the ResultCallback that onResult implements.
        new HttpRequestTask(GroupListActivity.this, GroupListActivity.this, url, params, 1);
    }

    @Override
    public final void onRefresh() {
        loadGroups();
    }

    @Override
    public final void onResult(int type, String response, int taskType) {
        // 514 parses the reply, 513 reports failure, and any other type is ignored.
        switch (type) {
            case 514:
                try {
                    JSONArray dataArray = new JSONArray(response);
                    // This local list shadows the groups field; it reaches the handler through the
                    // message, not by assignment here.
                    List<GroupInfo> groups = new ArrayList<GroupInfo>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject groupObject = dataArray.optJSONObject(i);
                        // Non-object entries are skipped, and a missing name or displayName
                        // becomes an empty string.
                        if (groupObject != null) {
                            GroupInfo info = new GroupInfo();
                            info.groupName = groupObject.optString("name", "");
                            info.displayName = groupObject.optString("displayName", "");
                            groups.add(info);
                        }
                    }
                    handler.obtainMessage(4111, groups).sendToTarget();
                } catch (Exception e) {
                    Message msg = handler.obtainMessage(4112, "请求失败");
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
                break;
            case 513:
                Message msg = handler.obtainMessage(4112, "请求失败");
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addImage) {
            Intent intent = new Intent(GroupListActivity.this, CreateGroupActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupInfo groupInfo = (GroupInfo) parent.getAdapter().getItem(position);
        // A group chat is addressed as the group's name plus "@broadcast." plus the service name;
        // for example, group "dev" becomes "dev@broadcast." followed by that service name. The
        // same value is sent as both GroupName and TaJid.
        String groupName = groupInfo.groupName + "@broadcast." + XmppManager.getInstance(getApplicationContext()).getServiceName2();
        Intent intent = new Intent(GroupListActivity.this, ChatActivity.class);
        intent.putExtra("ShowName", groupInfo.displayName);
        intent.putExtra("GroupName", groupName);
        intent.putExtra("MyJid", SettingsUtil.getUserCode(this));
        intent.putExtra("TaJid", groupName);
        intent.putExtra("MsgType", "groupchat");
        // A message waiting in SelectionManager is readdressed to this group and sent along;
        // clearing it afterwards means it is attached to only one chat.
        IMessage msg = SelectionManager.getInstance().getMessage();
        if (msg != null) {
            msg.setMsgType("groupchat");
            msg.setTaJid(groupName);
            msg.setMyJid(SettingsUtil.getUserCode(this));
            msg.setTaJid_zh(groupInfo.displayName);
            msg.setMyJid_zh(SettingsUtil.getUserName(IWorkApplication.getInstance()));
            msg.setGroupName(groupName);
            // Every forwarded message is marked with the file type "url".
            msg.setFileType("url");
            intent.putExtra("message", msg);
            SelectionManager.getInstance().setMessage((IMessage) null);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after coming back from
        // CreateGroupActivity or a chat; a new loading dialog is created each time.
        loadGroups();
        progressDialog = AppUtils.createLoadingDialog(this);
        progressDialog.show();
    }
}
