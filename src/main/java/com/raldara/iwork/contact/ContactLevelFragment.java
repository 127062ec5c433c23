/*
 * Shows one level of the organization tree from a serialized list of users and sub-organizations
 * passed in its arguments. It works under either ContactsFragment or ContactsFragment2, choosing
 * its parent in onCreateView. Tapping an organization asks that parent to load the next level.
 * Tapping a user either returns the user to ContactsActivity, opens a chat, forwards the pending
 * shared message or opens the user's profile.
 */
package com.raldara.iwork.contact;

import android.content.Intent;
import android.os.Bundle;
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
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.ArrayList;

public final class ContactLevelFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private TitleLayout titleLayout;
	private ListView contactListView;
	/**
	 * Set when the parent fragment is a ContactsFragment2; otherwise hostCallback receives the
	 * parent instead.
	 */
	ContactsFragment2 contactsFragment;
	ContactsFragment hostCallback;
	/**
	 * True when the arguments ask for the tapped user to be returned to ContactsActivity rather
	 * than chatted with.
	 */
	private boolean noteSend;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View contentView = inflater.inflate(R.layout.fragment_contactlevel,
				null);
		titleLayout = (TitleLayout) contentView.findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("通讯录");
		((TextImageView) titleLayout.getRightMenu()).setVisibility(View.INVISIBLE);
		contactListView = (ListView) contentView
				.findViewById(R.id.contactListView);
		contactListView.setOnItemClickListener(this);
		// The parent type decides which fragment handles back presses in BackClickListener and
		// organization taps in onItemClick.
		if (getParentFragment() != null
				&& getParentFragment() instanceof ContactsFragment2) {
			contactsFragment = (ContactsFragment2) getParentFragment();
		} else {
			hostCallback = (ContactsFragment) getParentFragment();
		}
		titleLayout.getLeftMenu().setOnClickListener(
				new BackClickListener(this));

		// Arguments must be set before the view is created; ContactsHandler2 supplies results,
		// isNoteSend and orgName when it pushes this fragment.
		Bundle extra = getArguments();
		ArrayList<IWork_Contact> contacts = (ArrayList<IWork_Contact>) extra
				.getSerializable("results");
		noteSend = extra.getBoolean("isNoteSend", false);
		String orgName = extra.getString("orgName");
		// Without an orgName the title keeps the default set above.
		if (orgName != null) {
			titleLayout.getTopBarTitle().setText(orgName);
		}
		// A missing list leaves the ListView without an adapter, so the level shows empty.
		if (contacts != null) {
			contactListView.setAdapter(new ContactListAdapter(getActivity(),
					contacts, contactListView));
		}

		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContactListAdapter adapter = (ContactListAdapter) parent.getAdapter();
		IWork_Contact contact = adapter.getContact(position);
		// Organizations drill down. ContactsFragment2 gets reload false, so its handler stacks a
		// new level instead of replacing its right pane; the third argument picks the full user
		// load unless the top organization is selected.
		if (contact instanceof IWork_ORG) {
			IWork_ORG org = (IWork_ORG) contact;
			String orgId = org.getOrgId();
			if(hostCallback != null){
				hostCallback.setCurrentOrgName(org.getOrgName());
				hostCallback.loadTree(orgId, false);
			} else {
				contactsFragment.setOrgName(org.getOrgName());
				contactsFragment.loadContacts(orgId, false,!contactsFragment.topOrgSelected);
			}
		} else {
			IWork_USER user = (IWork_USER) contact;
			// In note-send mode inside ContactsActivity the tapped user is handed back and nothing
			// else happens.
			if (noteSend && getActivity() instanceof ContactsActivity) {
				((ContactsActivity) getActivity()).finishWithUser(user);
			} else {
				IMessage message = SelectionManager.getInstance().getMessage();
				// Online, the chat opens directly, with both JIDs built as user code plus "@" plus
				// the XMPP service name; the pending shared message is left untouched.
				if (IWorkApplication.isOnline) {
					Intent chatIntent = new Intent(getActivity(),
							ChatActivity.class);
					chatIntent.putExtra("MsgType", "chat");
					chatIntent
							.putExtra("MyJid", IWorkApplication.getInstance().getUserCodeWithEnterprise() + "@"
									+ XmppManager.getInstance(getActivity()).getServiceName2());
					chatIntent.putExtra("TaJid", user.getUserCode() + "@"
							+ XmppManager.getInstance(getActivity()).getServiceName2());
					chatIntent.putExtra("ShowName", user.getUserName());
					getActivity().startActivity(chatIntent);
					getActivity().finish();
				} else if (message != null) {

					// Offline with a pending message, sending it to oneself is refused before any
					// intent is built.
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

					// The pending message is readdressed to the tapped user and cleared from
					// SelectionManager once the chat starts, so it is forwarded only once.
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
					// With neither a connection nor a pending message, the tap only shows the
					// user's profile.
					Intent i = new Intent(getActivity(),
							PersonalInfoActivity.class);
					i.putExtra("contact", user);
					startActivity(i);
				}
			}
		}
	}

}
