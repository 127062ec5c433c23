/*
 * Top-level contacts screen, placed by hand inside an AbsoluteLayout: a left column of departments
 * and a right list of the selected department's users and sub-departments. onCreate fetches the
 * first-level departments with tag -1. Picking a department shows its cached members or calls
 * loadDept, whose tag is that department's position so the reply can be matched to that slot.
 * isOpen decides whether updateLayout puts the department column on screen or just past the left
 * edge; the open icon flips it and starts the slide.
 */
package com.raldara.iwork.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IWorkApplication;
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

public class ContactListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultCallback {
	AbsoluteLayout rootLayout;
	/**
	 * Width of the department column in pixels, since getDimension already scales the dimension
	 * for the current density.
	 */
	int groupListWidth;
	ContactListSlideAnimator drawerHelper;
	LinearLayout groupLayout;
	ImageView openIcon;
	ListView groupListView;
	ListView userListView;

	DeptMenuAdapter groupAdapter;
	ContactListAdapter userAdapter;
	int groupListWidthPx;

	ArrayList<Serializable> users;
	ArrayList<IM_DEPT> groups;

	Dialog progressDialog;

	// 分组栏是否展开
	boolean isOpen = true;

	IWorkApplication app;

	int lastPosition = 0;
	boolean isEnabled = true;
	boolean isLoading = false;

	// 当前选择的部门
	int selectedGroup = -1;

	Handler handler = new ContactListHandler(this);

	@Override
	public final void onResult(int errorCode, String body, int tag) {
		// Tag -1 is the department-list request; any other tag is a department position from
		// loadDept. Success goes to 287 or 263 and failure to 288 or 264 to match.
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
					// The tag travels as arg1 so the reply can be tied to its department; for
					// example, loadDept(code, 3) yields message 263 with arg1 3.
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

	private void updateLayout() {
		// The root width read here is overwritten by the display width below, so the split follows
		// the screen width.
		int layoutWidth = rootLayout.getWidth();

		Display display = getWindowManager().getDefaultDisplay();

		layoutWidth = display.getWidth();

		// Example with a 480 px display and a 150 px column. Open puts the column at x 0 and the
		// user list at x 150 with width 330. Closed moves the column to x -150 and gives the user
		// list x 0 and the full 480.
		int text1Width = groupListWidth;
		int text2Width = layoutWidth - text1Width;
		if (isOpen) {
			LayoutParams params1 = new LayoutParams(text1Width,
					LayoutParams.FILL_PARENT, 0, 0);
			groupLayout.setLayoutParams(params1);

			LayoutParams params2 = new LayoutParams(text2Width,
					LayoutParams.FILL_PARENT, text1Width, 0);
			userListView.setLayoutParams(params2);
			Log.i("lgs", "layoutWidth" + layoutWidth + "text1Width" + text1Width
					+ "text2Width" + text2Width);
		} else {
			LayoutParams params1 = new LayoutParams(text1Width,
					LayoutParams.FILL_PARENT, -text1Width, 0);
			groupLayout.setLayoutParams(params1);

			LayoutParams params2 = new LayoutParams(layoutWidth,
					LayoutParams.FILL_PARENT, 0, 0);
			userListView.setLayoutParams(params2);
			Log.i("lgs", "layoutWidth" + layoutWidth + "text1Width" + text1Width
					+ "text2Width" + text2Width + "isOpen" + isOpen);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_list);

		app = (IWorkApplication) getApplication();

		rootLayout = (AbsoluteLayout) findViewById(R.id.contact_aslayout);
		groupListWidth = (int) getResources().getDimension(
				R.dimen.group_list_width);
		drawerHelper = new ContactListSlideAnimator(this);

		((ImageView) findViewById(R.id.backIV)).setOnClickListener(new ContactBackListener(this));

		users = new ArrayList<Serializable>();
		DisplayMetrics dm = getResources().getDisplayMetrics();

		groupLayout = (LinearLayout) findViewById(R.id.contact_group_layout);
		openIcon = (ImageView) findViewById(R.id.contact_group_open_iv);
		openIcon.setImageResource(R.drawable.group_close_bg);
		groupListView = (ListView) findViewById(R.id.group_list_list);
		groupListView.setOnItemClickListener(this);

		// densityDpi / 160 is integer division: 240 dpi gives factor 1, 320 gives 2 and 480 gives
		// 3.
		groupListWidthPx = (int) (getResources().getDimension(
				R.dimen.group_list_width) * (dm.densityDpi / 160));

		userListView = (ListView) findViewById(R.id.contactlist_user_list);

		openIcon.setOnClickListener(this);
		userListView.setOnItemClickListener(this);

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

		// Places both columns for the starting isOpen value, true, before any data has arrived.
		updateLayout();

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("invok", "getFristDeptAndUser");

		params.put("userCode", app.getUserCodeWithout());

		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, -1);

		progressDialog = AppUtils.createLoadingDialog(this);

		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == openIcon) {
			// The flag flips before the slide starts, so any later updateLayout call places the
			// columns for the new state.
			isOpen = !isOpen;
			ContactListSlideAnimator.startSlide(drawerHelper);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the split because a rotation changes the display width.
		updateLayout();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A group click needs groups and groupAdapter already set; neither is assigned in this
		// class.
		if (parent == groupListView) {
			view.setBackgroundResource(R.drawable.group_item_select);

			groupAdapter.setActivePosition(position);
			selectedGroup = position;
			groupAdapter.notifyDataSetChanged();

			// A null users list means that department has not been fetched; a non-null one, even
			// if empty, is shown without a request.
			ArrayList<Serializable> list = groups.get(selectedGroup).users;

			if (list != null) {
				users.clear();
				for (int i = 0; i < list.size(); i++) {
					users.add(list.get(i));
				}
				userAdapter.notifyDataSetChanged();
			} else {
				String deptCode = groups.get(position).deptCode;
				// The position doubles as the request tag, so it is always at least 0 and never
				// collides with the -1 department request.
				loadDept(deptCode, position);

				progressDialog = AppUtils.createLoadingDialog(this);

				progressDialog.show();
			}
		} else if (parent == userListView) {
			// Reads from the selected group's cached list, not users; the two line up only because
			// users is a copy of that list.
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

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving by back clears the static AppUtils.stringArray.
			AppUtils.stringArray = null;
		}

		// The key still goes to the default handling, so back closes the screen as usual.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requests one department's users and sub-departments; flag becomes the reply's tag and must
	 * not be -1, which onResult reserves for the department list.
	 */
	final void loadDept(String deptCode, int flag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getDeptAndUserByDeptId");
		params.put("userCode", app.getUserCodeWithout());
		params.put("deptCode", deptCode);
		new HttpRequestTask(ContactListActivity.this,
				ContactListActivity.this, AppStorage.addrIndexUrl, params, flag);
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
