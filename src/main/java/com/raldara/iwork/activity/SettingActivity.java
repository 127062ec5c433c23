/*
 * Settings screen. It attaches one SettingClickListener to all eight item rows and, on creation,
 * asks the server whether a newer app version exists. onResult parses the reply and posts to
 * SettingHandler: code 259 with the update details, or 260 with an error text. initialCheck keeps
 * the first failed check silent. downloadApk starts AppUpgradeTask only when external storage is
 * mounted.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppStorage;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppUpgradeTask;
import com.raldara.iwork.util.ResponseException;
import com.raldara.iwork.util.SettingsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends IActivity implements ResultCallback {

	private LinearLayout messageSetLayout, messageLayout,
			checkVersionLayout, aboutLayout, clearCacheLayout,
			switchAccountLayout, shareLayout, exitLayout;
	private IWorkApplication app;
	Dialog progressDialog;

	/**
	 * The first failure handled in onResult clears this flag instead of reporting, so only later
	 * checks show an error; clearInitialCheck and markManualCheck let other classes change these
	 * flags.
	 */
	boolean initialCheck = true;
	boolean manualCheck = false;
	boolean updating = false;
	Handler handler = new SettingHandler(this);

	static void noOp() {
	}

	/**
	 * "mounted" is the value of Environment.MEDIA_MOUNTED, so the download starts only when
	 * external storage is available.
	 */
	static void downloadApk(SettingActivity activity, String url) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			new AppUpgradeTask(activity).execute(url);
		} else {
			Toast.makeText(activity, "请先插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	static void clearInitialCheck(SettingActivity activity) {
		activity.initialCheck = false;
	}

	static void markManualCheck(SettingActivity activity) {
		activity.manualCheck = true;
	}

	static void startBackgroundTask(SettingActivity activity) {
		new Thread(new CleanCacheRunnable(activity)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		findViewById(R.id.backIV).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_tv)).setText("设置");

		app = (IWorkApplication) getApplication();
		messageSetLayout = (LinearLayout) findViewById(R.id.item_message_set);
		messageLayout = (LinearLayout) findViewById(R.id.item_messageset);
		checkVersionLayout = (LinearLayout) findViewById(R.id.item_checkVersion);
		aboutLayout = (LinearLayout) findViewById(R.id.item_about);
		clearCacheLayout = (LinearLayout) findViewById(R.id.item_clearCache);
		switchAccountLayout = (LinearLayout) findViewById(R.id.item_switch_account);
		shareLayout = (LinearLayout) findViewById(R.id.item_share_layout);
		exitLayout = (LinearLayout) findViewById(R.id.item_exit_layout);

		SettingClickListener listener = new SettingClickListener(this, (byte) 0);
		messageSetLayout.setOnClickListener(listener);
		exitLayout.setOnClickListener(listener);

		messageLayout.setOnClickListener(listener);
		checkVersionLayout.setOnClickListener(listener);
		aboutLayout.setOnClickListener(listener);
		clearCacheLayout.setOnClickListener(listener);
		switchAccountLayout.setOnClickListener(listener);
		shareLayout.setOnClickListener(listener);

		String ip = IWorkApplication.serverUrl;
		checkNewVersion();
		// Set again after the request is made, so the first check's reply is treated as the
		// initial one.
		initialCheck = true;
	}

	/**
	 * Sends Invoke=checkAppNewVersion with the user code and portal id to the portal endpoint on
	 * AppStorage.serverHost, port 80. The reply comes back through onResult, because this activity
	 * is passed as the callback.
	 */
	final void checkNewVersion() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Invoke", "checkAppNewVersion");
		params.put("userName", SettingsUtil.getUserCode(this));
		params.put("portalId", "android_portal");
		new HttpRequestTask(this, this,
				"http://" + AppStorage.serverHost + ":80/emobile/portal/index.do", params, 1);
	}

	@Override
	public final void onResult(int flag, String content, int tag) {
		// Only flags 514 and 513 are handled: 514 parses content, 513 posts a network-error text;
		// any other flag does nothing.
		switch (flag) {
		case 514:
			try {
				JSONObject obj = new JSONObject(content);
				// reqCode defaults to "0", so a reply without it counts as a failure and throws
				// with reqMessage, which may be null.
				String reqCode = obj.optString("reqCode", "0");
				if ("1".equals(reqCode)) {
					// map stays null when appViewList is absent, so the handler gets code 259 with
					// a null obj; fields missing inside appViewList become empty strings.
					Map<String, String> map = null;
					JSONObject appViewObj = obj.optJSONObject("appViewList");
					if (appViewObj != null) {
						map = new HashMap<String, String>();
						map.put("appUrl", appViewObj.optString("appUrl", ""));
						map.put("appName", appViewObj.optString("appName", ""));
						map.put("author", appViewObj.optString("author", ""));
						map.put("packageName",
								appViewObj.optString("packageName", ""));
						map.put("mustUpdate",
								appViewObj.optString("mustUpdate", ""));
						map.put("appRemark",
								appViewObj.optString("appRemark", ""));
						map.put("version", appViewObj.optString("version", ""));
					}
					handler.obtainMessage(259, map).sendToTarget();
				} else {
					String reqMessage = obj.optString("reqMessage", null);
					throw new ResponseException(reqMessage);
				}
			} catch (ResponseException e) {
				// Example: with initialCheck true, a failed first reply only flips it to false;
				// the same reply on a later check posts 260 with the server's message.
				if (initialCheck) {
					initialCheck = false;
				} else {
					handler.sendMessage(handler.obtainMessage(
							260, e.getMessage()));
				}

				e.printStackTrace();
				return;
			} catch (Exception e) {
				if (initialCheck) {
					initialCheck = false;
				} else {
					handler.sendMessage(handler.obtainMessage(
							260, "返回信息有误"));
				}
				e.printStackTrace();
				return;
			}

			break;
		case 513:
			if (initialCheck) {
				initialCheck = false;
			} else {
				handler.sendMessage(handler.obtainMessage(
						260, "网络错误"));
			}
			break;
		}

	}

}
