/*
 * Shows the first level of the contact tree. A slide-in menu lists departments, and a second list
 * shows what the chosen department holds: users and sub-departments. onCreate sends one request
 * with flag -1 for the top level. Picking a department whose users are still null sends another
 * request, with that department's list position as the flag. onResult parses each reply and passes
 * the result to messageHandler as a numbered message instead of changing the lists itself.
 */
package com.raldara.iwork.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.adapter.ContactListAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.view.FlyInMenu;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新通讯录树结构第一层list列表
 */
public class NewContactListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultCallback {

	ListView groupListView;
	ListView userListView;

	/**
	 * Rows for the chosen department. onItemClick clears and refills this same object rather than
	 * assigning a new list.
	 */
	ArrayList<Serializable> userList;
	ArrayList<IM_DEPT> deptList;

	DeptMenuAdapter groupAdapter;
	ContactListAdapter userAdapter;
	
	Dialog loadingDialog;
	IWorkApplication appContext;

	private Button backButton;
	private ImageView toggleButton;
	private FlyInMenu flyMenu;

	boolean firstLoad=true, deptLoading = false;

	/**
	 * Position of the department picked last in groupListView, or -1 before any pick. A click in
	 * the user list reads deptList at this index.
	 */
	int selectedGroup = -1;

	/**
	 * 加载部门用户数据
	 * 
	 * @param deptCode    部门ID
	 * @param flag        请求ID
	 */
	final void loadDeptUsers(String deptCode, int flag){
		//参数容器
		HashMap<String,String> params = new HashMap<String, String>();
		//请求的方法名
		params.put("invok", "getDeptAndUserByDeptId");
		//用户id
		params.put("userCode", appContext.getUserCodeWithout());
		//部门id 
		params.put("deptCode", deptCode);
		//发送异步HTTP请求
		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, flag);
	}

	/**
	 * handler 513 means the request failed and 514 means it succeeded. Flag -1 marks the top-level
	 * department request and any other flag is a department position. Failures and parse errors
	 * post a text message: 288 for departments, 264 for users. Successes post 287 with the parsed
	 * departments or 263 with the parsed rows.
	 */
	@Override
	public final void onResult(int handler, String str, int flag) {
		switch (handler) {
		case 513:
			// 请求失败
			switch (flag) {
			case -1:
				//获取部门网络信息失败
				messageHandler.obtainMessage(288,
						"获取网络信息失败").sendToTarget();
				break;
			default:
				//获取网络信息失败
				messageHandler
						.obtainMessage(264, "获取网络信息失败")
						.sendToTarget();
				break;
			}
			break;
		case 514:
			// 请求成功
			switch (flag) {
			case -1:
				// 部门回调
				try {
					ArrayList<IM_DEPT> depts = com.raldara.iwork.util.ResponseParser2.parseDepartments(str);
					//部门数据获取成功的handler
					messageHandler.obtainMessage(287, depts)
							.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					//捕获部门数据异常的handler
					messageHandler.obtainMessage(288,
							"返回信息错误").sendToTarget();
				}
				break;
			default:
				// 数据返回成功
				try {
					// The flag travels as arg1 of message 263. For example, a pick at position 3
					// with null users calls loadDeptUsers(code, 3); its reply arrives here with
					// flag 3, so the message records which position the rows were requested for.
					ArrayList<Serializable> users = com.raldara.iwork.util.ResponseParser2.parseUsersAndDepts(str);
					//返回获取数据的handler
					messageHandler.obtainMessage(263, flag,
							0, users).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					//返回获取捕获异常的handler
					messageHandler.obtainMessage(264,
							"返回信息错误").sendToTarget();
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// toggleButton slides the department menu in or out; backButton closes the screen.
		if (v == toggleButton)
			flyMenu.toggle();
		else if (v == backButton)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list_new);
		appContext = (IWorkApplication) getApplication();

		flyMenu = (FlyInMenu) findViewById(R.id.RootView);
		flyMenu.setCanMove(true); // 允许拖动

		toggleButton = (ImageView) findViewById(R.id.Toggle);
		toggleButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.backIV);
		backButton.setOnClickListener(this);

		// 初始化用户数据列表
		userList = new ArrayList<Serializable>();

		// 部门列表
		groupListView = (ListView) findViewById(R.id.group_list_list);
		groupListView.setOnItemClickListener(this);

		// 用户列表
		userListView = (ListView) findViewById(R.id.contactlist_user_list);
		userListView.setOnItemClickListener(this);

		// Swaps the fast-scroll thumb of the user list through the private AbsListView field
		// mFastScroller and its mThumbDrawable. Any failure, such as a missing field or a null
		// scroller, is caught and printed, and the list keeps its default thumb.
		try {
			Class<?> absListViewClass = AbsListView.class;
			Field f = absListViewClass.getDeclaredField("mFastScroller");
			f.setAccessible(true);
			
			Object fastScroller = f.get(userListView);
			Class<?> fastScrollerClass = f.getType();
			
			f = fastScrollerClass.getDeclaredField("mThumbDrawable");
			f.setAccessible(true);
			
			f.get(fastScroller);
			f.set(fastScroller, getResources().getDrawable(R.drawable.gundongtiao));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 获取部门数据
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getFristDeptAndUser");
		params.put("userCode", appContext.getUserCodeWithout());
		// Flag -1 sends the reply to the department branch of onResult. The loading dialog is
		// shown only after the request has been started.
		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, -1);

		loadingDialog = AppUtils.createLoadingDialog(this);
		loadingDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Highlights the clicked row and records its position. deptList must already hold this
		// position when the click arrives.
		if (parent == groupListView) {
			view.setBackgroundResource(R.drawable.group_item_select);
			groupAdapter.setActivePosition(position);
			selectedGroup = position;
			groupAdapter.notifyDataSetChanged();

			// A non-null users list is copied into userList one item at a time. Null means the
			// department has not been loaded yet, so the list is emptied, the adapter is refreshed
			// and a request is sent with this position as its flag.
			ArrayList<Serializable> users = deptList.get(selectedGroup).users;

			if(users!=null){
				userList.clear();// 防止上次的数据重复加载到平台显示出来
				for (int i = 0; i < users.size(); i++) {
					userList.add(users.get(i));
				}
				userAdapter.notifyDataSetChanged();
			}else{
				// 如果当前数据为null则重新加载数据
				userList.clear();
				if (userAdapter != null)
					userAdapter.notifyDataSetChanged();
				loadDeptUsers(deptList.get(position).deptCode, position);
				loadingDialog = AppUtils.createLoadingDialog(this);
				loadingDialog.show();
			}
			// Toggles the menu after every department pick, whether the rows were cached or
			// requested.
			flyMenu.toggle();
		} else if (parent == userListView) {
			// Reads the row from the selected department's users, not from userList. A department
			// opens the second-level list by deptCode; a user opens the detail screen with the
			// whole IM_USER passed as an extra.
			Serializable item = deptList.get(selectedGroup).users.get(position);
			if (item instanceof IM_DEPT) {
				IM_DEPT dept = (IM_DEPT) item;
				Intent it = new Intent(this, Contact2LevelListActivity.class);
				it.putExtra("deptCode", dept.deptCode);
				startActivity(it);
			} else {
				IM_USER user = (IM_USER) item;
				Intent intent = new Intent(this, PersonalShowInfo.class);
				intent.putExtra("userInfo", user);
				startActivity(intent);
			}
		}
	}

	/**
	 * Set by the field initializer, so it already exists before onCreate starts the first request
	 * that posts to it.
	 */
	private Handler messageHandler = new NewContactListHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the shared AppUtils.stringArray before the default handling, which
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.stringArray = null;
		}
		return super.onKeyDown(keyCode, event);
	}

}
