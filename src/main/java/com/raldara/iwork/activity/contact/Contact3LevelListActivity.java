/*
 * Same flow as the second-level list, one level further down. It reads deptCode from the Intent,
 * fetches that department's users and sub-departments with tag 1, and shows them through a
 * ContactListAdapter over items. Clicking a sub-department starts this same activity again with
 * the new code, so deeper levels stack as further instances. Clicking a user opens
 * PersonalShowInfo.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.adapter.ContactListAdapter;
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

public class Contact3LevelListActivity extends Activity implements
		AdapterView.OnItemClickListener, ResultCallback {
	ListView userListView;
	private LinearLayout overlayView;
	ContactListAdapter userAdapter;
	Dialog progressDialog;

	/**
	 * Nulls the dialog reference; it is static so package code holding only the activity can clear
	 * it.
	 */
	static void clearProgressDialog(Contact3LevelListActivity activity) {
		activity.progressDialog = null;
	}
	private IWorkApplication app;
	boolean isLoaded = true;
	boolean isCancelled = false;
	/**
	 * onItemClick reads this list by list position, so it must match the order the adapter shows.
	 */
	ArrayList<Serializable> items = null;

	private Handler handler = new Contact3LevelListHandler(this);

	@Override
	public final void onResult(int errorCode, String body, int tag) {
		// 514 means a body to parse and 513 a fetch failure; any other code produces no handler
		// message.
		switch (errorCode) {
		case 514:
			// Only tag 1, sent from onCreate, is handled; 263 carries the parsed list, and a parse
			// error becomes 264 with a text.
			switch (tag) {
			case 1:
				try {
					handler.obtainMessage(263,
							ResponseParser2.parseUsersAndDepts(body))
							.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(264, "返回信息错误").sendToTarget();
				}
				break;
			default:
				break;
			}
			break;
		case 513:
			handler.obtainMessage(264, "获取网络信息失败").sendToTarget();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the second-level layout, so the view ids below are the contact_2level ones.
		setContentView(R.layout.contact_2level_list);
		app = (IWorkApplication) getApplication();

		((ImageView) findViewById(R.id.backIV)).setOnClickListener(new Contact3LevelBackListener(this));

		userListView = (ListView) findViewById(R.id.contact_2level_user_list);

		userListView.setOnItemClickListener(this);

		// 显示浮出窗口资源初始化
		getResources().getDisplayMetrics();
		// Inflated with no parent, so it is not on screen until something adds it to a view tree.
		overlayView = (LinearLayout) View.inflate(this, R.layout.overlay, null);

		items = new ArrayList<Serializable>();

		userAdapter = new ContactListAdapter(this, items);

		userListView.setAdapter(userAdapter);

		// Replaces the private fast-scroll thumb drawable by reflection; if any field is missing
		// or null, the exception is printed and the default thumb stays.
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

		params.put("invok", "getDeptAndUserByDeptId");

		params.put("userCode", app.getUserCodeWithout());

		params.put("deptCode", getIntent().getStringExtra("deptCode"));

		new HttpRequestTask(this, this, AppStorage.addrIndexUrl, params, 1);

		progressDialog = AppUtils.createLoadingDialog(this);

		progressDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Serializable imObject = items.get(position);

		if (imObject instanceof IM_DEPT) {
			IM_DEPT group = (IM_DEPT) imObject;
			// Opens another instance of this class for the chosen sub-department, passing only its
			// deptCode.
			Intent intent = new Intent(this, Contact3LevelListActivity.class);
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
