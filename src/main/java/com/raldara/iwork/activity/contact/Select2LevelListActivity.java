/*
 * Lets the user pick people from one department. The rows are users and sub-departments fetched
 * for the deptCode extra. Tapping a user toggles them in selectedUsers; tapping a sub-department
 * opens Select3LevelListActivity for the next level down. The selection comes from the caller
 * under "selected", is shown in both the main list and the sliding drawer, and goes back to the
 * caller with RESULT_OK when the finish icon is tapped. Network replies reach onResult and are
 * passed on to messageHandler as message 263 or 264.
 */
package com.raldara.iwork.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.ContactSelectAdapter;
import com.raldara.iwork.adapter.SelectedUserAdapter;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 通讯录选人
 * 
 */
public class Select2LevelListActivity extends Activity implements
		AdapterView.OnItemClickListener, ResultCallback {

	ListView contactListView;
	ListView selectUserList;

	ImageView finishButton;
	ImageView draggerIcon;
	TextView noticeText;

	SlidingDrawer drawer;
	ContactSelectAdapter contactAdapter;
	SelectedUserAdapter selectUserAdapter;
	Dialog loadingDialog;

	/**
	 * Static helper that clears the dialog reference of the given activity; it does not dismiss
	 * the dialog.
	 */
	static void clearLoadingDialog(Select2LevelListActivity activity) {
		activity.loadingDialog = null;
	}

	boolean drawerAllowed = true;
	boolean hasChanged = false;

	/**
	 * Rows of the current department, users and sub-departments mixed. contactAdapter is built
	 * over this same list, and onItemClick reads it by position.
	 */
	ArrayList<Serializable> listItems = null;
	/**
	 * Keyed by userCode. The same map object is given to both adapters; child screens get a copy
	 * and hand their changes back through onActivityResult or message 25.
	 */
	HashMap<String, IM_USER> selectedUsers = null;// 用户选择了的人员
	
	private IWorkApplication appContext;

	/**
	 * Also given to SelectedUserAdapter, and published as IWorkApplication.serviceHandler before a
	 * child screen is opened.
	 */
	Handler messageHandler = new Select2LevelListHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled child, or one with no "selected" extra, leaves the current selection
		// untouched. The map is cleared and refilled in place, so the adapters keep holding the
		// same object.
		if (resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			HashMap<String, IM_USER> selected = (HashMap<String, IM_USER>) data
					.getSerializableExtra("selected");
			if (selected != null) {
				// 用子级返回的选人结果替换本界面的选择
				selectedUsers.clear();
				Iterator<Map.Entry<String, IM_USER>> iterator = selected
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, IM_USER> entry = iterator.next();
					IM_USER user = entry.getValue();
					String code = entry.getKey();
					selectedUsers.put(code, user);
				}
				contactAdapter.notifyDataSetChanged();
			}
		}
		// Calls the default handling after the selection has been merged.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_2level_list);
		appContext = (IWorkApplication) getApplication();

		ImageView backArrow = (ImageView) findViewById(R.id.backIV);
		backArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		finishButton = (ImageView) findViewById(R.id.top_add_bt);
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setImageResource(R.drawable.top_finish_icon);
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 完成时返回选择列表
				Intent intent = new Intent();
				// Returns the whole map under the same key it was received with. The back arrow
				// finishes with no result, which Android reports to the caller as RESULT_CANCELED.
				intent.putExtra("selected", selectedUsers);

				setResult(RESULT_OK, intent);
				finish();
			}
		});

		contactListView = (ListView) findViewById(R.id.contact_2level_user_list);
		contactListView.setOnItemClickListener(this);

		// The caller must pass this map: both adapters and onItemClick use it without a null
		// check.
		selectedUsers = (HashMap<String, IM_USER>) getIntent()
				.getSerializableExtra("selected");

		listItems = new ArrayList<Serializable>();

		contactAdapter = new ContactSelectAdapter(this, listItems,
				selectedUsers);
		contactListView.setAdapter(contactAdapter);
		// Replaces the fast-scroll thumb of contactListView through private AbsListView fields;
		// any failure is only printed.
		try {
			Class<?> absListViewClass = AbsListView.class;
			Field f = absListViewClass.getDeclaredField("mFastScroller");
			f.setAccessible(true);
			
			Object fastScroller = f.get(contactListView);
			Class<?> fastScrollerClass = f.getType();
			
			f = fastScrollerClass.getDeclaredField("mThumbDrawable");
			f.setAccessible(true);
			
			f.get(fastScroller);
			f.set(fastScroller, getResources().getDrawable(R.drawable.gundongtiao));
		} catch (Exception e) {
			e.printStackTrace();
		}

		drawer = (SlidingDrawer) findViewById(R.id.drawer1);
		drawer.setVisibility(View.VISIBLE);

		draggerIcon = (ImageView) findViewById(R.id.dragger_up_iv);
		noticeText = (TextView) findViewById(R.id.notice_tv);

		selectUserList = (ListView) findViewById(R.id.select_user_list);
		selectUserAdapter = new SelectedUserAdapter(this, selectedUsers,
				messageHandler);
		selectUserList.setAdapter(selectUserAdapter);

		// The drawer icon and hint text switch between their down and up forms as the drawer opens
		// and closes.
		drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				draggerIcon.setImageResource(R.drawable.dragger_down);
				noticeText.setText(getString(R.string.drawer_hide));
			}
		});

		drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				draggerIcon.setImageResource(R.drawable.dragger_up);
				noticeText.setText(getString(R.string.drawer_show));
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		// 限制语句
		params.put("invok", "getDeptAndUserByDeptId");
		// 用户id
		params.put("userCode", appContext.getUserCodeWithout());
		// 部门id
		params.put("deptCode", getIntent().getStringExtra("deptCode"));
		String targetUrl = AppStorage.addrIndexUrl;
		// Flag 1 is the only flag this screen sends, and onResult parses only that flag.
		new HttpRequestTask(this, this, targetUrl, params, 1);
		loadingDialog = AppUtils.createLoadingDialog(this);
		loadingDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {// 如果是部门则进入到下级部门 选择
		// Reads from listItems, which holds exactly the rows the adapter shows, so the position
		// matches the row that was tapped.
		Serializable st = listItems.get(position);
		if (st instanceof IM_DEPT) {
			IM_DEPT dept = (IM_DEPT) st;
			Intent it = new Intent(this, Select3LevelListActivity.class);
			it.putExtra("deptCode", dept.deptCode);
			// The child gets a serialized copy of the selection, and amount is passed through
			// unchanged. Changes come back through onActivityResult under request code 1.
			it.putExtra("selected", selectedUsers);
			it.putExtra("amount",
					getIntent().getStringExtra("amount"));
			IWorkApplication.serviceHandler = messageHandler; // 设置临时handler
			startActivityForResult(it, 1);
		} else {
			IM_USER user = (IM_USER) st;
			// Toggles membership by userCode: tapping user u1 once adds it, and tapping it again
			// removes it. Both adapters are refreshed because they show the same map.
			if (selectedUsers.keySet().contains(user.userCode)) {
				selectedUsers.remove(user.userCode);
			} else {
				selectedUsers.put(user.userCode, user);
			}
			if (contactAdapter != null)
				contactAdapter.notifyDataSetChanged();
			if (selectUserAdapter != null)
				selectUserAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResult(int callbackCode, String str, int flag) {
		// Any failure posts 264 whatever the flag. On success only flag 1 is parsed, and its rows
		// go out as obj of message 263.
		switch (callbackCode) {
		case 513:
			// 请求失败
			messageHandler
					.obtainMessage(264, "获取网络信息失败")
					.sendToTarget();
			break;
		case 514:
			// 请求成功
			switch (flag) {
			case 1:
				// 数据返回成功
				try {
					ArrayList<Serializable> users = com.raldara.iwork.util.ResponseParser2
							.parseUsersAndDepts(str);
					messageHandler.obtainMessage(263,
							users).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					messageHandler.obtainMessage(264,
							"返回信息错误").sendToTarget();
				}
				break;
			}
			break;
		}
	}
}
