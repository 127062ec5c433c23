/*
 * Shows the signed-in user's contacts in an expandable list grouped by GroupBao, opens a
 * one-to-one chat when a contact is tapped, and lets the user add a contact to a named group.
 * Loading runs off the UI thread in FriendsLoadThread while a loading dialog is shown, and the
 * refresh button starts it again. Adding writes a roster entry on the shared XmppManager
 * connection, then sends a subscribe presence to the new JID. A broadcast receiver registered in
 * onCreate for four roster action strings is unregistered in onDestroy, so those two calls must
 * stay paired.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.ContactGroupAdapter;
import com.raldara.iwork.module.GroupBao;
import com.raldara.iwork.module.User;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Presence;

/**
 * 通讯录
 */
public class FriendsListActivity extends Activity implements OnClickListener,
ExpandableListView.OnChildClickListener {

	ExpandableListView friendListView;
	private Button refreshButton;
	private Button notifyButton;
	Dialog progressDialog;
	private EditText userNameEdit;
	private EditText groupNameEdit;
	private Button addButton;
	/**
	 * Group data the list reads from; onChildClick indexes into it with the positions the
	 * ExpandableListView reports, so it must match what the adapter shows.
	 */
	ArrayList<GroupBao> groups;
	ArrayList<String> groupNames;
	ContactGroupAdapter rosterAdapter;
	
	/**
	 * Own user code read from settings in onCreate and passed to the chat screen as MyJid.
	 */
	String myJid = "";

	private FriendsRefreshReceiver rosterReceiver=new FriendsRefreshReceiver(this);
	
	/**
	 * Each call creates a new loading dialog and starts a fresh load thread, so repeated refreshes
	 * can run loads side by side.
	 */
	final void loadFriends(){
		progressDialog = AppUtils.createLoadingDialog(FriendsListActivity.this);
        progressDialog.show();
		FriendsLoadThread t = new FriendsLoadThread(FriendsListActivity.this);
		t.start();
	}
	
	Handler handler=new FriendsListHandler(FriendsListActivity.this);
	
	/**
	 * Adds the contact under a single group; any exception from createEntry is printed and turned
	 * into false, so the caller can show a failure toast instead of crashing.
	 */
	private static boolean addRosterEntry(Roster roster,String userJid,String userRealName,String groupName){
		boolean success = true;
        try {
        	roster.createEntry(userJid,userRealName,new String[]{groupName});
        } catch (Exception e) {  
            e.printStackTrace();  
            success = false;
        }
		return success;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent i = new Intent(FriendsListActivity.this,ChatActivity.class);
		// The child is cast to User, so every child in a group's list must be a User; its show
		// name becomes the chat title and its user code becomes the peer JID.
		i.putExtra("ShowName", ((User) groups.get(groupPosition).getChileList().get(childPosition)).getShowName());
		i.putExtra("TaJid",((User) groups.get(groupPosition).getChileList().get(childPosition)).getUserCode());
		i.putExtra("MyJid",myJid);
		// "chat" marks a one-to-one conversation, unlike the "groupchat" type used when opening a
		// group.
		i.putExtra("MsgType", "chat");
		startActivity(i);
		return true;
	}

	@Override
	protected void onDestroy() {
		
		if(rosterReceiver!=null){
			unregisterReceiver(rosterReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == refreshButton) {
			loadFriends();
			Log.i("lgs","groupSize="+groups.size());
		}else if(v == notifyButton){
		}else if(v == addButton){
			// Both fields are trimmed before the emptiness check, so input of only spaces is
			// rejected too.
			if(("").equals(groupNameEdit.getText().toString().trim()) || ("").equals(userNameEdit.getText().toString().trim())){
				Toast.makeText(FriendsListActivity.this,"所添加的组和成员不能为空",Toast.LENGTH_LONG).show();
			}else{
				// Builds the peer JID from the trimmed name and the connection's service name; for
				// example, "alice" becomes "alice@" followed by that service name.
				String jid = userNameEdit.getText().toString().trim()+"@"+XmppManager.getInstance(getApplicationContext()).getServiceName2();
				XmppManager xmppManager=XmppManager.getInstance(getApplicationContext());
				Roster roster = xmppManager.getConnection().getRoster();
				if(!addRosterEntry(roster, jid, userNameEdit.getText().toString().trim(), groupNameEdit.getText().toString())){
					Toast.makeText(getApplicationContext(), "添加失败。。。", Toast.LENGTH_SHORT).show();
					return;
				}
				// Success is reported once the roster entry exists; if the subscribe send below
				// then fails, a failure toast follows this one.
				Toast.makeText(FriendsListActivity.this,"成功",Toast.LENGTH_LONG).show();
				// ask the new contact for a presence subscription
				Presence subscription = new Presence(Presence.Type.subscribe);   
				subscription.setTo(jid);
				try {
					XmppManager.getInstance(getApplicationContext()).getConnection().sendPacket(subscription);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "添加失败。。。", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_list);
		((TextView) findViewById(R.id.title_tv)).setText("通讯录");
		
		// The list must exist before loadFriends runs and before any click logs its size.
		groups = new ArrayList<GroupBao>();
		myJid = SettingsUtil.getSetting(FriendsListActivity.this, "usercode", "");
		groupNames = new ArrayList<String>();
		groupNameEdit = (EditText) findViewById(R.id.groupname_et);
		// Default group name offered for new contacts.
		groupNameEdit.setText("我的好友");
		userNameEdit = (EditText) findViewById(R.id.user_name_et);
		addButton = (Button) findViewById(R.id.add_button);
		addButton.setOnClickListener(this);
		
		loadFriends();
		Log.i("lgs","groupSize="+groups.size());
		
		friendListView = (ExpandableListView) findViewById(R.id.group_listview);
		friendListView.setGroupIndicator(getResources().getDrawable(R.drawable.explistview_group_icon));
		friendListView.setOnChildClickListener(this);
		
		refreshButton = (Button) findViewById(R.id.title_right_button);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setText("刷新");
		refreshButton.setTextColor(Color.WHITE);
		refreshButton.setOnClickListener(this);
		
		notifyButton = (Button) findViewById(R.id.title_right_button_2);
		notifyButton.setVisibility(View.VISIBLE);
		notifyButton.setText("通知");
		notifyButton.setTextColor(Color.WHITE);
		notifyButton.setOnClickListener(this);
		
		// These are the roster events that reach rosterReceiver; it stays registered until
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_xmpp_roster_presence_changed");
		filter.addAction("action_xmpp_roster_updateed");
		filter.addAction("action_xmpp_roster_deleted");
		filter.addAction("action_xmpp_roster_added");
		registerReceiver(rosterReceiver, filter);	
	}
}
