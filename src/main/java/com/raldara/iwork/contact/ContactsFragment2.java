/*
 * Drives the two-pane contacts screen: a left list of root organizations and a right list of users
 * and sub-organizations, all read from the local address book database. loadContacts reads the
 * data and posts it to ContactsHandler2, which fills the panes or stacks a ContactLevelFragment in
 * the child fragment manager. That handler also closes the loading dialog loadContacts shows. Item
 * taps switch the selected organization, drill down a level or act on a user. syncContactVersion
 * starts an HTTP request whose result goes to ContactVersionCallback2.
 */
package com.raldara.iwork.contact;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.PersonalInfoActivity;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.AddressBookDao;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public final class ContactsFragment2 extends BaseFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Right pane: users, then sub-organizations, of the selected organization.
	 */
	ListView userListView;
	/**
	 * Left pane: root organizations, filled by handler message 1.
	 */
	ListView orgListView;
	private TitleLayout titleLayout;
	/**
	 * Child fragment manager holding the stacked ContactLevelFragments; goBack pops from it.
	 */
	FragmentManager fragmentManager;
	private Dialog progressDialog;
	/**
	 * Written by ContactsHandler2 under the contact version key after a download succeeds.
	 */
	int selectedOrgPosition = 0;
	boolean noteSend = false;
	/**
	 * True while the first row of the left pane is selected; it makes drill-down from
	 * ContactLevelFragment use the brief user load.
	 */
	public boolean topOrgSelected = false;
	/**
	 * Built with the fragment, so messages are handled on the looper of the thread that
	 * constructed it.
	 */
	Handler handler = new ContactsHandler2(this);
	/**
	 * Title for the next stacked level; set before loadContacts is called with reload false.
	 */
	String orgName = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The first load fills the left pane with the enterprise's root organizations.
		loadContacts(null, true, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View contentView = inflater.inflate(R.layout.fragment_contacts, null);
		titleLayout = (TitleLayout) contentView.findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("通讯录");
		TextImageView refreshMenu = (TextImageView) titleLayout.getRightMenu();
		refreshMenu.setImageResource(R.drawable.ic_iwork_refresh_white);
		Bundle bundle = getArguments();
		if (bundle != null) {
			noteSend = bundle.getBoolean("isNoteSend", false);
		}
		fragmentManager = getChildFragmentManager();
		titleLayout.getLeftMenu().setOnClickListener(
				new HomeButtonClickListener(this));
		refreshMenu.setOnClickListener(new RefreshClickListener(this));

		orgListView = (ListView) contentView.findViewById(R.id.orgListView);
		userListView = (ListView) contentView.findViewById(R.id.userListView);
		orgListView.setOnItemClickListener(this);
		userListView.setOnItemClickListener(this);
		return contentView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	void reload() {
		loadContacts(null, true, true);
	}

	/**
	 * An empty orgId loads root organizations as message 1. Otherwise the organization's users and
	 * sub-organizations go out as message 2 to refresh the right pane, or as message 3 to stack a
	 * new level. isNote true picks loadOrgUsers and false picks loadOrgUsersBrief.
	 */
	void loadContacts(final String orgId, final boolean reload, final boolean isNote) {
		if (TextUtils.isEmpty(orgId)) {
			// 从数据库获取联系人根组织
			ArrayList<IWork_ORG> orgs = AddressBookDao.loadOrgs(IWorkApplication.getEnterpriseId());
			handler.sendMessage(handler.obtainMessage(1, orgs));
		} else {
			// 获取联系人组织结构
			ArrayList<IWork_ORG> orgs = AddressBookDao.loadOrgs(orgId);
			// 获取联系人列表
			ArrayList<IWork_USER> users =isNote? AddressBookDao.loadOrgUsers(orgId):AddressBookDao.loadOrgUsersBrief(orgId);
			//合并成一个List
			List<IWork_Contact> contacts = new ArrayList<IWork_Contact>();
			// Users are listed before sub-organizations in the right pane.
			contacts.addAll(users);//先放用户
			contacts.addAll(orgs);//在放部门
			if (reload) {
				handler.sendMessage(handler.obtainMessage(2, contacts));
			} else {
				handler.sendMessage(handler.obtainMessage(3, contacts));
			}
		}
		// The dialog is created once and reused. The handler's dismissProgress closes it; because
		// the message is queued rather than handled inline, this show comes first when both run on
		// the handler's thread.
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(getActivity());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View parent, int position,
			long id) {
		// One listener serves both panes, told apart by the list that was tapped.
		if (orgListView == adapter) {
			OrgListAdapter2 orgAdapter = (OrgListAdapter2) adapter.getAdapter();
			orgAdapter.setSelectedPosition(position);

			String orgId = ((IWork_ORG) orgAdapter.getContact(position))
					.getOrgId();
			// Example: tapping row 0 sets topOrgSelected and passes isNote false, so the brief
			// user load is used; tapping row 2 passes true and loads full users.
			if (position == 0) {
				topOrgSelected = true;
				loadContacts(orgId, true,!topOrgSelected);
			} else {
				topOrgSelected = false;
				loadContacts(orgId, true,true);
			}
		} else {
			ContactListAdapter2 userAdapter = (ContactListAdapter2) adapter
					.getAdapter();
			IWork_Contact contact = userAdapter.getContact(position);
			// A sub-organization in the right pane opens a new stacked level titled with its name.
			if (contact instanceof IWork_ORG) {
				IWork_ORG org = (IWork_ORG) contact;
				String orgId = org.getOrgId();
				orgName = org.getOrgName();
				loadContacts(orgId, false,true);
			} else {
				IWork_USER user = (IWork_USER) contact;
				// User taps follow the same branches as in ContactLevelFragment: return the user,
				// open a chat when online, forward the pending message to someone else, or show
				// the profile.
				if (noteSend && getActivity() instanceof ContactsActivity) {
					((ContactsActivity) getActivity()).finishWithUser(user);
				} else {
					IMessage message = SelectionManager.getInstance()
							.getMessage();
					if (IWorkApplication.isOnline) {
						Intent chatIntent = new Intent(getActivity(),
								ChatActivity.class);
						chatIntent.putExtra("MsgType", "chat");
						chatIntent.putExtra("MyJid", IWorkApplication.getInstance().getUserCodeWithEnterprise() + "@"
								+ XmppManager.getInstance(getActivity()).getServiceName2());
						chatIntent.putExtra("TaJid", user.getUserCode() + "@"
								+ XmppManager.getInstance(getActivity()).getServiceName2());
						chatIntent.putExtra("ShowName", user.getUserName());
						getActivity().startActivity(chatIntent);
						getActivity().finish();
					} else if (message != null) {

						if (user.getUserCode() != null
								&& user.getUserCode().equals(
										SettingsUtil.getUserCode(IWorkApplication.getInstance()))) {
							Toast.makeText(getActivity(), "不能给自己发消息！",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(getActivity(),
								ChatActivity.class);
						intent.putExtra("MsgType", "chat");
						intent.putExtra("MyJid", IWorkApplication.getInstance().getUserCodeWithEnterprise() + "@"
								+ XmppManager.getInstance(getActivity()).getServiceName2());
						intent.putExtra("TaJid", user.getUserCode() + "@"
								+ XmppManager.getInstance(getActivity()).getServiceName2());
						intent.putExtra("ShowName", user.getUserName());

						message.setMsgType("chat");
						message.setTaJid(user.getUserCode() + "@"
								+ XmppManager.getInstance(getActivity()).getServiceName2());
						message.setMyJid(SettingsUtil.getUserCode(getActivity()));
						message.setTaJid_zh(user.getUserName());
						message.setMyJid_zh(SettingsUtil.getUserName(IWorkApplication.getInstance()));
						message.setFileType("url");
						intent.putExtra("message", message);
						getActivity().startActivity(intent);
						SelectionManager.getInstance().setMessage(null);
						getActivity().finish();
					} else {
						Intent i = new Intent(getActivity(),
								PersonalInfoActivity.class);
						i.putExtra("contact", user);
						startActivity(i);
					}
				}
			}
		}
	}

	void syncContactVersion() {
		// Request parameters come from AppStorage; the response goes to ContactVersionCallback2
		// with this fragment.
		HttpRequest request = new HttpRequest("/bluepage/queue/enterprisedb.do");
		request.setParams(AppStorage.buildRequestParams());
		request.setCallback(new ContactVersionCallback2(this));
		request.start();
	}

	void goBack() {
		// With no stacked level this does nothing.
		if (fragmentManager.getBackStackEntryCount() > 0)
			fragmentManager.popBackStack();
	}

	void dismissProgress() {
		// Tolerates being called before any load has run or after the dialog is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void setOrgName(String name) {
		orgName = name;
	}

}
