/*
 * Handles taps on GroupInfoActivity's member grid, whose cells are the members followed by extra
 * cells. A member tap opens PersonalInfoActivity for that user or, in delete mode, passes the user
 * code to loadGroupInfo. The cell at index members.size() adds members through ContactsActivity,
 * or leaves delete mode if it is on. Any later cell toggles delete mode.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SelectionManager;

/**
 * 群成员点击监听器
 * 
 * 
 */
final class GroupInfoItemClickListener implements AdapterView.OnItemClickListener {
    final GroupInfoActivity activity;

    GroupInfoItemClickListener(GroupInfoActivity groupInfoActivity) {
        activity = groupInfoActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        if(position < activity.members.size()) {
            IWork_USER userCount = (IWork_USER) (activity.members.get(position)); 
            if (activity.memberLoader.isDeleteMode()) { 
                // The admin's own cell cannot be removed. The check is skipped when groupInfo or
                // its admin is null.
                if(activity.groupInfo !=null && activity.groupInfo.admin !=null && activity.groupInfo.admin.equals(userCount.getUserCode())){
                    Toast.makeText(activity, "不允许移除自己", Toast.LENGTH_SHORT).show();
                }else{
                    activity.loadGroupInfo(new StringBuilder(String.valueOf(userCount.getUserCode()))
                    .toString());
                }   
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), PersonalInfoActivity.class);
                intent.putExtra("userId", new StringBuilder().append(userCount.getUserCode())
                        .toString());
                activity.startActivity(intent);
            } 
        } else if(position == activity.members.size()) {
            if (activity.memberLoader.isDeleteMode()) {  
                activity.memberLoader.setDeleteMode(!activity.memberLoader.isDeleteMode());
                activity.memberLoader.notifyDataSetChanged();
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), ContactsActivity.class);
                // Current members are handed to SelectionManager before picking, and the result
                // returns to the activity under request code 1.
                SelectionManager.getInstance().setSelectAll(true);
                if(activity.members !=null && activity.members.size()>0){
                    SelectionManager.getInstance().setUsers(activity.members);
                }
                activity.startActivityForResult(intent, 1);
            } 
        } else if(position > activity.members.size()) {
            // With 3 members, position 3 is the add cell and position 4 flips delete mode.
            activity.memberLoader.setDeleteMode(!activity.memberLoader.isDeleteMode());
            activity.memberLoader.notifyDataSetChanged(); 
        }
    }
}
