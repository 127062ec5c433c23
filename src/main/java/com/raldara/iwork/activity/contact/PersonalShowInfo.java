/*
 * Shows one person's profile and lets the signed-in user chat with them or add or remove them as a
 * saved contact. The profile comes either from an IM_USER extra or, when only a userId extra is
 * given, from a details request with flag 1. A contacts request with flag 2 is always sent as
 * well. onResult parses each reply according to its flag and passes the outcome to messageHandler
 * as a numbered message, with 0 used for failures. The add button sends flag 3 or flag 4,
 * depending on isContact.
 */
package com.raldara.iwork.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.net.FavUserParser;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.module.FavUser;
import com.raldara.iwork.module.IM_USER;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的通讯录成员个人详细界面
 */
public class PersonalShowInfo extends Activity implements View.OnClickListener,
		ResultCallback {
	private Button sendButton;
	private ImageView headImage;
	/**
	 * Set invisible in onCreate; a click sends an add or a delete request, chosen by isContact.
	 */
	ImageView addButton;
	TextView signText;
	TextView nickText;
	TextView nameText;
	TextView deptText;
	TextView mailText;
	Dialog loadingDialog;
	IM_USER userInfo;
	/**
	 * Replaced by a new list on each contacts reply (flag 2) and filled by
	 * FavUserParser.parseContacts.
	 */
	ArrayList<FavUser> favUsers;
	/**
	 * false makes an addButton click send an add (type 1, flag 3); true makes it send a delete
	 * (type 2, flag 4).
	 */
	boolean isContact;
	boolean isFavorite = false;
	/**
	 * Set in onCreate from userInfo.userCode or from the userId extra; add and delete requests
	 * send it as secUserCode.
	 */
	String targetUserCode = ""; // 目标用户id 
	private IWorkApplication appContext;

	/**
	 * Created with the instance, so replies that arrive during onCreate already have a target.
	 */
	private Handler messageHandler = new PersonalShowInfoHandler(this);

	/**
	 * flag selects the request: 1 is user details, 2 is my contact list, 3 adds a contact and 4
	 * deletes one. On failure (513) every flag posts message 0.
	 */
	@Override
	public final void onResult(int callbackCode, String str, int flag) {
		switch (callbackCode) {
		case 514:
			// 请求成功
			Log.e("action", "服务器返回数据" + str);
			if (callbackCode == 513) {
				messageHandler.sendMessage(messageHandler.obtainMessage(
						0, "获取信息失败"));
				return;
			}

			// An empty or null body stops here with message 0 before any flag-specific parsing
			// runs.
			if (TextUtils.isEmpty(str)) {
				messageHandler.sendMessage(messageHandler.obtainMessage(0, "服务器返回数据为空"));
				return;
			}
			switch (flag) {
			case 1:
				try {
					messageHandler.obtainMessage(1,
							com.raldara.iwork.util.ResponseParser2.parseUser(str)).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// 返回信息错误
					messageHandler.obtainMessage(0,
							"返回信息错误").sendToTarget();
				}
				break;
			case 2:
				try {
					// A fresh list for each reply, so a repeated contacts request replaces the old
					// entries. The page value returned by the parser becomes obj of message 2.
					favUsers = new ArrayList<FavUser>();
					int page = FavUserParser.parseContacts(str, favUsers,
							SettingsUtil.getUserCode(PersonalShowInfo.this));
					messageHandler.sendMessage(messageHandler.obtainMessage(
							2, page));
				} catch (Exception e) {
					// Appending "" keeps obj a String; an exception with no message sends the text
					// "null".
					messageHandler.sendMessage(messageHandler.obtainMessage(
							0, e.getMessage() + ""));
				}
				break;
			case 3:
				// 解析添加联系人 
				try {
					JSONObject jsonObject = new JSONObject(str);
					// optString returns an empty string when responseCode is missing, so message 3
					// still posts, carrying "" instead of failing.
					String code = jsonObject.optString("responseCode");
					messageHandler.sendMessage(messageHandler.obtainMessage(
							3, code));
				} catch (Exception e) {
					messageHandler.sendMessage(messageHandler.obtainMessage(
							0, e.getMessage() + ""));
				}
				break;
			case 4:
				// 解析删除联系人
				try {
					JSONObject jsonObject = new JSONObject(str);
					String code = jsonObject.optString("responseCode");
					messageHandler.sendMessage(messageHandler.obtainMessage(
							4, code));
				} catch (Exception e) {
					messageHandler.sendMessage(messageHandler.obtainMessage(
							0, e.getMessage() + ""));
				}
				break;
			}
			break;
		case 513:
			// 请求失败
			switch (flag) {
			case 1:
			case 2:
			case 3:
			case 4:
				messageHandler.obtainMessage(0,
						"网络请求失败").sendToTarget();
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The head image opens a picker for a square image, with crop extras asking for an 80 by
		// 80 result returned in the intent data; request code 1.
		if (v.getId() == R.id.item_head) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 80);
			intent.putExtra("outputY", 80);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.backIV) {
			finish();
		} else if (v == sendButton && userInfo != null) {
			Intent intent = new Intent(PersonalShowInfo.this, ChatActivity.class);
			intent.putExtra("ShowName", userInfo.userName);
			intent.putExtra("TaJid", userInfo.userCode + "@"
					+ XmppManager.getInstance(getApplicationContext()).getServiceName2());
			intent.putExtra("MyJid", appContext.getUserCodeWithout());
			intent.putExtra("MsgType", "chat");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 关闭掉父上面的所有activity
			startActivity(intent);
		} else if (v == addButton) {
			// 先比较 要添加的联系人是否已经添加 
			if (!isContact) { // 添加收藏联系人 
				// Add and delete send the same invok and parameters and differ only in type and in
				// flag; the flag tells onResult which branch parses the reply.
				String str = targetUserCode;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("invok", "updMyContacts");
				params.put("userCode", SettingsUtil.getUserCode(this));
				params.put("secUserCode", str);
				params.put("type", "1");
				new HttpRequestTask(this, this, AppStorage.indexUrl,
						params, 3);
				// 显示等待框 
				loadingDialog = AppUtils.createLoadingDialog(this);
				loadingDialog.show();
				// Starts PersonalShowAddFavRunnable on a new thread at the same time as the
				// request, not after its reply.
				new Thread(new PersonalShowAddFavRunnable(this)).start();
			} else if (isContact) { // 删除这个联系人 
				String str = targetUserCode;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("invok", "updMyContacts");
				params.put("userCode", SettingsUtil.getUserCode(this));
				params.put("secUserCode", str);
				params.put("type", "2");
				new HttpRequestTask(this, this, AppStorage.indexUrl,
						params, 4);
				// 显示等待框 
				loadingDialog = AppUtils.createLoadingDialog(this);
				loadingDialog.show();
				// Likewise, the delete runnable starts alongside the type 2 request.
				new Thread(new PersonalShowDeleteFavRunnable(this)).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater from = LayoutInflater.from(this);
		LinearLayout linearLayout = (LinearLayout) from.inflate(
				R.layout.activity_personalshowinfo, null);
		setContentView(linearLayout);
		appContext = (IWorkApplication) getApplication();
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText("详细信息");

		ImageView backButton = (ImageView) findViewById(R.id.backIV);
		sendButton = (Button) findViewById(R.id.bt_send_message);

		nameText = (TextView) findViewById(R.id.tvNameZH);
		signText = (TextView) findViewById(R.id.tvSingal);
		nickText = (TextView) findViewById(R.id.tvNick);
		deptText = (TextView) findViewById(R.id.tvdept);
		mailText = (TextView) findViewById(R.id.tvmail);
		headImage = (ImageView) findViewById(R.id.ivHead);

		addButton = (ImageView) findViewById(R.id.top_add_bt);
		addButton.setVisibility(View.INVISIBLE);
		addButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// With a userInfo extra, the fields are filled straight from it and no details request is
		// sent.
		userInfo = (IM_USER) getIntent().getSerializableExtra("userInfo");
		if (userInfo != null) {
			targetUserCode = userInfo.userCode;
			signText.setText(userInfo.signName);
			nickText.setText(userInfo.userInfoName);
			nameText.setText(userInfo.userName);
			deptText.setText(userInfo.deptName);
			mailText.setText(userInfo.mail);
			if (userInfo.userLogo != null) {
				String.format(
						getString(R.string.icon_url),
						AppStorage.serverHost,
						AppStorage.serverPort, userInfo.userCode,
						userInfo.userCode);
			}
			// When the target is the signed-in user, the send button is hidden; a null stored user
			// code skips the check.
			if (SettingsUtil.getUserCode(this) != null && SettingsUtil.getUserCode(this).equals(userInfo.userCode)) {
				sendButton.setVisibility(View.GONE);// 是自己就隐藏掉发送按钮
			}
		} else {
			// Appending "" turns a missing userId into the text "null", so the self check and the
			// request parameter are never null.
			String s = getIntent().getStringExtra("userId") + "";
			targetUserCode = s;
			if (SettingsUtil.getUserCode(this) != null && SettingsUtil.getUserCode(this).equals(s)) {
				sendButton.setVisibility(View.GONE);// 是自己隐藏掉发送按钮
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("invok", "getUserMess");
			params.put("userCode", getIntent().getStringExtra("userId") + "");
			// Only this path shows a loading dialog at start, tied to the flag 1 details request.
			new HttpRequestTask(this, this, AppStorage.indexUrl, params, 1);
			loadingDialog = AppUtils.createLoadingDialog(this);
			loadingDialog.show();
		}
		// 通过网络获取该用户是否已经是联系人 
		String myUserCode = SettingsUtil.getUserCode(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getAllMyContacts");
		params.put("userCode", myUserCode);
		new HttpRequestTask(this, this, AppStorage.indexUrl, params, 2);
	}
}
