/*
 * One level of a nested user picker. It requests the departments and users under the "deptCode"
 * extra and shows them with checkmarks taken from the shared selection map. A tap either toggles a
 * user or opens another instance of this activity for a child department. onResult parses the
 * reply and posts either 0x107 with the list or 0x108 with an error text to
 * Select3LevelListHandler. IWorkApplication.serviceHandler links the levels: each level reads it
 * as parentHandler in onCreate and sets it to its own handler just before starting a child.
 */
package com.raldara.iwork.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks users from one department, named by the "deptCode" extra. Users are toggled in the
 * "selected" map handed over by the caller (a copy), which goes back up on confirm or submit.
 */
public class Select3LevelListActivity extends Activity implements AdapterView.OnItemClickListener, ResultCallback {
	SelectedUserAdapter userAdapter;
	boolean canSelect = true;
	boolean isSelecting = false;
	ListView selectUserList;
	ImageView topAddButton;
	Handler handler;
	/** The handler of the level that started this one, to pass a deeper level's submit up to. */
	Handler parentHandler;

	SlidingDrawer drawer;
	ImageView draggerUpIcon;
	TextView noticeText;

	ListView contact2LevelUserList;

	ContactSelectAdapter userListAdapter;

	Dialog loadingDialog;
	ArrayList<Serializable> displayList = null;
	/**
	 * This map is passed to both adapters at creation. onActivityResult updates it in place with
	 * clear and putAll, so the adapters keep the same map object.
	 */
	HashMap<String, IM_USER> selectedUsers = null;

	private IWorkApplication app;
	
	public Select3LevelListActivity() {
		// The handler is built in the constructor so it exists before onCreate hands it to
		// SelectedUserAdapter.
		handler = new Select3LevelListHandler(this);
	}

	static void clearLoadingDialog(Select3LevelListActivity activity) {
		activity.loadingDialog = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 用子级返回的选人结果替换本界面的选择
		if (resultCode == RESULT_OK && data.getSerializableExtra("selected") != null) {
			selectedUsers.clear();
			selectedUsers.putAll((HashMap<String, IM_USER>) data.getSerializableExtra("selected"));
			userListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResult(int resultCode, String result, int callId) {
		// 0x201 posts the network-failure text. For 0x202, only callId 0x1, the id used in
		// onCreate, is parsed, and replies with any other id are ignored.
		switch (resultCode) {
		case 0x201:
			handler.obtainMessage(0x108, "获取网络信息失败").sendToTarget();
			break;
		case 0x202:
			switch (callId) {
			case 0x1:
				try {
					// A parse exception is reported as 0x108 with an error text, so the handler
					// only ever receives a list on 0x107.
					ArrayList<Serializable> users = ResponseParser2.parseUsersAndDepts(result);

					handler.obtainMessage(0x107, users).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(0x108, "返回信息错误").sendToTarget();
				}
				break;
			}
			break;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.contact_2level_list);

		app = (IWorkApplication) getApplication();
		// This is read before onItemClick overwrites serviceHandler for a child, so it still holds
		// the handler of the level that started this one.
		parentHandler = IWorkApplication.serviceHandler;
		
		ImageView backIcon = (ImageView) findViewById(R.id.backIV);
		backIcon.setOnClickListener(new Select3LevelConfirmListener(this));

		topAddButton = (ImageView) findViewById(R.id.top_add_bt);
		topAddButton.setVisibility(View.VISIBLE);
		topAddButton.setImageResource(R.drawable.top_finish_icon);
		topAddButton.setOnClickListener(new Select3LevelSubmitListener(this));

		contact2LevelUserList = (ListView) findViewById(R.id.contact_2level_user_list);
		contact2LevelUserList.setOnItemClickListener(this);

		// The map must come in the caller's "selected" extra, because this activity never creates
		// one and both adapters and the toggle code use it.
		selectedUsers = (HashMap<String, IM_USER>) getIntent().getSerializableExtra("selected");

		displayList = new ArrayList<Serializable>();

		userListAdapter = new ContactSelectAdapter(this, displayList, selectedUsers);
		contact2LevelUserList.setAdapter(userListAdapter);

		try {
			// Reflection into AbsListView's private fast-scroller fields swaps the scroll thumb
			// for R.drawable.gundongtiao. Any failure, such as a field not existing, is printed
			// and the default thumb is kept.
			Field f = AbsListView.class.getDeclaredField("mFastScroller");
			f.setAccessible(true);
			Object o = f.get(contact2LevelUserList);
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
		userAdapter = new SelectedUserAdapter(this, selectedUsers, handler);
		selectUserList.setAdapter(userAdapter);

		drawer.setOnDrawerOpenListener(new Select3LevelDrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new Select3LevelDrawerCloseListener(this));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getDeptAndUserByDeptId");
		params.put("userCode", this.app.getUserCodeWithout());
		params.put("deptCode", getIntent().getStringExtra("deptCode"));
		// callId 0x1 tags this request so that onResult parses its reply as users and departments.
		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, 0x1);

		loadingDialog = AppUtils.createLoadingDialog(this);
		loadingDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// pos indexes displayList, so displayList must hold exactly what the adapter shows.
		Serializable obj = displayList.get(pos);
		if (obj instanceof IM_DEPT) {
			IM_DEPT dept = (IM_DEPT) obj;
			// A department opens another instance of this same activity one level deeper. It
			// receives the current map and the caller's "amount" extra unchanged.
			Intent intent = new Intent(this, Select3LevelListActivity.class);
			
			intent.putExtra("deptCode", dept.deptCode);
			intent.putExtra("selected", selectedUsers);
			intent.putExtra("amount", getIntent().getStringExtra("amount"));
			// Set just before the child starts, so the child's onCreate reads this level's handler
			// as its parentHandler.
			IWorkApplication.serviceHandler = handler;
			this.startActivityForResult(intent, 0x1);
		} else {
			IM_USER user = (IM_USER) obj;
			// Each tap toggles the user under its userCode key: tapping twice adds and then
			// removes the user, and two entries with the same userCode share one key.
			if (selectedUsers.keySet().contains(user.userCode)) {
				selectedUsers.remove(user.userCode);
			} else {
				selectedUsers.put(user.userCode, user);
			}
			if (userListAdapter != null) {
				userListAdapter.notifyDataSetChanged();
			}
		}
	}

}
