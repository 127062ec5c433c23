/*
 * Shows one group's details and members, lets the user edit its name, synopsis and note, add
 * members picked in another screen, and set per-group notify and pin flags. onCreate checks the
 * intent extras, sends an HTTP request to the group detail endpoint and shows a loading dialog.
 * onResult parses the JSON reply and hands it to GroupInfoHandler as message 4111, or sends 4112
 * with a failure text. Editing, adding members and DeleteMemberTask2 run on background threads
 * after showProgress. The screen switches between read-only TextViews and EditTexts, and the
 * editing flag tracks which set is showing.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.GroupInfo;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoActivity extends IActivity implements View.OnClickListener, ResultCallback {

	/**
	 * Receives message 4111 with a parsed GroupInfo, or 4112 with a failure text, from onResult.
	 */
	Handler handler = new GroupInfoHandler(this);

	/**
	 * Stays null until group data is stored; onClick will not toggle editing while it is null.
	 */
	GroupInfo groupInfo = null;
	Button exitButton;
	Button deleteButton;
	GroupMemberAdapter2 memberLoader;
	/**
	 * Members parsed from the detail reply; onActivityResult removes anyone already here from the
	 * users to add.
	 */
	ArrayList<IWork_USER> members = new ArrayList<IWork_USER>();
	/**
	 * Users chosen for adding, kept across picker results; duplicates are skipped when inserting.
	 */
	ArrayList<IWork_USER> selectedUsers = new ArrayList<IWork_USER>();
	Dialog progressDialog;
	ImageView editImage;
	String groupName = "";
	String displayName;
	TextView groupNameView;
	TextView adminView;
	TextView synopsisView;
	TextView noteView;
	TextView createTimeView;
	EditText groupNameEdit;
	EditText synopsisEdit;
	EditText noteEdit;
	private LinearLayout fixTopLayout;
	private LinearLayout clearLayout;
	private LinearLayout notifyLayout;
	CheckBox fixTopCheck;
	CheckBox notifyCheck;
	String taJid;
	GridView memberGrid;
	/**
	 * True while the EditTexts are visible; onClick flips it on each tap.
	 */
	private boolean editing;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupinfo);
		ImageView backView = (ImageView) findViewById(R.id.backIV);
		editImage = (ImageView) findViewById(R.id.top_add_bt);
		editImage.setImageResource(R.drawable.top_edit_icon);
		exitButton = (Button) findViewById(R.id.btnExit);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new GroupInfoFinishListener(this));
		((TextView) findViewById(R.id.title_tv)).setText("群组信息");
		groupNameView = (TextView) findViewById(R.id.tvGroupName);
		synopsisView = (TextView) findViewById(R.id.tv_groupinfo_synopsis);
		adminView = (TextView) findViewById(R.id.groupinfo_admin);
		noteView = (TextView) findViewById(R.id.tv_groupinf_note);
		createTimeView = (TextView) findViewById(R.id.groupinfo_createtime);
		groupNameEdit = (EditText) findViewById(R.id.etGroupName);
		synopsisEdit = (EditText) findViewById(R.id.et_groupinfo_synopsis);
		noteEdit = (EditText) findViewById(R.id.et_groupinf_note);
		fixTopLayout = (LinearLayout) findViewById(R.id.item_fixtop);
		clearLayout = (LinearLayout) findViewById(R.id.item_clear);
		notifyLayout = (LinearLayout) findViewById(R.id.item_notify);
		fixTopCheck = (CheckBox) findViewById(R.id.ivFixTop);
		notifyCheck = (CheckBox) findViewById(R.id.ivNotify);

		clearLayout.setOnClickListener(new GroupMenuClickListener(this));
		fixTopLayout.setOnClickListener(new GroupMenuClickListener(this));
		notifyLayout.setOnClickListener(new GroupMenuClickListener(this));
		// The screen starts read-only, with text views shown and edit fields hidden, which matches
		// editing being false.
		groupNameView.setVisibility(View.VISIBLE);
		noteView.setVisibility(View.VISIBLE);
		synopsisView.setVisibility(View.VISIBLE);
		groupNameEdit.setVisibility(View.GONE);
		synopsisEdit.setVisibility(View.GONE);
		noteEdit.setVisibility(View.GONE);

		memberGrid = (GridView) findViewById(R.id.memberGrid);
		displayName = getIntent().getStringExtra("displayName");
		groupName = getIntent().getStringExtra("groupName");
		taJid = getIntent().getStringExtra("taJid");
		// Without both extras, no request is sent and no listeners or settings are wired up, so
		// the screen stays empty after the toast.
		if (displayName == null) {
			Toast.makeText(getApplicationContext(), "群组信息异常！", Toast.LENGTH_SHORT)
					.show();
		} else if (groupName == null) {
			Toast.makeText(getApplicationContext(), "群组信息异常！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Map<String, String> params = AppStorage.buildRequestParams();
			// The groupName extra is sent as groupID, while displayName is only checked for null
			// here.
			params.put("groupID", groupName);
			String url = "http://" + AppStorage.serverHost + ":80/ioffice/group/detail.do";
			// The activity is passed as the ResultCallback that onResult below implements; the
			// final argument is 1.
			new HttpRequestTask(this,
					this, url, params,
					1);

			memberGrid.setOnItemClickListener(new GroupInfoItemClickListener(this));

			exitButton.setOnClickListener(new GroupMemberDeleteClickListener(this));
			deleteButton.setOnClickListener(new GroupMemberSyncClickListener(this));

			// Notify defaults to on and is stored under the bare taJid key; pinning defaults to
			// off and is stored under "fixtop_" plus taJid.
			notifyCheck.setChecked(SettingsUtil.getBooleanSetting(this,
					taJid, true));
			fixTopCheck.setChecked(SettingsUtil.getBooleanSetting(this,
					"fixtop_" + taJid, false));
			notifyCheck.setOnCheckedChangeListener(new NotifyCheckListener(this));
			fixTopCheck.setOnCheckedChangeListener(new FixTopCheckListener(this));

			progressDialog = AppUtils.createLoadingDialog(this);
			progressDialog.show();
		}
	}

	/**
	 * Reuses one dialog, creating it lazily if onCreate never did, and calls show only when it is
	 * not already visible.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = AppUtils
					.createLoadingDialog(GroupInfoActivity.this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public final void onResult(int type, String response, int taskType) {
		// 514 is handled as a successful reply and 513 as a failed one; any other type is ignored.
		switch (type) {
			case 514:
				try {
					JSONObject jsonResult = new JSONObject(response);
					GroupInfo info = new GroupInfo();
					// optString with "" defaults turns missing keys into empty strings rather than
					// exceptions, so only malformed JSON reaches the catch; note that "createTime"
					// fills createtime and "name" fills groupName.
					info.groupList = jsonResult.optString("groupList", "");
					info.createtime = jsonResult.optString("createTime", "");
					info.admin = jsonResult.optString("admin", "");
					info.grade = jsonResult.optString("grade", "");
					info.synopsis = jsonResult.optString("synopsis", "");
					info.displayName = jsonResult.optString("displayName", "");
					info.showInRoster = jsonResult.optString("showInRoster", "");
					info.groupName = jsonResult.optString("name", "");
					info.note = jsonResult.optString("note", "");
					// Members are appended to the shared list without clearing it first; null
					// entries in the array are skipped, and a missing "members" key leaves the
					// list unchanged.
					JSONArray jsonUsers = jsonResult.optJSONArray("members");
					if (jsonUsers != null) {
						for (int i = 0; i < jsonUsers.length(); i++) {
							JSONObject jsonUser = jsonUsers.optJSONObject(i);
							IWork_USER user = new IWork_USER();
							if (jsonUser != null) {
								user.setUserCode(jsonUser.optString("userCode", ""));
								user.setUserName(jsonUser.optString("userName", ""));
								members.add(user);
							}
						}
					}
					// The parsed info goes to the handler instead of being applied to views here.
					handler.obtainMessage(4111, info).sendToTarget();
				} catch (Exception e) {
					Message msg = handler.obtainMessage(4112, "请求失败");
					handler.sendMessage(msg);
					e.printStackTrace();
				}
				break;
			case 513:
				Message msg = handler.obtainMessage(4112, "请求失败");
				handler.sendMessage(msg);
				break;
		}
	}

	/**
	 * Shows the progress dialog, then runs DeleteMemberTask2 with the given JID on a new thread.
	 */
	public final void loadGroupInfo(String taJid) {
		showProgress();
		new Thread(new DeleteMemberTask2(this, taJid)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The shared SelectionManager's select-all flag is reset on every return, even when the
		// picker was cancelled.
		SelectionManager.getInstance().setSelectAll(false);
		if (resultCode == RESULT_OK && data != null) {
			ArrayList<IWork_USER> users = (ArrayList<IWork_USER>) data
					.getExtras().get("userList");
			if (users != null && users.size() > 0) {
				for (IWork_USER user : users) {
					// contains relies on IWork_USER equality, so a user picked again in a later
					// result is stored only once.
					if (!this.selectedUsers.contains(user)) {
						this.selectedUsers.add(user);
					}
				}
				// Drops users who are already members; for example, picking A and B when B is
				// already a member leaves only A, and AddMembersTask starts only if someone
				// remains.
				this.selectedUsers.removeAll(members);
				if (this.selectedUsers.size() > 0) {
					showProgress();
					new Thread(new AddMembersTask(this)).start();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tap toggles the mode: the first switches to edit fields, and the next copies the
		// edited text back into the text views and starts GroupInfoUpdateTask in the background.
		if (groupInfo != null) {
			if (!editing) {
				editing = true;
				editImage.setImageResource(R.drawable.top_finish_icon);
				groupNameView.setVisibility(View.GONE);
				synopsisView.setVisibility(View.GONE);
				noteView.setVisibility(View.GONE);
				groupNameEdit.setVisibility(View.VISIBLE);
				synopsisEdit.setVisibility(View.VISIBLE);
				noteEdit.setVisibility(View.VISIBLE);
			} else {
				editing = false;
				editImage.setImageResource(R.drawable.top_edit_icon);
				groupNameView
						.setText(groupNameEdit.getText());
				synopsisView
						.setText(synopsisEdit.getText());
				noteView.setText(noteEdit.getText());
				groupNameView.setVisibility(View.VISIBLE);
				synopsisView.setVisibility(View.VISIBLE);
				noteView.setVisibility(View.VISIBLE);
				groupNameEdit.setVisibility(View.GONE);
				synopsisEdit.setVisibility(View.GONE);
				noteEdit.setVisibility(View.GONE);
				showProgress();
				new Thread(new GroupInfoUpdateTask(GroupInfoActivity.this))
						.start();
			}
		} else {
			// With no group data loaded there is nothing to edit, so the user is asked to reload.
			Toast.makeText(this, "请重新加载信息", Toast.LENGTH_SHORT).show();
		}
	}
}
