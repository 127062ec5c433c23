/*
 * Receives the results of ContactsFragment2's loads and downloads on the fragment's handler and
 * updates its UI. Each message first closes the loading dialog, then acts on its what: 1 fills the
 * root organization list and selects one row, 2 replaces the user list, 3 stacks a
 * ContactLevelFragment, 0 shows an error, 4 offers a database download, and 298 records a
 * successful download and reloads.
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

final class ContactsHandler2 extends Handler {

	public ContactsHandler2(ContactsFragment2 fragment) {
		super();
		this.contactsFragment = fragment;
	}

	final ContactsFragment2 contactsFragment;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive once the fragment has no activity are dropped, since every branch
		// needs the activity.
		if (contactsFragment.getActivity() == null) {
			return;
		}
		contactsFragment.dismissProgress();
		switch (msg.what) {
		case 1:
			ArrayList<IWork_Contact> orgs = (ArrayList<IWork_Contact>) msg.obj;
			if (orgs != null && !orgs.isEmpty()) {
				IWork_USER user = IWorkApplication.getInstance().getUser2();
				int position = 0;
				int index  =0 ;
				// Picks the signed-in user's own organization. With no match the first row stays
				// selected, and if several match the last one wins; for user orgId B in [A, B, C]
				// the position is 1.
				for (IWork_Contact c : orgs) {
					if(c instanceof IWork_ORG){
						IWork_ORG org = (IWork_ORG) c;
						if(user != null && org.getOrgId().equals(user.getOrgId())){
							position = index;
							
						}
					}
					index++;
				}
				OrgListAdapter2 adapter = new OrgListAdapter2(
						contactsFragment.getActivity(), orgs);

				contactsFragment.orgListView.setAdapter(adapter);

				// Simulating a tap runs the fragment's onItemClick, which loads that
				// organization's users into the right pane through message 2.
				contactsFragment.orgListView.performItemClick(null, position, position);
			} else {
				Toast.makeText(contactsFragment.getActivity(),
						"数据库文件不存在或不完整，请同步后使用", Toast.LENGTH_SHORT).show();
			}
			break;
		case 0:
			Object obj = msg.obj;
			String error = "获取数据失败";
			if (obj != null) {
				error = obj.toString();
			}
			Toast.makeText(contactsFragment.getActivity(), error,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			List<IWork_Contact> contacts = (List<IWork_Contact>) msg.obj;
			if (contacts != null) {
				contactsFragment.userListView.setAdapter(new ContactListAdapter2(
						contactsFragment.getActivity(), contacts,contactsFragment.userListView));
			}
			break;
		case 3:
			ArrayList<IWork_Contact> results = (ArrayList<IWork_Contact>) msg.obj;
			if (results != null) {
				ContactLevelFragment fragment = new ContactLevelFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("results", results);
				// The new level inherits note-send mode and the title last set on the fragment.
				bundle.putBoolean("isNoteSend", contactsFragment.noteSend);
				bundle.putString("orgName", contactsFragment.orgName);
				fragment.setArguments(bundle);
				// Added with a back stack entry so goBack and BackClickListener can pop it.
				contactsFragment.fragmentManager
						.beginTransaction()
						.add(R.id.childContainer,
								fragment).addToBackStack("").commit();
			}
			break;
		case 4:
			final String downloadUrl = (String) msg.obj;
			new AlertDialog.Builder(contactsFragment.getActivity()).setMessage("有新版本的联系人信息，确认下载？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DownloadConfirmListener(this,downloadUrl)).show();
			break;
		case 298:
			Toast.makeText(contactsFragment.getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
			
			// Stores selectedOrgPosition under a key per enterprise code, then reloads the root
			// organizations from the new database.
			SharedPrefs.putValue(contactsFragment.getActivity(), "ContactVersion_"
							+ IWorkApplication.getEnterpriseCode(),
					Integer.valueOf(contactsFragment.selectedOrgPosition));
			// 重新加载联系人界面
			contactsFragment.reload();
			break;
		default:
			break;
		}
	}
}
