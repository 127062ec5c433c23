/*
 * Shows the contact directory as two lists, organisations and members, loaded from the server and
 * navigated by taps. loadTree posts a tree request, optionally scoped to one org id, and hands the
 * reply to ContactsParseCallback; a shared loading dialog stays up until dismissLoading closes it.
 * Tapping an organisation reloads the tree for it. Tapping a person returns them to
 * ContactsActivity in note-send mode, or opens a chat, forwards a pending shared message, or shows
 * their profile. Whenever the fragment is shown again, it asks the server for the directory
 * version through ContactVersionCallback.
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
import android.widget.AdapterView.OnItemClickListener;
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
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;
import com.raldara.iwork.service2.XmppManager;

import java.util.Map;

/**
 * 通信录列表界面
 */
public final class ContactsFragment extends BaseFragment implements
		OnItemClickListener {

	/**
	 * Created lazily on the first load and reused afterwards, so repeated loads show one dialog
	 * rather than stacking several.
	 */
	private Dialog loadingDialog;
	private TitleLayout titleLayout;
	int orgSelection = 0;
	/**
	 * Read from the isNoteSend argument and false when there are no arguments. When true and the
	 * host is ContactsActivity, tapping a person hands that person back instead of opening chat or
	 * profile.
	 */
	boolean noteSendMode = false;
	Handler handler = new ContactsHandler(this);
	/**
	 * Name of the organisation last opened from the member list; it can also be set through
	 * setCurrentOrgName.
	 */
	String currentOrgName = null;
	/**
	 * Kept so popBackStackIfAny can pop child fragments without fetching the manager again.
	 */
	FragmentManager childFragmentManager;
	ListView orgListView;
	ListView userListView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_contacts, null);
		titleLayout = (TitleLayout) view.findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("通讯录");
		TextImageView refreshBtn = (TextImageView) titleLayout.getRightMenu();
		refreshBtn.setImageResource(R.drawable.ic_iwork_refresh_white);
		Bundle arguments = getArguments();
		if (arguments != null) {
			noteSendMode = arguments.getBoolean("isNoteSend", false);
		}
		childFragmentManager = getChildFragmentManager();
		titleLayout.getLeftMenu().setOnClickListener(
				new ContactsBackClickListener(this));
		refreshBtn.setOnClickListener(new ContactsRefreshClickListener(this));
		orgListView = (ListView) view.findViewById(R.id.orgListView);
		userListView = (ListView) view.findViewById(R.id.userListView);
		// Both lists share this listener; onItemClick tells them apart by comparing the parent
		// view with orgListView.
		orgListView.setOnItemClickListener(this);
		userListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadTree(null, true);
	}

	/**
	 * 从服务器下载通信录树节点
	 * 
	 * @param str
	 *            要下载的通讯录的ID
	 */
	final void loadTree(String str, boolean ignoreUpdate) {
		// The request starts before the dialog is shown. Nothing in this method dismisses the
		// dialog; dismissLoading is the only way shown to close it.
		HttpRequest xmlRequest = new HttpRequest("/bluepage/tree.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		// A null or empty id leaves out orgId, as on the first load from onActivityCreated.
		if (!TextUtils.isEmpty(str)) {
			params.put("orgId", str);
		}
		xmlRequest.setParams(params);
		// ignoreUpdate is passed through untouched: taps in the org list send true, drilling in
		// from the member list sends false.
		xmlRequest.setCallback(new ContactsParseCallback(this, str,
				ignoreUpdate));
		xmlRequest.start();
		if (loadingDialog == null) {
			loadingDialog = AppUtils.createLoadingDialog(getActivity());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void dismissLoading() {
		// Does nothing if no load has created the dialog yet or it is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void setCurrentOrgName(String orgName) {
		currentOrgName = orgName;
	}

	final void popBackStackIfAny() {
		// Pops at most one entry and skips the call when the child back stack is empty.
		if (childFragmentManager.getBackStackEntryCount() > 0) {
			childFragmentManager.popBackStack();
		}
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on show and hide changes only when the fragment becomes visible; the first display
		// relies on the load from onActivityCreated.
		if (!hidden) {
			HttpRequest xmlRequest = new HttpRequest(
					"/bluepage/queue/enterprisedb.do");
			Map<String, String> params = AppStorage.buildRequestParams();
			xmlRequest.setParams(params);
			ContactVersionCallback contactVersionCallback = new ContactVersionCallback(
					this);
			xmlRequest.setCallback(contactVersionCallback);
			xmlRequest.start();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Identity comparison routes the tap. Org list taps highlight and load that org; anything
		// else is treated as coming from the member list.
		if (orgListView == parent) {
			OrgListAdapter adapter = (OrgListAdapter) parent.getAdapter();
			adapter.setSelectedPosition(position);
			String orgId = ((IWork_ORG) adapter.getContact(position)).getOrgId();
			loadTree(orgId, true);
		} else {
			ContactListAdapter contactListAdapter = (ContactListAdapter) parent
					.getAdapter();
			IWork_Contact contact = contactListAdapter.getContact(position);
			// Member list entries are either IWork_ORG or IWork_USER; any other contact type makes
			// the cast in the else branch throw.
			if (contact instanceof IWork_ORG) {
				IWork_ORG iworg = (IWork_ORG) contact;
				String orgId = iworg.getOrgId();
				String orgName = iworg.getOrgName();
				this.currentOrgName = orgName;
				loadTree(orgId, false);
			} else {
				IWork_USER iworker = (IWork_USER) contact;
				// 短信发送模式下把选中的联系人交给 ContactsActivity
				if (noteSendMode && getActivity() instanceof ContactsActivity) {
					((ContactsActivity) getActivity()).finishWithUser(iworker);
				} else {
					IMessage message = SelectionManager.getInstance()
							.getMessage();
					// Being online wins over a pending message. The chat opens with both JIDs
					// built as code@service name, for example code u1 and service svc give u1@svc.
					// Any pending message is left in SelectionManager.
					if (IWorkApplication.isOnline) {
						Intent chatIntent = new Intent(getActivity(),
								ChatActivity.class);
						chatIntent.putExtra("MsgType", "chat");
						chatIntent.putExtra("MyJid", IWorkApplication
								.getInstance().getUserCodeWithEnterprise()
								+ "@"
								+ XmppManager.getInstance(getActivity())
										.getServiceName2());
						chatIntent.putExtra("TaJid", iworker
								.getUserCode()
								+ "@"
								+ XmppManager.getInstance(getActivity())
										.getServiceName2());
						chatIntent.putExtra("ShowName",
								iworker.getUserName());
						getActivity().startActivity(chatIntent);
						// The host activity is closed once the chat is started, so going back does
						// not return to the directory.
						getActivity().finish();
					} else if (message != null) {
						// A pending message is never forwarded to the signed-in user's own code; a
						// toast is shown and nothing else happens.
						if (iworker.getUserCode() != null
								&& iworker
										.getUserCode()
										.equals(SettingsUtil
												.getUserCode(IWorkApplication
														.getInstance()))) {
							Toast.makeText(getActivity(), "不能给自己发消息！",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Intent chatIntent = new Intent(getActivity(),
								ChatActivity.class);
						chatIntent.putExtra("MsgType", "chat");
						chatIntent.putExtra(
								"MyJid",
								IWorkApplication.getInstance()
										.getUserCodeWithEnterprise()
										+ "@"
										+ XmppManager.getInstance(
												getActivity())
												.getServiceName2());
						chatIntent.putExtra("TaJid", iworker
								.getUserCode()
								+ "@"
								+ XmppManager.getInstance(getActivity())
										.getServiceName2());
						chatIntent.putExtra("ShowName",
								iworker.getUserName());
						// The pending message is readdressed to the tapped person and marked as a
						// url file before being attached to the chat intent.
						message.setMsgType("chat");
						message.setTaJid(iworker.getUserCode()
								+ "@"
								+ XmppManager.getInstance(getActivity())
										.getServiceName2());
						message.setMyJid(SettingsUtil
								.getUserCode(getActivity()));
						message.setTaJid_zh(iworker.getUserName());
						message.setMyJid_zh(SettingsUtil
								.getUserName(IWorkApplication.getInstance()));
						message.setFileType("url");
						chatIntent.putExtra("message", message);
						getActivity().startActivity(chatIntent);
						// Clearing the shared selection means the same message is not forwarded
						// again by a later tap.
						SelectionManager.getInstance().setMessage(null);
						getActivity().finish();
					} else  {
						// 个人通信录详情
						Intent cmintIntent = new Intent(getActivity(),
								PersonalInfoActivity.class);
						// With no note-send mode, no connection and no pending message, the tapped
						// person is passed to the profile screen.
						cmintIntent.putExtra("contact", iworker);
						startActivity(cmintIntent);
					} 
				}
			}
		}
	}
}
