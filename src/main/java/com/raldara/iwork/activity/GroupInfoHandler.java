/*
 * Main-thread dispatcher for GroupInfoActivity: background tasks post result codes here, and it
 * updates the activity's member list, group fields and views. Every message first closes a showing
 * progress dialog. Code 4111 fills the detail views, sets the admin controls and creates the
 * member grid's adapter, so add (4099) and remove (4103) assume it has already arrived. The
 * remaining codes only report an outcome; code 1 also leaves for the group list on success.
 */
package com.raldara.iwork.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.module.GroupInfo;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SettingsUtil;

@SuppressLint("HandlerLeak")
final class GroupInfoHandler extends Handler {
    final GroupInfoActivity activity;

    GroupInfoHandler(GroupInfoActivity groupInfoActivity) {
        activity = groupInfoActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
            return;

        case 1:
            // obj must be a non-null Integer. 0 means failure; any other value means success,
            // after which CLEAR_TOP returns to GroupListActivity and this screen closes.
            Integer msgobj = (Integer) msg.obj;
            if (msgobj.intValue() == 0) {
                Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(activity, "操作成功！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, GroupListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

        case 4099:
            // Appends the users picked elsewhere, then empties selectedUsers so the next pick
            // starts fresh.
            activity.members.addAll(activity.selectedUsers);
            activity.memberLoader.notifyDataSetChanged();
            activity.selectedUsers.clear();
            return;

        case 4103:
            // Only the first member whose code equals obj is removed. Breaking right after remove
            // also avoids stepping past the element that shifts into index i. A null obj becomes
            // the text null.
            String code = new StringBuilder().append((String) msg.obj) 
                    .toString();
            int i = 0;
            while (i < activity.members.size()) {
                if (code.equals(((IWork_USER) activity.members.get(i)).getUserCode())) {
                    activity.members.remove(i);
                    break;
                }
                i++;
            }
            activity.memberLoader.notifyDataSetChanged();
            return;

        case 4111:
            activity.groupInfo = (GroupInfo) msg.obj;
            boolean isAdmin = false;
            // A null groupInfo leaves the views untouched and isAdmin false, but the adapter is
            // still set up below.
            if (activity.groupInfo != null) {
                activity.groupNameView.setText("" + activity.groupInfo.displayName);
                activity.synopsisView.setText("" + activity.groupInfo.synopsis);
                activity.adminView.setText("群管理员：" + activity.groupInfo.admin);
                activity.noteView.setText("" + activity.groupInfo.note);
                activity.createTimeView.setText("创建时间："
                        + activity.groupInfo.createtime);
                activity.groupNameEdit.setText("" + activity.groupInfo.displayName);  
                activity.synopsisEdit.setText("" + activity.groupInfo.synopsis);
                activity.noteEdit.setText("" + activity.groupInfo.note);
                activity.editImage.setOnClickListener(activity);
                // The stored user code is compared with groupInfo.admin. The admin gets the edit
                // icon and delete button; others get the exit button instead.
                if (SettingsUtil.getUserCode(activity).equals(activity.groupInfo.admin)) {
                    activity.editImage.setVisibility(View.VISIBLE);
                    isAdmin = true;       
                    activity.deleteButton.setVisibility(View.VISIBLE);
                    activity.exitButton.setVisibility(View.GONE);
                }else{
                    activity.deleteButton.setVisibility(View.GONE);
                    activity.exitButton.setVisibility(View.VISIBLE);
                }
            }

            // isAdmin reaches the adapter only when it is first created; later 4111 messages
            // refresh data but pass no new admin flag.
            if(activity.memberLoader == null)
            {
                activity.memberLoader = new GroupMemberAdapter2(activity, activity, 
                        activity.members, activity.memberGrid, isAdmin);
                activity.memberGrid.setAdapter(activity.memberLoader);
            }
            else
                activity.memberLoader.notifyDataSetChanged();
            return;

        case 4100:
        case 4104:
        case 4108:
        case 4112:
            // These failure codes share one toast; a null obj shows the generic 失败.
            String tishi = msg.obj == null ? "失败" : (String) msg.obj;
            Toast.makeText(activity, tishi, Toast.LENGTH_SHORT).show();
            return;

        case 4107:
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            return;
        default:
            return;
        }
    }
}
