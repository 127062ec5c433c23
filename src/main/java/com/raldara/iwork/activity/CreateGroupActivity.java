/*
 * Screen for creating a chat group. It starts with the current user as the only member and as
 * admin, lets the member grid add people through ContactsActivity in select-all mode or remove
 * them in delete mode, and on confirm creates the group over XMPP off the UI thread. createGroup
 * gathers member codes and form fields into a map, calls ShareGroupManager and reports through the
 * handler. In the handler, what 0 means failure or no connection, what 1 carries the result, and
 * what 4111 is sent after the member list changes.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.DateFormatter;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.a.a.a.a.ShareGroupIQ;
import com.a.a.a.a.ShareGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.XMPPConnection;

public class CreateGroupActivity extends IActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The current user's code, kept so delete mode cannot remove the creator.
     */
    private String adminCode = "";
    EditText groupNameEdit;
    EditText noteEdit;
    EditText synopsisEdit;
    private ImageView confirmButton;
    private ImageView backButton;
    GridView memberGrid;
    Dialog loadingDialog;
    GroupMemberAdapter memberAdapter;
    /**
     * Rebuilt on every createGroup call; it stays null until the first attempt.
     */
    Set<String> memberCodes = null;
    /**
     * Backs the member grid; index 0 is the current user, added in onCreate.
     */
    List<IWork_USER> members = new ArrayList<>();
    Handler handler = new CreateGroupHandler(this);

    // Creates the group on the XMPP server and reports the result to the handler.
    static void createGroup(CreateGroupActivity activity, String groupName) {
        // A set drops members that share a user code, so each code is sent once.
        activity.memberCodes = new HashSet<>();
        for (int i = 0; i < activity.members.size(); i++) {
            activity.memberCodes.add(activity.members.get(i).getUserCode());
        }
        try {
            // The group id is "g" followed by the current epoch milliseconds, so two groups
            // created in the same millisecond get the same id.
            String groupId = "g" + System.currentTimeMillis();
            Map map = new HashMap<>();
            map.put(ShareGroupIQ.groupNameKey, groupId);
            map.put(ShareGroupIQ.displayNameKey, groupName);
            map.put(ShareGroupIQ.showInRosterKey, "onlyGroup");
            map.put(ShareGroupIQ.memberKey, activity.memberCodes);
            map.put("synopsis", activity.synopsisEdit.getText().toString());
            map.put("grade", "1 ji");
            map.put("note", activity.noteEdit.getText().toString());
            map.put("createtime", DateFormatter.formatDate("yyy-MM-dd  HH:mm:ss", System.currentTimeMillis()) + "");
            map.put("admin", SettingsUtil.getUserCode(activity) + "");
            XMPPConnection connection = XmppManager.getInstance(activity.getApplicationContext()).getConnection();
            // Handler what 0 means not connected or failed. What 1 carries the createGroup result as an
            // Integer.
            if (connection != null && connection.isConnected()) {
                ShareGroupManager.getInstance();
                int result = ShareGroupManager.createGroup(connection, map);
                Log.e("creategroup", result + "");
                activity.handler.sendMessage(activity.handler.obtainMessage(1, Integer.valueOf(result)));
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(0);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Select-all mode is cleared whatever the result, so ContactsActivity opened later behaves
        // normally.
        SelectionManager.getInstance().setSelectAll(false);

        // -1 is RESULT_OK. The request code is not checked, so any accepted result carrying
        // "userList" replaces the members.
        if (resultCode == -1) {
            if (data != null) {
                Bundle extras = data.getExtras();
                Object userList = extras.get("userList");
                ArrayList<IWork_USER> list = (ArrayList<IWork_USER>) userList;
                // An empty or missing list leaves the current members untouched instead of
                // clearing them.
                if(list!=null && list.size()>0){
                    members.clear();
                    members.addAll(list);
                    // The returned list replaces members wholesale, including the creator entry,
                    // and 4111 asks the handler to refresh the grid.
                    handler.sendEmptyMessage(4111);
                }
            }
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.top_add_bt) {
            // Only an exactly empty name is rejected; a name of spaces is accepted.
            if ("".equals(this.groupNameEdit.getText().toString()))
                Toast.makeText(this, "组名不能为空！", Toast.LENGTH_SHORT).show();
            else {
               // A fresh dialog is created on each confirm rather than reused.
               loadingDialog = AppUtils.createLoadingDialog(this);
                loadingDialog.show();
                // The network work runs on a new thread, and its outcome returns to the UI through
                // the handler.
                new Thread(new CreateGroupRunnable(this)).start();
            }
        } else if (view == backButton) {
            finish();
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_creategroup);
        ((TextView)findViewById(R.id.title_tv)).setText("创建群组");

        this.confirmButton = ((ImageView)findViewById(R.id.top_add_bt));
        this.confirmButton.setVisibility(0);
        this.confirmButton.setImageResource(R.drawable.top_finish_icon);
        this.confirmButton.setOnClickListener(this);
        this.backButton = ((ImageView)findViewById(R.id.backIV));
        this.backButton.setOnClickListener(this);
        // The creator is built from stored settings and becomes the first member.
        IWork_USER user = new IWork_USER();
        user.setUserName(SettingsUtil.getUserName(this));
        user.setUserCode(SettingsUtil.getUserCode(this));
        user.setUserId(SettingsUtil.getSetting("userid", ""));
        this.adminCode = (SettingsUtil.getUserCode(this) + "");
        this.members.add(user);
        this.memberGrid = ((GridView)findViewById(R.id.memberGrid));
        this.memberAdapter = new GroupMemberAdapter(this, this, this.members);
        this.memberGrid.setAdapter(this.memberAdapter);
        this.memberGrid.setOnItemClickListener(this);
        this.groupNameEdit = ((EditText)findViewById(R.id.etGroupName));
        // A default name is prefilled so the empty-name check passes unless the user clears it.
        this.groupNameEdit.setText("默认群组");

        this.synopsisEdit = ((EditText)findViewById(R.id.group_synopsis_et));
        this.noteEdit = ((EditText)findViewById(R.id.group_note_et));
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Positions map onto the grid cells. With 3 members, 0 to 2 are members, 3 is the add cell
        // and 4 or more toggle delete mode.
        if (paramInt < this.members.size()) {
            IWork_USER user = this.members.get(paramInt);
            if (this.memberAdapter.isDeleteMode()) {
                // The creator cannot be removed; with adminCode null the check is skipped and any
                // member can be removed.
                if ((this.adminCode != null) && (this.adminCode.equals(user.getUserCode()))) {
                    Toast.makeText(this, "不允许移除自己", Toast.LENGTH_SHORT).show();
                } else {
                    this.members.remove(paramInt);
                    this.handler.sendEmptyMessage(4111);
                }
            }
            else {
                Intent localIntent = new Intent(getApplicationContext(), PersonalInfoActivity.class);
                localIntent.putExtra("userId", user.getUserCode() + "");
                startActivity(localIntent);
            }
        }
        else if (paramInt == this.members.size()) {
            // Tapping the add cell while in delete mode leaves delete mode instead of adding
            // members.
            if (this.memberAdapter.isDeleteMode()) {
                this.memberAdapter.setDeleteMode(false);
                this.memberAdapter.notifyDataSetChanged();
            } else {
                Intent localIntent = new Intent(getApplicationContext(), ContactsActivity.class);
                /*
                 * 设置选择状态
                 * */
                SelectionManager.getInstance().setSelectAll(true);
                // Preselects the current members so the picker starts with them chosen.
                if((members != null) && (members.size() > 0)){
                    SelectionManager.getInstance().setUsers(members);
                }
                // Request code 1 is passed, but onActivityResult ignores it.
                startActivityForResult(localIntent, 1);
            }
        }
        else if (paramInt > this.members.size()) {
            this.memberAdapter.setDeleteMode(!this.memberAdapter.isDeleteMode());
            this.memberAdapter.notifyDataSetChanged();
        }
    }
}
