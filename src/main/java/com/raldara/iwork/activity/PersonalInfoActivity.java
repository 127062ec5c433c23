/*
 * Shows a person's profile (name, position, mobile, mail, department, signature, avatar) and lets
 * the viewer chat with, dial or text them. When the profile is the signed-in user's own, it
 * instead lets them change the avatar and signature. The contact either arrives serialized in the
 * launching intent or is fetched by user code through ContactInfoCallback, and bindContact fills
 * the views in both cases. Network actions start an HttpRequest with a callback object and then
 * show the shared loading dialog. The avatar flow runs from a crop picker through
 * onActivityResult, which saves a JPEG and starts an upload whose outcome comes back as messages
 * on handler.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ImageUtil;
import com.raldara.iwork.util.LogFileUtil;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;
import com.raldara.iwork.view.image.SmartImageView;
import com.raldara.iwork.service2.XmppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @Description: 个人信息和设置页面
 */
public class PersonalInfoActivity extends IActivity implements View.OnClickListener {
	private TextView nameText, positionText, mobileText, mailText, deptText,
			signNameText;
	private Button messageButton, callButton, smsButton;

	// 添加到联系人按钮
	TextImageView rightMenu;
	ImageView headEditIv;// 修改头像
	private SmartImageView headImage;
	/**
	 * Null until supplied by the intent or loaded remotely; onClick refuses every action while it
	 * is null.
	 */
	IWork_USER contact = null;
	/**
	 * Set from the intent's userId extra, then replaced by the contact's user code once a contact
	 * is known; uploadHead writes it to the log on success.
	 */
	String userCode;
	private Dialog progressDialog;

	/**
	 * Creates the loading dialog lazily on first use and reuses it afterwards, so repeated calls
	 * never stack dialogs.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Maps null, empty and the literal text "null" to an empty string, so server fields that came
	 * back as the word null display as blank.
	 */
	private static String nullToEmpty(String text) {
		if (TextUtils.isEmpty(text) || "null".equals(text)) {
			return "";
		}
		return text;
	}

	/**
	 * Does nothing for a null contact. Name and department are shown unfiltered, while the
	 * optional fields pass through nullToEmpty; the avatar is loaded from the URL built from the
	 * user code, with header_default as the fallback image.
	 */
	final void bindContact(IWork_USER contact) {
		if (contact != null) {
			nameText.setText(contact.getUserName());
			positionText.setText(nullToEmpty(contact.getUserPosition()));
			mobileText.setText(nullToEmpty(contact.getMobile()));
			String signName = nullToEmpty(contact.getSignName());
			signNameText.setText(signName);
			String mail = nullToEmpty(contact.getMail());
			mailText.setText(mail);
			deptText.setText(contact.getOrgName());

			userCode = contact.getUserCode();

			headImage.setImageUrl(
					AppUtils.buildImageUrl(userCode),
					R.drawable.header_default, true);
		}
	}

	/**
	 * Posts the new signature under the parameter key singName together with the common request
	 * parameters; UserInfoCallback receives the server reply.
	 */
	final void updateSignName(String signName) {
		HttpRequest request = new HttpRequest(
				"/bluepage/user/updateSingName.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("singName", signName);
		request.setParams(params);
		request.setCallback(new UserInfoCallback(this));
		request.start();
		showProgress();
	}
	
	/**
	 * Same request pattern as updateSignName, against the contact-add endpoint with the given id
	 * sent as contactId.
	 */
	final void addContact(String contactId) {
		HttpRequest request = new HttpRequest("/bluepage/contact/add.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("contactId", contactId);
		request.setParams(params);
		request.setCallback(new ContactResultCallback(this));
		request.start();
		showProgress();
	}


	/** 修改头像 **/

	private String headPath;

	// 上传头像到服务器，结果通过handler通知界面
	static void uploadHead(PersonalInfoActivity activity, String url, String path) {
		// Blocking multipart POST carrying the user id as UTF-8 text and the image file as
		// userLogo; every outcome reaches the UI only through activity.handler. Success needs HTTP
		// 200 and a JSON result of "1" and sends message 18. Any other result, any other status or
		// any thrown exception sends message 260 with the failure text, and each branch writes a
		// log line.
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.protocol.version",
					HttpVersion.HTTP_1_1);
			HttpPost post = new HttpPost(url);
			File file = new File(path);
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("userId", new StringBody(IWorkApplication
					.getInstance().getUserId2(), Charset.forName("utf-8")));
			entity.addPart("userLogo", new FileBody(file));
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			HttpEntity responseEntity = response.getEntity();
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String body = EntityUtils.toString(responseEntity, "utf-8");
				String result = new JSONObject(body).optString("result");
				if ("1".equals(result)) {
					activity.handler.sendEmptyMessage(18);
					LogFileUtil.writeLog(activity.userCode);
				} else {
					activity.handler.sendMessage(activity.handler
							.obtainMessage(260, "上传头像失败"));
					LogFileUtil.writeLog("req_code=" + result + "\n\n");
				}
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(
						260, "上传头像失败"));
				LogFileUtil.writeLog(statusCode + "    "
						+ response.getStatusLine().getReasonPhrase() + "\n\n");
			}
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(260,
					"上传头像失败"));
			LogFileUtil.writeLog(LogFileUtil.formatException(e));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. The request code is not checked, and this class starts only
		// request code 1, the avatar picker.
		if (resultCode == -1 && data != null) {
			try {
				// Because the picker intent sets return-data, the cropped image comes back as a
				// Bitmap in the data extra; a missing bitmap resets the avatar to the default and
				// shows a toast.
				Bitmap b = (Bitmap) data.getParcelableExtra("data");
				if (b != null) {
					b = ImageUtil.compress(b);
					headImage.setImageBitmap(b);
					// The icon directory is created on demand, and the image is always written to
					// the same myhead.jpg, so each new avatar replaces the previous file.
					File myIconDir = new File(IWorkApplication.getIconDir());
					if (!myIconDir.exists()) {
						myIconDir.mkdirs();
					}
					File myIconFile = new File(myIconDir, "myhead.jpg");
					if (!myIconFile.exists()) {
						myIconFile.createNewFile();
					}
					b.compress(Bitmap.CompressFormat.JPEG, 80,
							new FileOutputStream(myIconFile));
					headPath = myIconFile.getAbsolutePath();
					// The upload targets port 80 of AppStorage.serverHost; the progress dialog is
					// shown right after the thread starts.
					new PersonalInfoLoadThread(
							this,
							"http://" + AppStorage.serverHost + ":80/ioffice/bluepage/user/uploadUserLogo.do",
							headPath).start();
					showProgress();
				} else {
					Toast.makeText(getApplicationContext(), "获取头像失败！",
							Toast.LENGTH_SHORT).show();
					headImage.setImageResource(R.drawable.header_default);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Every action needs the loaded contact, so clicks that come before it arrives only show a
		// toast.
		if (contact == null) {
			Toast.makeText(getApplicationContext(), "获取用户信息失败",
					Toast.LENGTH_SHORT).show();
			return;
		}

		final String phone = contact.getMobile();

		switch (view.getId()) {
		case R.id.ivHead: {
			// Avatar and signature editing are enabled only when the displayed user code equals
			// the signed-in user's code; for anyone else these clicks do nothing.
			if (contact.getUserCode().equals(
					SettingsUtil
							.getUserCode(IWorkApplication.getInstance()))) {
				// Asks a content picker for an image cropped to 1:1 at 80 by 80 pixels and
				// returned inline; the result is handled under request code 1 in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 80);
				intent.putExtra("outputY", 80);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 1);
			}
		}
			break;
		case R.id.tvSignName: {
			if (contact.getUserCode().equals(
					SettingsUtil
							.getUserCode(IWorkApplication.getInstance()))) {
				// The confirm listener receives this EditText and reads the entered signature from
				// it.
				EditText editText = new EditText(getApplicationContext());
				new AlertDialog.Builder(this)
						.setView(editText)
						.setTitle("请输入签名")
						.setPositiveButton("确定",
								new SignEditConfirmListener(this, editText))
						.setNegativeButton("取消", null).show();
			}
		}
			break;
		case R.id.btnMessage: {
			Intent intent;
			intent = new Intent(getApplicationContext(), ChatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("MsgType", "chat");
			intent.putExtra("MyJid", IWorkApplication.getInstance()
					.getUserCodeWithEnterprise());
			// The peer address is the contact's user code joined with @ to the XMPP service name
			// from XmppManager.
			intent.putExtra(
					"TaJid",
					contact.getUserCode()
							+ "@"
							+ XmppManager.getInstance(getApplicationContext())
									.getServiceName2());
			intent.putExtra("ShowName", contact.getUserName());

			// If SelectionManager holds a message, it is readdressed to this contact with the same
			// peer address and passed to ChatActivity as the message extra; otherwise the chat
			// opens without one.
			IMessage message = SelectionManager.getInstance().getMessage();
			if (message != null) {
				message.setMsgType("chat");

				message.setTaJid(contact.getUserCode()
						+ "@"
						+ XmppManager.getInstance(getApplicationContext())
								.getServiceName2());
				message.setMyJid(SettingsUtil
						.getUserCode(getApplicationContext()));
				message.setTaJid_zh(contact.getUserName());
				message.setMyJid_zh(SettingsUtil
						.getUserName(IWorkApplication.getInstance()));
				message.setFileType("url");

				intent.putExtra("message", message);
			}

			startActivity(intent);
			// This page closes after launching chat, the dialer or SMS.
			finish();
		}
			break;
		case R.id.btnCall: {
			// The same empty-or-"null" test as nullToEmpty guards both the dial and the SMS
			// actions.
			if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
				Toast.makeText(getApplicationContext(),
						contact.getUserName() + " 暂无电话号码信息",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
				finish();
			}
		}
			break;

		case R.id.btnSMS: {
			if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
				Toast.makeText(getApplicationContext(),
						contact.getUserName() + " 暂无电话号码信息",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("smsto:" + phone));
				startActivity(intent);
				finish();
			}

		}
			break;

		default:
			break;
		}
	}

	
	/**
	 * Created with the activity; uploadHead posts its result messages here.
	 */
	Handler handler = new PersonalInfoActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(getApplicationContext(),
				R.layout.activity_personal, null));
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("个人信息");
		
		
		rightMenu = (TextImageView) titleLayout.getRightMenu();// 右侧添加按钮
		rightMenu.setImageResource(R.drawable.ic_iwork_add);
		titleLayout.getLeftMenu()
				.setOnClickListener(new CloseActivityListener(this));
		headImage = (SmartImageView) findViewById(R.id.ivHead);
		headEditIv = (ImageView) findViewById(R.id.head_edit_iv);
		nameText = (TextView) findViewById(R.id.tvNameZH);
		positionText = (TextView) findViewById(R.id.tvUserPosition);
		deptText = (TextView) findViewById(R.id.tvDept);
		mailText = (TextView) findViewById(R.id.tvMail);
		mobileText = (TextView) findViewById(R.id.tvMobile);
		signNameText = (TextView) findViewById(R.id.tvSignName);
		messageButton = (Button) findViewById(R.id.btnMessage);
		callButton = (Button) findViewById(R.id.btnCall);
		smsButton = (Button) findViewById(R.id.btnSMS);

		messageButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		signNameText.setOnClickListener(this);

		// A serialized contact extra takes priority; the userId extra is used only when no contact
		// was passed.
		contact = (IWork_USER) getIntent().getSerializableExtra("contact");
		userCode = getIntent().getStringExtra("userId");
		if (contact != null) {
			bindContact(contact);

			userCode = contact.getUserCode();
			
			// Someone else's profile shows the add-contact menu and the chat/call/SMS row and
			// hides the avatar edit marker; the user's own profile does the reverse.
			if (!contact.getUserCode().equals(
					SettingsUtil.getUserCode(IWorkApplication.getInstance()))) {
				// 非用户信息也就是通讯录列表进入的，显示添加到联系人按钮，不显示修改头像图标
				rightMenu
						.setImageResource(R.drawable.ic_iwork_add);
				headEditIv.setVisibility(View.GONE);
				findViewById(R.id.operationLayout).setVisibility(View.VISIBLE);
				rightMenu.setOnClickListener(new UserDetailClickListener(this));
			} else {
				// 用户信息不显示添加到联系人按钮，显示修改头像图标
				rightMenu.setVisibility(View.INVISIBLE);
				headEditIv.setVisibility(View.VISIBLE);
				findViewById(R.id.operationLayout).setVisibility(View.GONE);
			}

		} else {
			// With no contact extra, the details are fetched by user code and delivered through
			// ContactInfoCallback.
			HttpRequest request = new HttpRequest(
					"/bluepage/user/detailByUserCode.do");
			Map<String, String> params = AppStorage.buildRequestParams();
			// Any userId entry in the common parameters is removed, so the lookup is driven only
			// by userCode.
			params.remove("userId");
			params.put("userCode", userCode);
			request.setParams(params);
			request.setCallback(new ContactInfoCallback(this));
			request.start();
			showProgress();
		}
	}
	
	
}
