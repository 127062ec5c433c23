/*
 * Settings screen whose rows all share one click handler. The rows open the matching activities,
 * show the app version, check for updates, switch account or log out. An update check runs each
 * time the view is created and again on request. VersionCheckCallback posts the result to
 * SettingsHandler, which dismisses the loading dialog and may call showUpdateDialog. The checking
 * and forceUpgrade flags are shared with that handler.
 */
package com.raldara.iwork.contact;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.AboutActivity;
import com.raldara.iwork.activity.AllAppList;
import com.raldara.iwork.activity.EditPersonInfoActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.activity.NewerHelpActivity;
import com.raldara.iwork.activity.NoticeMessageHistory;
import com.raldara.iwork.activity.PersonalInfoActivity;
import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.Map;

public final class SettingsFragment extends BaseFragment implements View.OnClickListener {
	private TitleLayout titleLayout;

	private View personInfoItem;
	private View appCenterItem;
	private View editPwdItem;
	private View aboutItem;
	private View helpItem;
	private View versionInfoItem;
	private View checkVersionItem;
	private View switchItem;
	private View messageHistoryItem;

	private View logoutButton;

	/**
	 * Created on the first check and reused by later checks.
	 */
	private Dialog loadingDialog;

	/**
	 * SettingsHandler attaches an indicator drawable to this text when a newer version exists.
	 */
	TextView checkVersionText;
	/**
	 * Set when a check starts; SettingsHandler shows the update dialog or the up-to-date toast
	 * only while it is true.
	 */
	boolean checking;
	/**
	 * Set by SettingsHandler on a forced-update result and passed to showUpdateDialog. When true,
	 * the dialog has no Cancel button and cannot be dismissed.
	 */
	boolean forceUpgrade;

	/**
	 * Created with the fragment so callbacks always have a target; it checks getActivity before
	 * touching any view.
	 */
	Handler handler = new SettingsHandler(this);

	/**
	 * Sends the request first, then shows the loading dialog. Every reply reaches handler, which
	 * dismisses the dialog before acting.
	 */
	private void checkNewestVersion() {
		checking = true;
		HttpRequest request = new HttpRequest("/app/findNewestaApp.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("type", "1");
		request.setParams(params);
		request.setCallback(new VersionCheckCallback(this));
		request.start();

		if (loadingDialog == null) {
			loadingDialog = AppUtils.createLoadingDialog(getActivity());
		}

		// Avoids showing the dialog twice when a check starts while another is still showing.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * When cancel is true, setCancelable(false) blocks back and outside taps and only the upgrade
	 * button is added. When false, a Cancel button is added. The version's remark is rendered as
	 * HTML.
	 */
	final void showUpdateDialog(IWork_AppVersion app,boolean cancel){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(
						Html.fromHtml(app.getApp()
								.getRemark()))
	            .setTitle("新版本："+app.getApp().getAppVersion())
	            .setCancelable(!cancel);
	        
	    builder.setPositiveButton("升级",new UpdateDownloadClickListener(this,app));
	    
	    if(cancel){
	    	builder.show();
	    }else{
	    	builder.setNegativeButton("取消",null);
	        builder.show();
	    }		
	}
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.item_personInfo:
				intent = new Intent(getActivity(),PersonalInfoActivity.class);
				// The profile screen receives both the current user object and the
				// enterprise-qualified user code.
				intent.putExtra("contact",IWorkApplication.getInstance().getUser2());
				intent.putExtra("userId",IWorkApplication.getInstance().getUserCodeWithEnterprise());
				startActivity(intent);
				break;
			case R.id.item_appcenter:
				startActivity(new Intent(getActivity(),AllAppList.class));
				break;
			case R.id.item_editpwd:
				intent = new Intent(getActivity(),EditPersonInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.item_aboutus:
				getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
				break;
			case R.id.item_help:
				getActivity().startActivity(new Intent(getActivity(), NewerHelpActivity.class));
				break;
			case R.id.item_versioninfo:
				String releaseVersionString = AppUtils.getVersionName(getActivity());
				Toast.makeText(getActivity(), "I办公版本 " + releaseVersionString, Toast.LENGTH_SHORT).show();
				break;
			case R.id.item_checkversion:
				checkNewestVersion();
				break;
			case R.id.item_switch:
				// Clears the isuse flag and cancels the alarm registered with createServiceIntent
				// before leaving for the login screen.
				SettingsUtil.putBooleanSetting(getActivity(), "isuse", false);
				AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);  
				am.cancel(IWorkApplication.createServiceIntent()); 
				
				// XMPP release runs off the UI thread, so the login screen opens without waiting
				// for it.
				new Thread(new SwitchSyncStopTask(this)).start();
				
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				// Finishing the host means back from the login screen does not return here.
				getActivity().finish();
				break;
			case R.id.item_messageHistory:
				getActivity().startActivity(new Intent(getActivity(), NoticeMessageHistory.class));
				break;
			case R.id.btnLogout:
				// Same teardown as item_switch, except that it also clears the application's user
				// and only finishes the activity, without opening login.
				SettingsUtil.putBooleanSetting(getActivity(), "isuse", false);
				AlarmManager am2 = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);  
				am2.cancel(IWorkApplication.createServiceIntent()); 
				
				new Thread(new LogoutSyncStopTask(this)).start();
				
				((IWorkApplication) getActivity().getApplication()).setUser(null);
				
				getActivity().finish();
				break;
			default:
				Toast.makeText(getActivity(), "此功能暂未开放！", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Inflates the layout without a parent and binds every row to this fragment's onClick. It then
	 * starts a version check, so one runs each time the view is created.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_settings, null);
		titleLayout = (TitleLayout) view.findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("设置");
		((TextImageView)titleLayout.getRightMenu()).setText("设置");
		// The right menu is given a text but hidden, so only the left button responds.
		titleLayout.getRightMenu().setVisibility(View.INVISIBLE);
		titleLayout.getLeftMenu().setOnClickListener(new LeftMenuClickListener2(this));

		checkVersionText = (TextView) view.findViewById(R.id.tvCheckVersion);

		editPwdItem = (View) view.findViewById(R.id.item_editpwd);
		aboutItem = (View) view.findViewById(R.id.item_aboutus);
		helpItem = (View) view.findViewById(R.id.item_help);
		versionInfoItem = (View) view.findViewById(R.id.item_versioninfo);
		checkVersionItem = (View) view.findViewById(R.id.item_checkversion);
		personInfoItem = (View) view.findViewById(R.id.item_personInfo);
		appCenterItem = (View) view.findViewById(R.id.item_appcenter);

		logoutButton = (View) view.findViewById(R.id.btnLogout);
		switchItem = (View) view.findViewById(R.id.item_switch);
		messageHistoryItem = (View) view.findViewById(R.id.item_messageHistory);

		appCenterItem.setOnClickListener(this);
		editPwdItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		versionInfoItem.setOnClickListener(this);
		checkVersionItem.setOnClickListener(this);
		personInfoItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		switchItem.setOnClickListener(this);
		messageHistoryItem.setOnClickListener(this);

		checkNewestVersion();
		return view;
	}
}
