/*
 * Login screen that either forwards an already logged-in user straight to the portal or collects a
 * mobile number and password and posts them to the login endpoint. onCreate starts the background
 * service and checks the stored "isuse" flag. Only when that flag is false does it bind the form,
 * restore remembered credentials and load a header image. A click on the login button checks the
 * fields, shows a loading dialog and starts the request with LoginResponseListener as callback.
 * saveLoginUser and openPortal store the returned user in settings and preferences and move on to
 * the portal, while onResult turns other request results into handler messages.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.rules.RulesActivity;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.util.SharedPrefs;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends IActivity implements View.OnClickListener,ResultCallback{

	EditText nameInput;

	EditText passwordInput;

	CheckBox rememberCheck;

	private SmartImageView headerImage;

	Dialog loadingDialog;

	private Button loginButton;
	
	private TextView registerView;
	
    private View rulesView;

	/**
	 * Writes the user into the application and its object file and into settings, and sets "isuse"
	 * so the next onCreate skips the form. It also stores the password from the input field.
	 * Remembered credentials in SharedPrefs are written when the box is checked and cleared to
	 * empty strings otherwise.
	 */
	static void saveLoginUser(LoginActivity activity, IWork_USER user) {
		IWorkApplication.getInstance().setUser(user);
		SettingsUtil.putBooleanSetting(activity.getApplicationContext(), "isuse", true);
		SettingsUtil.putSetting(activity, "username", user.getUserName());
		SettingsUtil.putSetting(activity, "userid", user.getUserId());
		String userCode = user.getUserCode();
		String userCodeWithout = null;
		// The plain code is everything before the last underscore, so "u1_E01" gives "u1" and
		// "a_b_E01" gives "a_b". Without an underscore it stays null: "usercode_without" is then
		// stored as null and "usercode_id" starts with the text "null".
		if (userCode != null && userCode.contains("_")) {
			userCodeWithout = userCode.substring(0, userCode.lastIndexOf("_"));
		}
		SettingsUtil.putSetting(activity, "usercode", userCode);
		SettingsUtil.putSetting(activity, "usercode_without", userCodeWithout);
		SettingsUtil.putSetting(activity, "usercode_id", userCodeWithout + "_" + IWorkApplication.getEnterpriseId());
		SettingsUtil.putSetting(activity, "usercode_code", userCode);
		String userPassword = activity.passwordInput.getText().toString();
		SettingsUtil.putSetting(activity, "password", userPassword);
		if (activity.rememberCheck.isChecked()) {
			SharedPrefs.putValue(activity.getApplicationContext(), "isRecord", Boolean.valueOf(true));
			SharedPrefs.putValue(activity.getApplicationContext(), "username", activity.nameInput.getText().toString());
			SharedPrefs.putValue(activity.getApplicationContext(), "password", userPassword);
		} else {
			SharedPrefs.putValue(activity.getApplicationContext(), "isRecord", Boolean.valueOf(false));
			SharedPrefs.putValue(activity.getApplicationContext(), "username", "");
			SharedPrefs.putValue(activity.getApplicationContext(), "password", "");
		}
	}

	static void openPortal(LoginActivity activity) {
		activity.startActivity(new Intent(activity, PortalPageActivity.class));
		activity.finish();
	}

	/**
	 * 登录操作
	 */
	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			// An empty name or password only shows a toast; no request is sent.
			if (nameInput.getText().toString().length() == 0 || passwordInput.getText().toString().length() == 0) {
				Toast.makeText(LoginActivity.this, "用户名密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				String userName = nameInput.getText().toString();
				String userPassword = passwordInput.getText().toString();
				// With the remember box checked, the credentials are stored before the server
				// answers, so they are kept even if the login fails.
				if (rememberCheck.isChecked()) {
					SharedPrefs.putValue(getApplicationContext(), "username", userName);
					SharedPrefs.putValue(getApplicationContext(), "password", userPassword);
				}
				loadingDialog = AppUtils.createLoadingDialog(this);
				loadingDialog.show();

				HttpRequest request = new HttpRequest("/phone/mobileLogin.do");

				Map<String, String> params = AppStorage.buildRequestParams();
				// getDeviceId2 supplies the ID, generating and saving a UUID when the telephony ID
				// is unavailable.
				params.put("deviceId", IWorkApplication.getDeviceId2());
				params.put("mobile", nameInput.getText().toString());
				params.put("password", passwordInput.getText().toString());
				request.setParams(params);
				request.setCallback(new LoginResponseListener(this));
				request.start();
			}
		} else if (v == rulesView) {
            Intent myIntent = new Intent(LoginActivity.this, RulesActivity.class);
            // NEW_TASK together with EXCLUDE_FROM_RECENTS opens the rules screen in its own task,
            // which does not appear in the recents list.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            LoginActivity.this.startActivity(myIntent);
            LoginActivity.this.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_top_out);
        } else if (v == registerView) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	// Fills the two placeholders of the link_register string with a fixed host and port
        	// and hands the page to any app that can view HTML.
        	intent.setDataAndType(Uri.parse(String.format(getString(R.string.link_register), "203.0.113.20", "80")), "text/html");
        	startActivity(intent);
        }
	}

	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View layout = View.inflate(getApplicationContext(), R.layout.login, null);
		setContentView(layout);

		// Started before the isuse check, so the service starts whether or not the form is shown.
		Intent serviceIntent = new Intent("action_service_start").setPackage(getPackageName());
		startService(serviceIntent);

		boolean isuse = SettingsUtil.getBooleanSetting(this, "isuse", false);
		// A stored isuse flag, set by saveLoginUser, skips the form entirely; none of the view
		// fields are bound on this path.
		if (isuse) {
			Intent intent = new Intent(LoginActivity.this, PortalPageActivity.class);
			startActivity(intent);
			finish();
		} else {

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Clears all notifications only when the form is shown.
			notificationManager.cancelAll();

			nameInput = (EditText) this.findViewById(R.id.login_name);
			passwordInput = (EditText) this.findViewById(R.id.login_password);
			headerImage = (SmartImageView) findViewById(R.id.ivHeader);
			rememberCheck = (CheckBox) this.findViewById(R.id.cb_recordpwd);
			loginButton = (Button) this.findViewById(R.id.login_button);
			loginButton.setOnClickListener(this);
			
			rulesView = findViewById(R.id.iv_handler);
			rulesView.setOnClickListener(this);
			
			String name = null;
			String pwd = null;

			if (SharedPrefs.getBoolean2(getApplicationContext(), "isRecord", false)) {
				rememberCheck.setChecked(true);
				name = SharedPrefs.getString2(getApplicationContext(), "username", "");
				pwd = SharedPrefs.getString2(getApplicationContext(), "password", "");
				nameInput.setText(name);
				passwordInput.setText(pwd);

			}
			
			// With no remembered name this is just "_" plus the enterprise code; header_default is
			// used as the placeholder image.
			String userCodeWithEnterprise = nameInput.getText().toString() + "_" + IWorkApplication.getEnterpriseCode();
			
			headerImage.setImageUrl(AppUtils.buildImageUrl(userCodeWithEnterprise), R.drawable.header_default, false);

			rememberCheck.setOnCheckedChangeListener(new RecordCheckListener(this));
            
			registerView = (TextView)findViewById(R.id.tv_register);
			registerView.setOnClickListener(this);
		}
	}

	@Override
	public final void onResult(int requestCode, String result, int resultCode) {
		// Request code 514 with result 1 parses the JSON body into userName, upDeptCode and
		// deptName and posts message 259 with that map; a parse error posts 260 with an error text
		// instead. Code 513 with result 1 posts 260 with a network error text, and every other
		// combination is ignored.
		switch (requestCode) {
		case 514:
			switch (resultCode) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(result);
					Map<String, String> resultMap = new HashMap<String, String>();
					resultMap.put("userName", jsonObject.optString("userName", null));
					resultMap.put("upDeptCode", jsonObject.optString("upDeptCode", null));
					resultMap.put("deptName", jsonObject.optString("deptName", null));

					handler.obtainMessage(259, resultMap).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(260, "返回信息错误").sendToTarget();
				}

				break;
			}

			break;
		case 513:
			switch (resultCode) {
			case 1:
				handler.obtainMessage(260, "获取网络信息失败").sendToTarget();
				break;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the destroyed
		// window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
