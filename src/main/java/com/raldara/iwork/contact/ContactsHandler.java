/*
 * Handler that turns results posted by the contact callbacks into UI changes on ContactsFragment.
 * Each message that arrives while attached first dismisses the loading dialog. After that, 0 shows
 * an error toast, 1 fills the organization and user lists, 2 replaces the user list, 3 pushes a
 * ContactLevelFragment, 4 asks before downloading a newer contact database, and 298 records the
 * downloaded version.
 */
package com.raldara.iwork.contact;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContactsHandler extends Handler {
	ContactsHandler(ContactsFragment fragment){
		super();
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// A null activity means the fragment is detached, so neither views nor Toast can be used
		// and the message is dropped.
		if(fragment.getActivity() == null){
			return;
		}
		fragment.dismissLoading();
		switch(message.what){
		case 0:
			Object obj = message.obj;
			// A null payload falls back to a generic failure text.
			String errMsg = obj == null ? "获取数据失败" :obj.toString();
			Toast.makeText(fragment.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
			break;
			
		case 1://orglist and userList，根组织和顶级组织下人员
			@SuppressWarnings("unchecked")
			Map<String,List<? extends IWork_Contact>> oulist = (Map<String, List<? extends IWork_Contact>>) message.obj;
			if (oulist != null) {
				List<? extends IWork_Contact> orgList =  oulist.get("orgList");
				IWork_USER user = IWorkApplication.getInstance().getUser2();
				// Finds the position of the user's own organization so that row is selected first.
				// Every entry is counted, so positions match the adapter rows. If there is no
				// match or no user, the index stays 0. If several rows match, the last one wins;
				// for example, a match on the third entry gives currentIndex 2.
				int index = 0;
				int currentIndex = 0;
				for (IWork_Contact contact : orgList) {
					if (contact instanceof IWork_ORG) {
						IWork_ORG change = (IWork_ORG) contact;
						if ((user != null) && (change.getOrgId().equals(user.getOrgId()))) {
							currentIndex = index;
						}
					}
					index++;
				}
				fragment.orgListView.setAdapter(new OrgListAdapter(fragment.getActivity(), orgList));
				fragment.userListView.setAdapter(new ContactListAdapter(fragment.getActivity(), oulist.get("userList"), fragment.userListView));
				// Fires the row's click logic as if the user had tapped it, passing a null view
				// and the position as the id.
				fragment.orgListView.performItemClick(null,currentIndex,currentIndex);
			}
			break;
			
		case 2://userlist 二级组织以下人员
			@SuppressWarnings("unchecked")
			List<IWork_Contact> userList = (List<IWork_Contact>) message.obj;
			if (userList != null) {
				fragment.userListView.setAdapter(new ContactListAdapter(fragment.getActivity(), userList, fragment.userListView));
			}
			break;
			
		case 3://二级组织
			@SuppressWarnings("unchecked")
			ArrayList<IWork_Contact> orgResult = (ArrayList<IWork_Contact>)message.obj;
			if(orgResult != null){
				// Sub-organization results open a new level inside childContainer. The results,
				// the note-send mode and the current organization name are passed as arguments,
				// and addToBackStack lets back return to this level.
				ContactLevelFragment levelFragment = new ContactLevelFragment();
				 Bundle bundle = new Bundle();
			     bundle.putSerializable("results", orgResult);
			     bundle.putBoolean("isNoteSend",fragment.noteSendMode);
			     bundle.putString("orgName",fragment.currentOrgName);
			     levelFragment.setArguments(bundle);
			     fragment.childFragmentManager.beginTransaction().add(R.id.childContainer, levelFragment).addToBackStack("").commit();
			}
			break;
			
		case 298:
			Toast.makeText(fragment.getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
		
			// Stores the version that ContactVersionCallback kept, under the same per-enterprise
			// key it reads, so the next check only offers a newer one.
			SharedPrefs.putValue(fragment.getActivity(), "ContactVersion_"+IWorkApplication.getEnterpriseCode(),fragment.orgSelection);
			break;
			
		case 4:	
			String downloadPath = (String) message.obj;
			AlertDialog.Builder fileloaddialog=new AlertDialog.Builder(fragment.getActivity());
			fileloaddialog.setMessage("有新版本的联系人信息，确认下载？");
 
			fileloaddialog.setNegativeButton("取消", null);
			// Cancel just closes the dialog; confirming hands the path to
			// ContactDownloadClickListener, which starts the download.
			fileloaddialog.setPositiveButton("确定", new ContactDownloadClickListener(this,downloadPath));
			fileloaddialog.show();
			break;
		}
	}

	final ContactsFragment fragment;

	
}
