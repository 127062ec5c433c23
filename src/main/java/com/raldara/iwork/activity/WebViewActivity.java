/*
 * Shows one page in a zoomable WebView whose URL comes from the intent. It is either a chat
 * message's file URL or a detail page on AppStorage.serverHost built from a Yuqing or OrgInfo
 * entity or an "industry" extra. A loading dialog is shown before the page loads, and
 * dismissProgressDialog is the static hook for closing it. canClose decides whether Back leaves at
 * once or first asks for confirmation.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppStorage;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_Entity;
import com.raldara.iwork.module.IWork_OrgInfo;
import com.raldara.iwork.module.IWork_Yuqing;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

@SuppressLint("NewApi")
public class WebViewActivity extends IActivity {
	private WebView webView;

	private boolean canClose = false;
	String url = "";
	IMessage message;
	IWork_Entity entity;
	Dialog progressDialog;

	static void dismissProgressDialog(WebViewActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// The shared selection is cleared on every Back press, even when the confirmation dialog
		// is then cancelled.
		SelectionManager.getInstance().setMessage(null);
		if (canClose) {
			super.onBackPressed();
		} else {
			// WebViewCloseListener handles the confirm button; the cancel button only closes the
			// dialog.
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("此消息为阅后即焚消息,关闭后将无法再次查看，您确认要关闭吗？")
					.setPositiveButton("确认", new WebViewCloseListener(this))
					.setNegativeButton("取消", null).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		TitleLayout title = ((TitleLayout) findViewById(R.id.titleLayout));
		title.getTopBarTitle().setText("舆情详细");
		final TextImageView share = (TextImageView) title.getRightMenu();
		share.setText("分享");
		title.getLeftMenu().setOnClickListener(new WebViewBackListener(this));

		// An "industry" extra hides sharing and retitles the page; if a message is also present,
		// its branch below can make share visible again.
		IWork_Yuqing ye = (IWork_Yuqing) getIntent().getSerializableExtra(
				"industry");
		if (ye != null) {
			share.setVisibility(View.INVISIBLE);
			title.getTopBarTitle().setText("新闻详情");
		}

		message = (IMessage) getIntent().getSerializableExtra("message");
		entity = (IWork_Entity) getIntent().getSerializableExtra("yuqing");
		share.setOnClickListener(new WebViewShareListener(this));
		if (message != null) {
			String type = message.getMsgType();
			// Headline messages and messages with fromFlag "out" can be shared and closed freely;
			// any other message is treated as view-once and needs confirmation to close.
			if (IMessage.HEADLINE.equals(type) || "out".equals(message.getFromFlag())) {
				share.setVisibility(View.VISIBLE);
				canClose = true;
			} else {
				share.setVisibility(View.INVISIBLE);
				canClose = false;
			}

			url = message.getFileUrl();
		} else if (entity != null && entity instanceof IWork_Yuqing) { // 舆情
			canClose = true;
			url = "http://" + AppStorage.serverHost + ":80/ioffice/news/opinion/detail.do?infoId="
					+ entity.getId();
		} else if (entity != null && entity instanceof IWork_OrgInfo) {
			title.getTopBarTitle().setText("信息详细");
			canClose = true;
			String uuid = IWorkApplication.getInstance().getUserId2();
			url = "http://" + AppStorage.serverHost + ":80/ioffice/orgInfo/moaOrgInfoDetail.do?infoId="
					+ entity.getId() + "&userId=" + uuid;
		} else if (ye != null) {
			canClose = true;
			url = "http://" + AppStorage.serverHost + ":80/ioffice/news/opinion/detail.do?infoId="
					+ ye.getId();
		} else {
			canClose = false;
		}

		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(WebViewActivity.this);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		webView.loadUrl(url);
		webView.setWebViewClient(new WebPageClient(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
