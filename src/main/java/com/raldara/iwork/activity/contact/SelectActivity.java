/*
 * Top level of the user picker. onCreate requests the top departments with callId -1 and shows
 * them in a right-side MenuDrawer. The main list shows the selected department's users and
 * sub-departments, checked against selectedUsers. A department's contents are fetched, with callId
 * set to its index, only while its users field is null. onResult turns replies into handler
 * messages: 0x11f or 0x120 for the department list, and 0x107 with the index in arg1, or 0x108,
 * for one department. Tapping a sub-department opens Select2LevelListActivity with the current
 * selection, whose result replaces it. The finish icon returns the selection to the caller as a
 * list of plain maps.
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
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.ActiveViewListener;
import com.raldara.iwork.adapter.ContactSelectAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.adapter.SelectedUserAdapter;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class SelectActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ActiveViewListener, ResultCallback {
	protected MenuDrawer menuDrawer;

	/**
	 * 部门菜单ListView的 view
	 */
	ListView groupList;
	/**
	 * 容器ListView的 view
	 */
	ListView contactUserList;
	/**
	 * 部门菜单ListView的 adapter
	 */
	DeptMenuAdapter groupAdapter;
	/**
	 * 容器ListView的 adapter
	 */
	ContactSelectAdapter userListAdapter;
	SlidingDrawer drawer;
	ImageView draggerUpIcon;
	TextView noticeText;
	/**
	 * 已选用户ListView的 view
	 */
	ListView selectUserList;
	/**
	 * 已选用户ListView的 adapter
	 */
	SelectedUserAdapter userAdapter;

	/**
	 * 当前选中的部门位置
	 */
	int selectedGroup = 0;
	/**
	 * 当前显示的用户和部门
	 */
	ArrayList<Serializable> displayList;
	
	/**
	 * Departments in menu order. groupList positions and selectedGroup index into this list, and
	 * both branches of onItemClick read it.
	 */
	ArrayList<IM_DEPT> deptList;
	/**
	 * 选中集合
	 */
	HashMap<String, IM_USER> selectedUsers;

	Dialog loadingDialog;

	IWorkApplication app;

	/**
	 * position becomes the request's callId, which onResult passes back as arg1 of 0x107 to match
	 * the reply to its department. It must be 0 or more, because -1 marks the top-level request.
	 */
	final void loadDeptUsers(String deptCode, int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getDeptAndUserByDeptId");
		params.put("userCode", this.app.getUserCodeWithout());
		params.put("deptCode", deptCode);
		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, position);
	}

	/**
	 * Each selected user becomes a HashMap keyed by field name. Iteration follows HashMap order,
	 * so the returned list is not in the order users were picked.
	 */
	public final void returnSelection() {
		ArrayList<HashMap<String, Object>> selects = new ArrayList<HashMap<String, Object>>();
		Set<Map.Entry<String, IM_USER>> entrys = selectedUsers.entrySet();
		for (Map.Entry<String, IM_USER> entry : entrys) {
			IM_USER user = entry.getValue();
			HashMap<String, Object> hash = new HashMap<String, Object>();
			hash.put("userName", user.userName);
			hash.put("userCode", user.userCode);
			hash.put("deptName", user.deptName);
			hash.put("userInfoName", user.userInfoName);
			hash.put("deptCode", user.deptCode);
			hash.put("userLogo", user.userLogo);
			hash.put("signName", user.signName);
			hash.put("deptClass", user.deptClass);
			// Concatenating with "" stores phoneNum as its text form whatever its type. For
			// example, a null object becomes "null".
			hash.put("phoneNum", "" + user.phoneNum);
			hash.put("mail", user.mail);
			hash.put("classType", user.classType);
			selects.add(hash);
		}
		Intent data = new Intent();

		// The caller gets a list of maps here, unlike the HashMap<String, IM_USER> exchanged with
		// the child pickers.
		data.putExtra("selected", selects);
		// 返回值
		setResult(RESULT_OK, data);
		// 关闭掉这个Activity
		finish();
	}

	@Override
	public final void onResult(int resultCode, String result, int callId) {
		switch (resultCode) {
		case 0x201:
			// callId -1 is the top-level department request and any other id is a department
			// index, so failures become 0x120 or 0x108 respectively.
			switch (callId) {
			case -1:
				handler.obtainMessage(0x120, "获取网络信息失败").sendToTarget();
				break;
			default:
				handler.obtainMessage(0x108, "获取网络信息失败").sendToTarget();
				break;
			}
			break;
		case 0x202:
			switch (callId) {
			case -1:
				try {
					ArrayList<IM_DEPT> depts = ResponseParser2.parseDepartments(result);
					handler.obtainMessage(0x11f, depts).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(0x120, "返回信息错误").sendToTarget();
				}
				break;
			default:
				try {
					// The department index travels in arg1 so the handler can tell which
					// department the reply belongs to, even if another one has been selected
					// since.
					handler.obtainMessage(0x107, callId, 0, ResponseParser2.parseUsersAndDepts(result)).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(0x108, "返回信息错误").sendToTarget();
				}
				break;
			}
			break;
		}
	}

	/**
	 * As a field initializer it exists before onCreate passes it to SelectedUserAdapter. It is
	 * also published as IWorkApplication.uiHandler before a child picker starts.
	 */
	private Handler handler = new SelectMessageHandler(this);

	@Override
	public void onActiveViewChanged(View v) {
		menuDrawer.setActiveView(v, selectedGroup);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			HashMap<String, IM_USER> selected = (HashMap<String, IM_USER>) data.getSerializableExtra("selected");

			if (selected != null) {
				// A returned map replaces the whole selection, copied entry by entry into the same
				// HashMap the adapters were given.
				selectedUsers.clear();
				Set<Map.Entry<String, IM_USER>> entries = selected.entrySet();
				for (Map.Entry<String, IM_USER> entry : entries) {
					IM_USER user = entry.getValue();
					String userCode = entry.getKey();
					selectedUsers.put(userCode, user);
				}
				userListAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private ImageView backIcon;
	private ImageView menuIcon;
    private ImageView finishIcon;
	
	public void onClick(View v) {
		if (v == menuIcon) {
			menuDrawer.toggleMenu();
		} else if(v == backIcon){
			finish();
		} else if(v == finishIcon){
			//加判断，只能选择一个，第一项中选择1时，是否只能选择一个
			if("1".equals(this.getIntent().getStringExtra("amount")) && this.selectedUsers.size()>1){
				Toast.makeText(this, "此选项只能选择一人，请通过上拉按钮拉开列表删除至一人！", Toast.LENGTH_LONG).show();
				return;
			}
			returnSelection();
		} 
	}
	
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.select_layout_new);

		app = (IWorkApplication) getApplication();
		
		// MenuDrawer hosts the department menu on the right and wraps the content, so the icons
		// and lists below are looked up in the two inflated views.
		menuDrawer = MenuDrawer.attach(this, Position.RIGHT);
		
		View menu = View.inflate(this, R.layout.contact_rightmenu_group_view, null);
		menuDrawer.setMenuView(menu);
		
		View right = View.inflate(this, R.layout.contact_rightmenu_child_view, null);
		menuDrawer.setContentView(right);
		
		backIcon = (ImageView) right.findViewById(R.id.back_iv);
		menuIcon = (ImageView)right.findViewById(R.id.right_menu_iv);
		finishIcon = (ImageView) right.findViewById(R.id.right_finish_iv);
		finishIcon.setVisibility(View.VISIBLE);
		
		backIcon.setOnClickListener(this);
		menuIcon.setOnClickListener(this);
		finishIcon.setOnClickListener(this);

		displayList = new ArrayList<Serializable>();
		// Each new activity starts with an empty selection. Of the intent extras, only "amount" is
		// read.
		selectedUsers = new HashMap<String, IM_USER>();

		groupList = (ListView) menu.findViewById(R.id.group_list_list);
		groupList.setOnItemClickListener(this);

		contactUserList = (ListView) right.findViewById(R.id.contactlist_user_list);
		contactUserList.setOnItemClickListener(this);

		// Reflection into AbsListView's private fast-scroller fields swaps the scroll thumb for
		// R.drawable.gundongtiao. Any failure is printed and the default thumb stays.
		try {
			Field f = AbsListView.class.getDeclaredField("mFastScroller");
			f.setAccessible(true);
			Object o = f.get(contactUserList);
			f = f.getType().getDeclaredField("mThumbDrawable");
			f.setAccessible(true);
			f.get(o);// 取出原来的Drawable，如需要可以对其进行状态定制。
			Drawable drawable2 = this.getResources().getDrawable(R.drawable.gundongtiao);// 获取你自己的Drawable。
			f.set(o, drawable2);// 设置新的Drawable
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.drawer = ((SlidingDrawer) findViewById(R.id.drawer1));
		drawer.setVisibility(View.VISIBLE);
		this.draggerUpIcon = ((ImageView) findViewById(R.id.dragger_up_iv));
		this.noticeText = ((TextView) findViewById(R.id.notice_tv));

		selectUserList = (ListView) findViewById(R.id.select_user_list);
		userAdapter = new SelectedUserAdapter(this, this.selectedUsers, handler);
		selectUserList.setAdapter(userAdapter);

		drawer.setOnDrawerOpenListener(new SelectDrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new SelectDrawerCloseListener(this));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getFristDeptAndUser");
		params.put("userCode", this.app.getUserCodeWithout());
		// callId -1 marks the top-level department request, which onResult parses with
		// parseDepartments.
		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, -1);

		loadingDialog = AppUtils.createLoadingDialog(this);
		loadingDialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		if (adapterView == groupList) {
			// selectedGroup is updated first, so later taps on contactUserList index into this
			// department's users.
			selectedGroup = pos;
			menuDrawer.setActiveView(view, pos);

			groupAdapter.setActivePosition(pos);
			groupAdapter.notifyDataSetChanged();

			ArrayList<Serializable> users = this.deptList.get(selectedGroup).users;
			// Cached contents are copied into displayList rather than refetched. A null users
			// field means the department was never loaded, so a request tagged with pos starts and
			// a new loading dialog shows.
			if (users != null) {
				displayList.clear();
				for (int i = 0; i < users.size(); i++) {
					displayList.add(users.get(i));
				}
				userListAdapter.notifyDataSetChanged();
			} else {
				loadDeptUsers(this.deptList.get(pos).deptCode, pos);
				loadingDialog = AppUtils.createLoadingDialog(this);
				loadingDialog.show();
			}
			menuDrawer.toggleMenu();

		} else if (adapterView == contactUserList) {
			// pos indexes the selected department's cached users, so that list must match exactly
			// what contactUserList shows.
			Serializable user = (Serializable) this.deptList.get(selectedGroup).users.get(pos);
			if (user instanceof IM_DEPT) {
				IM_DEPT dept = (IM_DEPT) user;
				// 打开下级部门的选择页面
				Intent intent = new Intent(this, Select2LevelListActivity.class);
				intent.putExtra("deptCode", dept.deptCode);
				intent.putExtra("selected", selectedUsers);
				intent.putExtra("amount", getIntent().getStringExtra("amount"));
				// The handler is published in IWorkApplication.uiHandler just before the child
				// activity starts.
				IWorkApplication.uiHandler = handler;
				this.startActivityForResult(intent, 0x1);
			} else {
				IM_USER iu = (IM_USER) user;
				// Each tap toggles the user under its userCode key. The drawer list and the
				// checkmarks read this same map.
				if (selectedUsers.keySet().contains(iu.userCode)) {
					selectedUsers.remove(iu.userCode);
				} else {
					selectedUsers.put(iu.userCode, iu);
				}
				if (userListAdapter != null) {
					userListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
