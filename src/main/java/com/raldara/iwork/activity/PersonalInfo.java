/*
 * Shows and edits the profile of the signed-in user. onCreate asks the server for the user through
 * HttpRequestTask with action 1, and onResult turns the reply into messages for
 * PersonalInfoHandler. The title-bar button toggles edit mode. Finishing an edit copies the two
 * edit fields into user, builds an update URL and starts PersonalInfoUpdateThread with that URL
 * and the path of any cropped head image that onActivityResult saved. uploadUserInfo posts the
 * image bytes and reports through the same handler.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.util.SettingsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个人信息
 * 
 */
public class PersonalInfo extends Activity implements View.OnClickListener,
		ResultCallback {

	Dialog loadingDialog;// 加载对话框
	TextView nameText;// 姓名
	TextView deptText;// 部门
	TextView signalText;// 签名显示
	TextView nickText;// 昵称显示
	EditText signalEdit;// 签名编辑
	EditText nickEdit;// 昵称编辑
	IM_USER user;// 用户信息
	private ImageView headImage;// 头像
	private ImageView headEditIcon;// 头像图标
	/**
	 * Null until a crop result is saved, and null again after clearHeadImagePath; when it is null,
	 * uploadUserInfo sends an empty body.
	 */
	String headImagePath;// 头像路径
	Handler handler = new PersonalInfoHandler(this);
	/**
	 * When false, the text views are shown; when true, the edit fields and the head edit icon are
	 * shown and a tap on the head picks an image.
	 */
	boolean editing = false;// 是否正在编辑

	/**
	 * Returns null if encoding throws. It turns the logo value into a file name, so "a/b" becomes
	 * "a%2Fb".
	 */
	static String urlEncode(String str) {
		String s = null;
		try {
			s = java.net.URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 
	 * 构建更新用户信息的URL
	 * 
	 * @param userCode
	 *            用户编号
	 * @param fileType
	 *            文件后缀
	 * @return URL
	 */
	private String buildUpdateUrl(String userCode, String fileType) {
		// Builds indexUrl +
		// "?userCode=...&fileType=...&invok=updRemarkMessage&userInfoName=...&signName=..." from
		// the current user fields, so onClick must copy the edits into user before calling it.
		String url = AppStorage.indexUrl;
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("?");
			sb.append("userCode=");
			sb.append(java.net.URLEncoder.encode(userCode, "utf-8"));
			sb.append("&");
			sb.append("fileType=");
			sb.append(java.net.URLEncoder.encode(fileType, "utf-8"));
			sb.append("&");
			sb.append("invok=" + "updRemarkMessage");
			sb.append("&");

			// Nickname and signature are encoded twice: first as UTF-8, then again with the
			// one-argument encode. Each "%" from the first pass becomes "%25", and a space becomes
			// "+" and then "%2B".
			sb.append("userInfoName="
					+ URLEncoder.encode(URLEncoder.encode(user.userInfoName, "utf-8")));
			sb.append("&");
			sb.append("signName="
					+ URLEncoder.encode(URLEncoder.encode(user.signName, "utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url + sb.toString();
	}

	/**
	 * 上传头像文件并提交用户信息，结果通过handler通知
	 */
	static void uploadUserInfo(PersonalInfo info, String actionUrl,
			String filePath) {
		HttpURLConnection connection = null;
		InputStream responseStream = null;
		try {
			// Blocks for the whole exchange, with a 10 second connect timeout; results reach the
			// screen only as handler messages.
			connection = (HttpURLConnection) new URL(actionUrl).openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			HttpURLConnection.setFollowRedirects(true);
			connection.setRequestProperty("User-Agent", "Android");
			connection.setConnectTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Upload-Service", "sns");
			connection.setRequestProperty("content-type", "text/html");
			connection.setRequestProperty("Accept", "*/*");
			byte[] buffer = new byte[2048];
			OutputStream out = connection.getOutputStream();
			int length = buffer.length;
			// The raw file bytes, copied in 2048-byte chunks, make up the whole body; the other
			// profile fields travel in the URL.
			if (filePath != null) {
				// 将头像文件写入请求体
				InputStream fileStream = new FileInputStream(filePath);
				int count;
				while ((count = fileStream.read(buffer, 0, length)) != -1) {
					out.write(buffer, 0, count);
				}
				fileStream.close();
			}
			out.close();
			connection.getResponseCode();
			// Any status other than 200 posts message 102 without reading the body.
			if (connection.getResponseCode() != 200) {
				info.handler.sendEmptyMessage(102);
				return;
			}
			responseStream = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int read;
			while ((read = responseStream.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			String result = new String(bytes.toByteArray(), "UTF-8");
			System.out.println("uploadFile:======================>" + result);
			try {
				// The body is parsed as JSON and its responseCode string is posted as the object
				// of message 2; text that cannot be parsed posts 102 instead.
				JSONObject json = new JSONObject(result);
				info.handler.sendMessage(info.handler.obtainMessage(2,
						json.optString("responseCode")));
			} catch (Exception e) {
				info.handler.sendMessage(info.handler.obtainMessage(102));
			}
		} catch (Exception e) {
			e.printStackTrace();
			info.handler.sendEmptyMessage(102);
		} finally {
			try {
				if (responseStream != null) {
					responseStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				info.handler.sendEmptyMessage(102);
			}
		}
	}

	static void clearHeadImagePath(PersonalInfo info) {
		info.headImagePath = null;
	}

	/**
	 * 获取本地已缓存的用户头像路径，不存在时返回null
	 */
	static String getCachedLogoPath(PersonalInfo info) {
		// Creates the icon directory if it is missing and looks for the file named
		// urlEncode(userLogo) plus ".jpg". It reads user.userLogo, so user must already be loaded.
		// The absolute path is returned only when that file exists.
		String dir = IWorkApplication.getIconDir();
		File path = new File(dir);
		if (!path.exists()) {
			path.mkdirs();
		}
		File file = new File(path, urlEncode(info.user.userLogo) + ".jpg");
		return file.exists() ? file.getAbsolutePath() : null;
	}

	@Override
	public final void onResult(int responseCode, String responseString,
			int action) {
		Log.e("action", "服务器返回数据" + responseString);
		// 513 is checked first, then an empty body, then the action. Only action 1, the profile
		// request from onCreate, is parsed; other actions post nothing. Message 0 carries an error
		// text, message 1 the parsed IM_USER.
		if (responseCode == 513) {
			handler.sendMessage(handler.obtainMessage(0, "获取信息失败"));

		} else if (TextUtils.isEmpty(responseString)) {
			handler.sendMessage(handler.obtainMessage(0, "服务器返回数据为空"));
		} else if (action == 1) {
			try {
				IM_USER tu = ResponseParser2.parseUser(responseString);
				Message msg = handler.obtainMessage(1, tu);
				msg.sendToTarget();
			} catch (Exception e1) {
				e1.printStackTrace();
				handler.obtainMessage(0, "返回信息错误").sendToTarget();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that has data is handled; the only request started here uses code 1, the
		// crop picker. The bitmap is saved as JPEG at quality 80 to myhead.jpg in the icon
		// directory, and its path becomes the image for the next upload.
		if (resultCode == Activity.RESULT_OK && data != null) {
			try {
				Bitmap head = (Bitmap) data.getParcelableExtra("data");
				if (head != null) {
				// 设置裁剪下来的图片
					headImage.setImageBitmap(head);

					File path = new File(IWorkApplication.getIconDir());
					if (!path.exists()) {
						path.mkdirs();
					}
					File file = new File(path, "myhead.jpg");

					if (!file.exists()) {
						file.createNewFile();
					}
					head.compress(Bitmap.CompressFormat.JPEG, 80,
							new FileOutputStream(file));
					headImagePath = file.getAbsolutePath();
				} else {
				//头像为空时，显示默认头像
					headImage.setImageResource(R.drawable.header_default);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 点击事件入口
	 */
	@Override
	public void onClick(View v) {
		// The same button enters and leaves edit mode and swaps its icon. It is refused until user
		// is loaded, because finishing an edit writes into user.
		if (v.getId() == R.id.top_add_bt) {
			if (user == null) {
				Toast.makeText(this, "请重新加载用户信息", Toast.LENGTH_LONG).show();
				return;
			}
			if (!editing) {
				editing = true;
				editButton.setImageResource(R.drawable.top_finish_icon);
				headEditIcon.setVisibility(View.VISIBLE);
				signalText.setVisibility(View.GONE);
				nickText.setVisibility(View.GONE);
				signalEdit.setVisibility(View.VISIBLE);
				nickEdit.setVisibility(View.VISIBLE);
			} else {
				// The edit fields are copied into user before buildUpdateUrl reads them. Then the
				// loading dialog is shown and the update thread is started with the saved head
				// path, which may be null.
				editing = false;
				editButton.setImageResource(R.drawable.top_edit_icon);
				headEditIcon.setVisibility(View.GONE);
				user.signName = signalEdit.getText().toString();
				user.userInfoName = nickEdit.getText().toString();
				{
					loadingDialog = AppUtils.createLoadingDialog(this);
					loadingDialog.show();
					String imgpath = headImagePath;
					String url = buildUpdateUrl(
							SettingsUtil.getUserCode(this),
							"jpg");
					PersonalInfoUpdateThread thread = new PersonalInfoUpdateThread(
							this, url, imgpath);
					thread.start();
				}
			}
		} else if (v.getId() == R.id.ivHead) {
			if (editing) {
			// 选择并裁剪头像图片
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");// 设置文件类型
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 80);
				intent.putExtra("outputY", 80);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 1);
			}
		} else if (v.getId() == R.id.backIV) {
			this.finish();
		}
	}

	/**
	 * Title-bar button that toggles editing; onClick swaps its icon between the edit and finish
	 * images.
	 */
	ImageView editButton;

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView((LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_personalinfo, null));
		// 标题栏图标设置
		((TextView) findViewById(R.id.title_tv)).setText("个人信息");
		ImageView backImage = (ImageView) findViewById(R.id.backIV);
		editButton = (ImageView) findViewById(R.id.top_add_bt);
		editButton.setVisibility(View.VISIBLE);
		editButton.setImageResource(R.drawable.top_edit_icon);
		// 头像编辑图标设置
		headEditIcon = (ImageView) findViewById(R.id.head_edit_iv);
		headEditIcon.setVisibility(View.GONE);
		// 用户名设置
		nameText = (TextView) findViewById(R.id.tvNameZH);
		nameText.setText(SettingsUtil.getUserName(this));
		// 部门显示设置
		deptText = (TextView) findViewById(R.id.userdept_tv);
		// 签名、昵称、头像显示设置
		signalText = (TextView) findViewById(R.id.tvSingal);
		nickText = (TextView) findViewById(R.id.tvNick);
		signalEdit = (EditText) findViewById(R.id.etSingal);
		nickEdit = (EditText) findViewById(R.id.etNick);
		headImage = (ImageView) findViewById(R.id.ivHead);
		// 监听处理设置
		headImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
		editButton.setOnClickListener(this);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invok", "getUserMess");
		params.put("userCode",
				SettingsUtil.getUserCode(this));
		// Action 1 sends the reply to the parsing branch of onResult.
		new HttpRequestTask(this, this, AppStorage.indexUrl,
				params, 1);// 提交
		loadingDialog = AppUtils.createLoadingDialog(this);
		loadingDialog.show();
	}
}
