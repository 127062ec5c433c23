/*
 * Contacts screen with the department list in a right-side MenuDrawer instead of a fixed column.
 * onCreate attaches the drawer, inflates the menu and content layouts and finds its views inside
 * them, then fetches the first-level departments with tag -1. Picking a department marks it active
 * in the drawer and the adapter, then toggles the drawer. It then shows the cached members or
 * calls loadDept with the position as tag. onResult maps replies to handler messages exactly as
 * ContactListActivity does.
 */
package com.raldara.iwork.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.adapter.ActiveViewListener;
import com.raldara.iwork.adapter.ContactListAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ResponseParser2;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class ContactListRightMenuActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ActiveViewListener, ResultCallback {
	ListView groupListView;
	ListView userListView;

	DeptMenuAdapter groupAdapter;
	ContactListAdapter userAdapter;

	ArrayList<Serializable> users;
	ArrayList<IM_DEPT> groups;

	Dialog progressDialog;

	private ImageView backIcon;
	private ImageView menuIcon;

	boolean isGroupOpen = true;
	boolean isFlagSet = false;

	protected MenuDrawer menuDrawer;

	IWorkApplication app;

	// 当前选择的部门
	int selectedGroup = 0;
	
	private Handler handler = new ContactListRightMenuHandler(this);

	@Override
	public final void onResult(int errorCode, String body, int tag) {
		// Tag -1 is the department request; other tags are department positions from loadDept,
		// carried as arg1 of 263. Success and failure map to 287/288 for tag -1 and to 263/264
		// otherwise.
		switch (errorCode) {
		case 514:
			switch (tag) {
			case -1:
				try {
					handler.obtainMessage(287,
							ResponseParser2.parseDepartments(body))
							.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(288, "返回信息错误").sendToTarget();
				}
				break;
			default:
				try {
					handler.obtainMessage(263, tag, 0,
							ResponseParser2.parseUsersAndDepts(body))
							.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(264, "返回信息错误").sendToTarget();
				}
				break;
			}
			break;
		case 513:
			switch (tag) {
			case -1:
				handler.obtainMessage(288, "获取网络信息失败").sendToTarget();
				break;
			default:
				handler.obtainMessage(264, "获取网络信息失败").sendToTarget();
				break;
			}
			break;
		}
	}

	/**
	 * ActiveViewListener callback that hands the view to the drawer with the current
	 * selectedGroup, so the drawer marks it for whichever group is selected at that moment.
	 */
	@Override
	public void onActiveViewChanged(View v) {
		menuDrawer.setActiveView(v, selectedGroup);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_list_new);

		// Setup the parent ViewGroup here
		menuDrawer = MenuDrawer.attach(this, Position.RIGHT);
		View groupListLayout = View.inflate(this,
				R.layout.contact_rightmenu_group_view, null);

		// The inflated group layout becomes the drawer's menu, which Position.RIGHT places on the
		// right edge.
		menuDrawer.setMenuView(groupListLayout);
		// for the window content
		View contactRightmenuChildView = View.inflate(this,
				R.layout.contact_rightmenu_child_view, null);

		menuDrawer.setContentView(contactRightmenuChildView);

		// Views are looked up on the inflated layouts, not the activity, because those layouts are
		// what the drawer shows.
		backIcon = (ImageView) contactRightmenuChildView
				.findViewById(R.id.back_iv);
		menuIcon = (ImageView) contactRightmenuChildView
				.findViewById(R.id.right_menu_iv);

		backIcon.setOnClickListener(this);
		menuIcon.setOnClickListener(this);

		app = (IWorkApplication) getApplication();

		users = new ArrayList<Serializable>();

		groupListView = (ListView) groupListLayout
				.findViewById(R.id.group_list_list);
		groupListView.setOnItemClickListener(this);

		userListView = (ListView) contactRightmenuChildView
				.findViewById(R.id.contactlist_user_list);

		userListView.setOnItemClickListener(this);

		// Replaces the private fast-scroll thumb by reflection; any failure is printed and the
		// default thumb is kept.
		try {
			Field f = AbsListView.class.getDeclaredField("mFastScroller");
			f.setAccessible(true);
			Object o = f.get(userListView);
			f = f.getType().getDeclaredField("mThumbDrawable");
			f.setAccessible(true);
			f.get(o);
			Drawable drawable = this.getResources().getDrawable(R.drawable.gundongtiao);
			f.set(o, drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("invok", "getFristDeptAndUser");

		params.put("userCode", app.getUserCodeWithout());

		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, -1);

		progressDialog = AppUtils.createLoadingDialog(this);

		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == menuIcon) {
			menuDrawer.toggleMenu();
		} else if (v == backIcon) {
			this.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == groupListView) {
			// selectedGroup is set first because the lookup below and onActiveViewChanged both
			// read it.
			this.selectedGroup = position;
			menuDrawer.setActiveView(view, position);
			groupAdapter.setActivePosition(position);
			groupAdapter.notifyDataSetChanged();

			// null means the department is not yet fetched; a non-null list, even if empty, is
			// shown without a request.
			ArrayList<Serializable> list = groups.get(selectedGroup).users;

			if (list != null) {
				users.clear();
				for (int i = 0; i < list.size(); i++) {
					users.add(list.get(i));
				}
				userAdapter.notifyDataSetChanged();
			} else {
				String deptCode = groups.get(position).deptCode;
				// The position becomes the request tag, so the reply comes back as message 263
				// with that position as arg1.
				loadDept(deptCode, position);

				progressDialog = AppUtils.createLoadingDialog(this);

				progressDialog.show();
			}

			// Toggling after a pick flips the drawer, closing it when it was opened to show the
			// list.
			menuDrawer.toggleMenu();
		} else if (parent == userListView) {
			// Reads the selected group's cached list rather than users; positions match only
			// because users is a copy of it.
			Serializable imObject = groups.get(selectedGroup).users
					.get(position);

			if (imObject instanceof IM_DEPT) {
				IM_DEPT group = (IM_DEPT) imObject;
				Intent intent = new Intent(this,
						Contact2LevelListActivity.class);
				intent.putExtra("deptCode", group.deptCode);
				startActivity(intent);
			} else {
				IM_USER imUser = (IM_USER) imObject;
				Intent intent = new Intent(this, PersonalShowInfo.class);
				intent.putExtra("userInfo", imUser);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Leaving by back clears the static AppUtils.stringArray.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.stringArray = null;
		}

		// The key still reaches the default handling, so back finishes the activity as usual.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * flag becomes the reply's tag and must not be -1, which onResult keeps for the department
	 * list; callers pass a group position.
	 */
	final void loadDept(String deptCode, int flag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getDeptAndUserByDeptId");
		params.put("userCode", app.getUserCodeWithout());
		params.put("deptCode", deptCode);
		new HttpRequestTask(ContactListRightMenuActivity.this,
				ContactListRightMenuActivity.this, AppStorage.addrIndexUrl,
				params, flag);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
