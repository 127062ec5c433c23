/*
 * Runs one chat screen for a single contact or a group. onCreate reads the peer and chat kind from
 * intent extras, loads history through MessageDao into messages, and binds that list to
 * ChatMessageAdapter. Text is saved, shown and sent through XmppManager at once. Files, album
 * pictures and photos first pass a confirm dialog, and sendFile then hands the upload to a
 * ChatSendThread. Results from other threads reach the views through handler. Incoming and updated
 * messages replace list entries matched by message id. One MediaPlayer plays voice messages while
 * their list icon animates; it is created in onCreate and released in onDestroy.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.ChatMessageAdapter;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.MessageDownloadTask;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.RecordButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单聊/群聊界面
 */
public class ChatActivity extends BaseChatActivity implements View.OnClickListener {

	/* 当前播放的语音消息 */
	IMessage playingMessage;

	/* 上一个播放的语音消息 */
	IMessage selectedMessage;

	/* 对方显示名称 (ShowName) */
	String talkJid = "";

	/* 对方JID (TaJid) */
	String taJid = "";

	/* 群名称 (GroupName)，单聊时为空 */
	String chatType;

	/* 我的JID (MyJid) */
	String myJid;

	/* 消息类型 (MsgType)：chat 或 groupchat */
	String userId;

	/* 输入框中待发送的文字 */
	String inputText;

	/* 聊天消息列表视图 */
	ListView messageListView;

	/* 聊天消息列表数据，按时间先后排列 */
	List<IMessage> messages = new ArrayList<IMessage>();

	/* 数据库操作类 */
	MessageDao messageDao;

	/* 文本输入框 */
	EditText inputEdit;

	/* 发送按钮 */
	private Button sendButton;

	/* 录音控件 */
	private RecordButton recordButton;

	/* 聊天模式切换按钮，文本聊天/语音聊天切换 */
	private ImageView voiceToggleButton;

	/* 当前的聊天窗口模式：true为语音聊天，false为文本聊天 */
	boolean isVoiceMode = false;

	/* 更多功能按钮 */
	private ImageView moreButton;

	/* 点击更多按钮后显示的布局 */
	private View moreLayout;

	/* 更多功能里的发送文件、相册、拍照、阅后即焚按钮 */
	private View fileButton, albumButton, cameraButton, immdButton;

	/* 返回按钮 */
	private ImageView backButton;

	/* 聊天消息适配器 */
	ChatMessageAdapter adapter;

	/* 当前聊天页面的主Handler */
	Handler handler = new ChatMessageHandler(this);

	/* 语音播放广播接收器 */
	private ChatMessageReceiver voicePlayReceiver;

	/* 语音消息播放器 */
	MediaPlayer mediaPlayer;

	/**
	 * 构造文件上传的url地址
	 */
	private static String buildUploadUrl(String userCode, String fileType) {
		// Strips everything from the first "@", so a JID such as "u1@host" becomes "u1"; values
		// without "@" pass through unchanged.
		userCode = userCode != null && userCode.contains("@") ? userCode.substring(0, userCode.indexOf("@")) : userCode;
		StringBuilder paramBuilder = new StringBuilder();
		try {
			// Both query values are URL-encoded as UTF-8; if encoding throws, the trace is printed
			// and only the text appended so far is used.
			paramBuilder.append("?userCode=");
			paramBuilder.append(URLEncoder.encode(userCode, "utf-8"));
			paramBuilder.append("&fileType=");
			paramBuilder.append(URLEncoder.encode(fileType, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint is built on AppStorage.serverHost with an explicit port 80, and the query
		// string is appended after it.
		return "http://" + AppStorage.serverHost + ":80/ioffice/msg/upload.do" + paramBuilder.toString();
	}

	/**
	 * 通知界面更新上传进度
	 */
	static void updateProgress(ChatActivity activity, IMessage message, long timestamp, long progress) {
		// The message and a 0–100 percentage are bundled and posted as handler code 29, so the
		// view update happens on the thread that owns handler rather than the caller's.
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", message);
		bundle.putLong("progress", progress);
		activity.handler.obtainMessage(29, bundle).sendToTarget();
	}

	/**
	 * 上传文件后发送消息
	 * 
	 * @param path 文件路径
	 * @param message 消息
	 */
	final void sendFile(String path, IMessage message) {
		// A null or empty path returns at once, so nothing is uploaded and the message state is
		// left as it is.
		if (path == null || path.equals(""))
			return;
		// The file type is the text after the last dot, e.g. "/sdcard/a.jpg" gives "jpg"; a path
		// without a dot gives the whole path.
		String fileType = path.substring(path.lastIndexOf(".") + 1);
		// The upload runs on a separate ChatSendThread, with the URL built from the current user
		// code.
		new ChatSendThread(this, buildUploadUrl(SettingsUtil.getUserCode(this), fileType), path, message).start();
	}

	/**
	 * 上传文件，成功后保存文件地址并发送消息，失败则标记消息为发送失败
	 * 
	 * @param url 上传地址
	 * @param filePath 本地文件路径
	 * @param message 消息
	 */
	final void sendMessage(String url, String filePath, IMessage message) {
		// This user code keys the MessageDao update in both the success and the failure path.
		String userCode = SettingsUtil.getSetting(this, "usercode", "");
		HttpURLConnection connection = null;
		try {
			File file = new File(filePath);
			// total is captured before streaming so percentages can be computed; a zero-length
			// file skips progress reporting.
			long total = file.length();
			long timestamp = System.currentTimeMillis();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "Android");
			connection.setRequestProperty("Upload-Service", "sns");
			connection.setRequestProperty("content-type", "text/html");
			connection.setRequestProperty("Accept", "*/*");
			// One 1 KB buffer is reused for both the request body and the response body.
			byte[] buffer = new byte[1024];
			InputStream in = new FileInputStream(file);
			OutputStream out = connection.getOutputStream();
			long sent = 0L;
			int read;
			// Streams the file into the request body in chunks of up to 1024 bytes.
			while ((read = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, read);
				sent += read;
				// 图片上传时通知界面更新进度
				if ("image".equals(message.getContentType()) && total > 0L) {
					// Multiplying before dividing keeps integer precision: after 1024 of 2048
					// bytes, 100*1024/2048 = 50, whereas 1024/2048*100 would give 0.
					updateProgress(this, message, timestamp, 100L * sent / total);
				}
			}
			in.close();
			out.close();
			// getResponseCode sends the finished body and waits for the reply; only HTTP 200 is
			// examined, and any other code falls through to the failure state below.
			if (connection.getResponseCode() == 200) {
				InputStream responseIn = connection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int count;
				while ((count = responseIn.read(buffer)) != -1) {
					bytes.write(buffer, 0, count);
				}
				responseIn.close();
				// The whole response is decoded as UTF-8 text and parsed as a JSON object.
				JSONObject json = new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
				String fileUrl = json.optString("fileURL", "");
				// Success needs req_code "1" and a fileURL containing "http"; a missing req_code
				// defaults to "-1", so it counts as failure.
				if ("1".equals(json.optString("req_code", "-1")) && fileUrl.contains("http")) {
					message.setFileUrl(fileUrl);
					messageDao.updateMessage(message, userCode);
					// The message is saved with its server URL before it is sent over XMPP, and
					// then the handler gets code 3.
					XmppManager.getInstance(getApplicationContext()).sendMessage(message);
					handler.sendEmptyMessage(3);
					// Returning here skips the failure update below, while the finally block still
					// disconnects.
					return;
				}
			}
			// Reached when the status is not 200 or the JSON does not signal success.
			message.setState("fail");
		} catch (Exception e) {
			e.printStackTrace();
			// Any I/O or JSON error also marks the message "fail", which later lets showMessage
			// offer a resend.
			message.setState("fail");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Only failures get here: the failed state is saved and code 3 is posted, the same code
		// the success path uses.
		messageDao.updateMessage(message, userCode);
		handler.sendEmptyMessage(3);
	}

	/**
	 * 停止正在播放的语音消息（再次点击正在播放的语音时）并复位动画
	 */
	final void playAudioMessage() {
		// Recreates the player when it is null, which is the case after onDestroy has released it.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		// stop followed by reset returns the player to its idle state, so a later setDataSource is
		// allowed.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
		// The icon of the current voice message goes back to its first frame.
		stopAnimation(playingMessage);
	}

	/**
	 * 复位播放器并从头播放当前语音消息
	 */
	final void resetPlayback() {
		try {
			String path = playingMessage.getFilePath() + "";
			File file = new File(path);
			// Does nothing when the voice file is not present locally.
			if (!file.exists()) {
				return;
			}
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// The icon of the previously played message (selectedMessage) is stopped before the
			// new one starts.
			stopAnimation(selectedMessage);
			// The icon is found by the tag messageId + "voice"; if that row is not on screen,
			// nothing is played.
			ImageView imageView = (ImageView) messageListView.findViewWithTag(playingMessage.getMessageId() + "voice");
			if (imageView != null) {
				AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
				// The completion listener is handed this drawable and view, so it can act on the
				// same icon when playback ends.
				mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this, animationDrawable, imageView));
				FileInputStream in = new FileInputStream(file);
				// reset must come before setDataSource and prepare before start; the stream is
				// closed only after the synchronous prepare has finished reading setup data from
				// its descriptor.
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(in.getFD());
				mediaPlayer.prepare();
				in.close();
				mediaPlayer.start();
				animationDrawable.start();
			}
		} catch (Exception e) {
			// Any player error is printed, and playback simply does not start.
			e.printStackTrace();
		}
	}

	private void stopAnimation(IMessage message) {
		// No-op when there is no message or the list view does not exist yet.
		if (message == null || messageListView == null)
			return;
		ImageView imageView = (ImageView) messageListView.findViewWithTag(message.getMessageId() + "voice");
		AnimationDrawable animationDrawable = imageView != null ? (AnimationDrawable) imageView.getDrawable() : null;
		if (animationDrawable != null) {
			animationDrawable.stop();
			// Showing frame 0 again keeps a stopped icon from freezing mid-animation, and setting
			// the drawable again refreshes the view.
			animationDrawable.selectDrawable(0);
			imageView.setImageDrawable(animationDrawable);
		}
	}

	final void hideBottomPanel() {
		// isShown also requires visible ancestors, so a panel under a hidden parent is left
		// untouched.
		if (moreLayout != null && moreLayout.isShown()) {
			moreLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the decor view's window token, so the keyboard closes whichever view has focus.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 处理消息操作菜单的选择
	 */
	public final void handleMenuItem(String action, IMessage message) {
		// The actions are the exact Chinese labels that showMessage puts in the menu, so both
		// places must change together.
		if ("重新发送".equals(action)) {
			// The message goes back to "waiting" and is written again through addMessage before it
			// is resent.
			message.setState("waiting");
			messageDao.addMessage(message, SettingsUtil.getSetting(this, "usercode", ""));
			// The list entry with the same message id is replaced so the adapter shows the new
			// state; only the first match is replaced, and a null id matches nothing.
			for (int i = 0; i < messages.size(); i++) {
				if (message.getMessageId() != null && message.getMessageId().equals(messages.get(i).getMessageId())) {
					messages.set(i, message);
					adapter.notifyDataSetChanged();
					break;
				}
			}
			try {
				// 文本消息或已有文件地址的消息直接发送，否则重新上传
				if ("text".equals(message.getContentType())
						|| (message.getFileUrl() != null && !"".equals(message.getFileUrl()))) {
					XmppManager.getInstance(getApplicationContext()).sendMessage(message);
				} else {
					// Media without a server URL is uploaded again through sendFile, which does
					// nothing when the local path is empty.
					sendFile(message.getFilePath(), message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("复制消息".equals(action)) {
			// Uses the android.text ClipboardManager, which stores only the message's text
			// content.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(message.getTextContent());
			Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 显示聊天消息长按动作列表
	 */
	public final void showMessage(IMessage message) {
		// Copy is offered only for text messages and resend only for messages in state "fail";
		// when neither applies, no dialog appears.
		List<String> menus = new ArrayList<String>();
		if ("text".equals(message.getContentType())) {
			menus.add("复制消息");
		}
		if ("fail".equals(message.getState()))
			menus.add("重新发送");
		String[] menuArray = menus.toArray(new String[menus.size()]);
		if (menuArray.length > 0) {
			new AlertDialog.Builder(this).setTitle("选择操作")
					.setItems(menuArray, new ChatItemClickListener(this, menuArray, message)).show();
		}
	}

	/**
	 * 收到消息的回调方法
	 */
	@Override
	protected final void onMessage(IMessage message) {
		// A one-to-one message belongs to this screen when its TaJid contains the open chat's
		// taJid; the test is containment, not equality.
		if ("chat".equals(message.getMsgType()) && message.getTaJid() != null
				&& message.getTaJid().contains(taJid + "")) {
			// The message is marked read at once because the chat is open, then handed to a thread
			// and posted to the handler as code 1.
			message.setReadState("readed");
			new ChatActivitySendThread(this, message).start();
			Message msg = handler.obtainMessage(1, message);
			msg.sendToTarget();
		} else if ("groupchat".equals(message.getMsgType()) && message.getGroupName() != null
				&& message.getGroupName().equals(chatType)) {
			// Group messages match on exact group name and get the same read handling, through a
			// different thread class. Messages matching neither branch are ignored here.
			message.setReadState("readed");
			new ChatActivityResendThread(this, message).start();
			Message msg = handler.obtainMessage(1, message);
			msg.sendToTarget();
		}
	}

	/**
	 * 消息发送结果回调：更新列表中同一条消息的状态
	 */
	@Override
	public final void onMessageReceived(IMessage message) {
		if (message == null)
			return;
		// Replaces the entry with the same message id so the adapter redraws its new state; a
		// message with a null id never matches.
		for (int i = 0; i < messages.size(); i++) {
			if (message.getMessageId() != null && message.getMessageId().equals(messages.get(i).getMessageId())) {
				messages.set(i, message);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		// The base class handling runs after the list has been updated.
		super.onMessageReceived(message);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before finishing so it does not stay open over the previous
		// screen.
		if (v == backButton) {
			hideKeyboard();
			finish();
		} else if (v == sendButton) {
			inputText = inputEdit.getText().toString();
			// Blank input is rejected after trimming, but non-blank text is sent untrimmed.
			if (inputText.trim().length() > 0) {
				// Text messages are stored, added to the list and sent, in that order.
				IMessage message = new IMessage();
				message.setMyJid_zh(SettingsUtil.getUserName(this));
				message.setTaJid_zh(talkJid);
				message.createTextMsg(userId, inputText, myJid, taJid, chatType);
				messageDao.addMessage(message, SettingsUtil.getSetting(this, "usercode", ""));
				messages.add(message);
				adapter.notifyDataSetChanged();
				XmppManager.getInstance(getApplicationContext()).sendMessage(message);
			} else {
				Toast.makeText(this, "发送信息不能为空", Toast.LENGTH_SHORT).show();
			}
			// The input box is cleared in both branches.
			inputEdit.setText("");
		} else if (v == voiceToggleButton) {
			// 语音/文本模式切换
			isVoiceMode = !isVoiceMode;
			// Voice mode shows the record button and hides the text box and send button; text mode
			// does the reverse.
			recordButton.setVisibility(isVoiceMode ? View.VISIBLE : View.GONE);
			inputEdit.setVisibility(isVoiceMode ? View.GONE : View.VISIBLE);
			sendButton.setVisibility(isVoiceMode ? View.GONE : View.VISIBLE);
			voiceToggleButton.setImageResource(isVoiceMode ? R.drawable.keyboard_icon : R.drawable.voice_icon2);
			// Posts code -10 or 10 after 200 ms depending on the new mode, then closes the more
			// panel.
			handler.sendEmptyMessageDelayed(isVoiceMode ? -10 : 10, 200);
			hideBottomPanel();
		} else if (v == moreButton) {
			// Toggles the more panel and posts code -10 in either case.
			moreLayout.setVisibility(moreLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
			handler.sendEmptyMessage(-10);
		} else if (v == fileButton) {
			// Request codes 1, 2 and 3 tell file, album and camera results apart in
			// onActivityResult.
			startActivityForResult(new Intent(this, SearchFilesActivity.class), 1);
		} else if (v == albumButton) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
		} else if (v == cameraButton) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3);
		} else if (v == immdButton) {
			// 阅后即焚：确认后把输入框中的文字作为阅后即焚消息发送
			Dialog dialog = new Dialog(this, R.style.MyDialog);
			View view = View.inflate(this, R.layout.dialog_immd_send, null);
			// One listener serves both dialog buttons and holds the dialog so it can act on it.
			ChatSendDialogListener listener = new ChatSendDialogListener(this, dialog);
			view.findViewById(R.id.dialog_button_cancle).setOnClickListener(listener);
			view.findViewById(R.id.dialog_button_Send).setOnClickListener(listener);
			dialog.setContentView(view);
			dialog.show();
		}
	}

	/**
	 * 选择文件、相册图片或拍照后，确认发送
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The file picker must return result code 2 with a "filepath" extra; any other result
			// code is ignored.
			if (requestCode == 1 && resultCode == 2 && data != null) {
				// 本地选择发送文件
				String path = data.getStringExtra("filepath");
				confirmSend(path, false, new ChatFileSendClickListener(this, path));
			} else if (requestCode == 2 && data != null) {
				// 本地选择发送图片
				String path = AppUtils.compressAndSaveImage(imagePath(data.getData()));
				confirmSend(path, true, new ChatImageSendClickListener(this, path));
			} else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
				// 调用系统拍照发送：没有Uri时照片以Bitmap放在"data"中，先保存为jpg
				String path = null;
				// A content Uri is preferred. Otherwise the Bitmap in the "data" extra is written
				// as a JPEG at quality 100 into the app image directory, named by the current
				// milliseconds.
				if (data.getData() != null) {
					path = imagePath(data.getData());
				} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
					File file = new File(IWorkApplication.getImageDir(), System.currentTimeMillis() + ".jpg");
					FileOutputStream out = new FileOutputStream(file);
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					path = file.getAbsolutePath();
				}
				// Both camera cases are compressed before the confirm dialog.
				path = AppUtils.compressAndSaveImage(path);
				confirmSend(path, true, new ChatImageRetryClickListener(this, path));
			}
		} catch (Exception e) {
			// Errors in any branch are only printed, and no dialog is shown.
			e.printStackTrace();
		}
	}

	private String imagePath(Uri uri) {
		// managedQuery lets the activity manage the cursor; the first row's DATA column gives the
		// file path, and getColumnIndexOrThrow throws if that column is absent.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
	}

	/**
	 * 确认发送对话框，显示文件名和图片缩略图（文件显示文件图标）
	 */
	private void confirmSend(String path, boolean image, DialogInterface.OnClickListener listener) {
		// A null or empty path produces no dialog.
		if (path == null || path.length() == 0)
			return;
		File file = new File(path);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_confirmfile, null);
		((TextView) layout.findViewById(R.id.text)).setText(file.getName());
		ImageView imageView = (ImageView) layout.findViewById(R.id.image);
		// A placeholder icon is set first and stays when the image cannot be decoded.
		imageView.setImageResource(image ? R.drawable.ic_launcher : R.drawable.filetype);
		if (image) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Larger files are decoded at reduced size: over 1048576 bytes uses sample size 5,
			// over 512000 uses 3, and anything else uses 1; a 700000-byte file gets 3.
			opts.inSampleSize = file.length() > 1048576 ? 5 : file.length() > 512000 ? 3 : 1;
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			if (bitmap != null) {
				imageView.setImageBitmap(AppUtils.createThumbnail(bitmap));
			}
		}
		// Only the positive button sends, through the given listener; cancel just closes the
		// dialog.
		new AlertDialog.Builder(this).setTitle("确认发送").setView(layout).setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_client);

		// All chat identity comes from the intent: display name, peer JID, own JID, message type
		// and group name.
		talkJid = getIntent().getStringExtra("ShowName");
		taJid = getIntent().getStringExtra("TaJid");
		myJid = getIntent().getStringExtra("MyJid");
		userId = getIntent().getStringExtra("MsgType");
		chatType = getIntent().getStringExtra("GroupName");

		messageDao = new MessageDao(this);

		findViewById(R.id.title_right_button).setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.backIV);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText(talkJid);
		// 右上角按钮: 单聊时进入聊天设置, 群聊时进入群组信息
		ImageView settingButton = (ImageView) findViewById(R.id.top_add_bt);
		if ("chat".equals(userId) || "groupchat".equals(userId)) {
			settingButton.setVisibility(View.VISIBLE);
			settingButton.setImageResource(R.drawable.icon_user);
			settingButton.setOnClickListener(new ChatSettingClickListener(this));
		} else {
			settingButton.setVisibility(View.GONE);
		}

		messageListView = (ListView) findViewById(R.id.formclient_listview);
		adapter = new ChatMessageAdapter(this, messages, messageListView, handler);
		messageListView.setAdapter(adapter);
		messageListView.setOnTouchListener(new ChatTouchHideListener(this));
		inputEdit = (EditText) findViewById(R.id.chat_input_et);
		sendButton = (Button) findViewById(R.id.chat_send_bt);
		sendButton.setOnClickListener(this);
		recordButton = (RecordButton) findViewById(R.id.chat_record_bt);
		// Recordings are saved under the app voice directory and passed to VoiceRecordListener
		// when recording finishes.
		recordButton.setSavePath(IWorkApplication.getVoiceDir());
		recordButton.setOnFinishedRecordListener(new VoiceRecordListener(this));
		voiceToggleButton = (ImageView) findViewById(R.id.chat_voice_iv);
		moreButton = (ImageView) findViewById(R.id.chat_more_iv);
		moreLayout = findViewById(R.id.chat_more_layout);
		fileButton = findViewById(R.id.chat_file_tv);
		albumButton = findViewById(R.id.chat_album_tv);
		cameraButton = findViewById(R.id.chat_camera_tv);
		immdButton = findViewById(R.id.chat_immd_tv);
		// All six extra controls route to onClick, which tells them apart by reference.
		for (View view : new View[] { voiceToggleButton, moreButton, fileButton, albumButton, cameraButton, immdButton }) {
			view.setOnClickListener(this);
		}

		// 读取消息记录并设为已读
		String userCode = SettingsUtil.getUserCode(this);
		List<IMessage> history;
		// Any MsgType other than "groupchat" is treated as one-to-one and loaded by taJid;
		// messages are marked read before they are loaded.
		if ("groupchat".equals(userId)) {
			messageDao.markAsRead(userCode, "groupchat", chatType);
			history = messageDao.getGroupMessages(userCode, chatType);
		} else {
			messageDao.markAsRead(userCode, "chat", taJid);
			history = messageDao.getChatMessages(userCode, taJid);
		}
		// A null history leaves the list empty.
		if (history != null) {
			messages.addAll(history);
		}

		// 收到的语音、图片、文件消息本地文件不存在时重新下载
		for (IMessage message : messages) {
			String type = message.getContentType();
			// Only incoming media whose local file is missing is downloaded again, each in its own
			// MessageDownloadTask that also receives the handler.
			if (("voice".equals(type) || "image".equals(type) || "file".equals(type))
					&& "in".equals(message.getFromFlag())
					&& (message.getFilePath() == null || !new File(message.getFilePath()).exists())) {
				new MessageDownloadTask(this, message, message.getFileUrl(), handler).execute();
			}
		}

		// 转发来的消息（如分享的链接）已指向当前聊天对象，打开时发送一次
		IMessage forward = (IMessage) getIntent().getSerializableExtra("message");
		// Skipped when savedInstanceState exists, so recreating the activity does not save and
		// send the forwarded message a second time.
		if (forward != null && savedInstanceState == null) {
			messageDao.addMessage(forward, userCode);
			messages.add(forward);
			XmppManager.getInstance(getApplicationContext()).sendMessage(forward);
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message; an empty list passes -1.
		messageListView.setSelection(messages.size() - 1);

		// The receiver is created once here but is registered only while the activity is resumed.
		voicePlayReceiver = new ChatMessageReceiver(this);
		mediaPlayer = new MediaPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped only while playing and then released; the field is nulled so later
		// calls create a new player.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with registerReceiver in onResume, because unregistering a receiver
		// that is not registered throws.
		unregisterReceiver(voicePlayReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("action_voice_play_broadcase");
		// Priority 1000 places this receiver early when the voice-play broadcast is delivered in
		// order.
		filter.setPriority(1000);
		registerReceiver(voicePlayReceiver, filter);
	}
}
