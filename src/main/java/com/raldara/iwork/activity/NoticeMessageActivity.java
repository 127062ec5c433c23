/*
 * Shows the current user's stored "normal" notice messages newest first, marks them read and keeps
 * the list current as messages arrive or change state. onCreate loads rows from MessageDao into
 * the shared messages list that backs SystemMessageAdapter, and starts a MessageDownloadTask for
 * each incoming voice, image or file message whose local path lacks "http". Text goes straight to
 * XmppManager, while file and image sends first POST the file to the server, with uploadFile
 * reporting progress and results to the main handler. Voice playback uses one MediaPlayer plus the
 * playingMessage and lastPlayedMessage pair, and a proximity sensor registered in onResume and
 * released in onPause picks speaker or earpiece.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppStorage;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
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
import com.raldara.iwork.adapter.SystemMessageAdapter;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.MessageDownloadTask;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.RecordButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * IWork通知消息界面
 */
public class NoticeMessageActivity extends BaseChatActivity implements
		SensorEventListener, View.OnClickListener {

	/**
	 * Last proximity reading, stored by onSensorChanged and compared with the sensor's maximum
	 * range to choose the audio route.
	 */
	private float proximityValue;

	/* 上一个播放的语音消息类 IMessage */
	IMessage lastPlayedMessage;

	/* 当前播放的语音消息类 IMessage */
	IMessage playingMessage;

	/* 当前聊天窗口的对方姓名 */
	String taNickname = "";

	/* 当前聊天窗口的对方JID */
	String taJid = "";

	/* 当前群名称 */
	String groupName;

	/* 我的JID */
	String myJid;

	/* 我的Code */
	String myUserCode = "";

	/* 当前聊天窗口的列表视图 */
	ListView messageListView;

	/* 当前的聊天消息列表数据 */
	List<IMessage> messages = new ArrayList<IMessage>();

	/* 数据库操作类 */
	MessageDao messageDb;

	/* 录音控件 */
	private RecordButton recordButton;

	/* 文本输入框 */
	EditText inputEdit;

	/* 发送按钮 */
	private Button sendButton;

	/* 聊天模式切换按钮，文本聊天/语音聊天切换 */
	private ImageView voiceToggleButton;

	/* 当前窗口的标题栏右边的按钮,实际点击是查看群信息 */
	private Button groupInfoButton;

	/* 返回按钮 */
	private ImageView backButton;

	/* 更多功能按钮 */
	private ImageView moreButton;

	/* 点击更多功能按钮后，显示的布局 */
	private View moreLayout;

	/* 当前的聊天窗口模式：true为语音聊天，false为文本聊天 */
	boolean isVoiceMode = false;

	/* 当前IWork适配器 */
	SystemMessageAdapter messageAdapter;

	/* 当前聊天页面的主Handler */
	Handler handler = new NoticeMessageHandler(this);

	/* 调用本地发送文件功能按钮 */
	private TextView fileButton;

	/* 调用本地相册按钮 */
	private TextView albumButton;

	/* 更多功能里的，调用摄像头按钮 */
	private TextView cameraButton;

	/* 音频管理器，用于切换扬声器和听筒模式 */
	private AudioManager audioManager = null;

	/* 传感器管理器 */
	private SensorManager sensorManager = null;

	/* 近距离传感器 */
	private Sensor proximitySensor = null;

	/* 语音播放广播接收器 */
	private NewMessageReceiver voicePlayReceiver;

	/* 语音消息播放器 */
	MediaPlayer voicePlayer;

	/**
	 * 构造文件上传的url地址
	 * 
	 * @param userCode 当前用户编码
	 * @param fileType 文件扩展名
	 * @return 上传的URL完整路径
	 */
	private static String buildUploadUrl(String userCode, String fileType) {

		// Drops everything from the first "@" on, so a JID-style code such as "u123@host" becomes
		// "u123"; a null value or one without "@" passes through unchanged.
		userCode = userCode != null && userCode.contains("@") && userCode.indexOf("@") != -1 ? userCode
				.substring(0, userCode.indexOf("@")) : userCode;

		// Builds "?userCode=<code>&fileType=<ext>" with each value URL-encoded as UTF-8, e.g. code
		// "u1" and type "jpg" give "?userCode=u1&fileType=jpg"; if encoding throws, whatever was
		// appended so far is kept and the URL is still returned.
		StringBuilder paramBuilder = new StringBuilder();
		try {

			paramBuilder.append("?");

			paramBuilder.append("userCode=");
			paramBuilder.append(URLEncoder.encode(userCode, "utf-8"));
			paramBuilder.append("&");

			paramBuilder.append("fileType=");
			paramBuilder.append(URLEncoder.encode(fileType, "utf-8"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the host varies, read from AppStorage.serverHost at call time; the scheme, port 80
		// and path are fixed.
		return "http://" + AppStorage.serverHost + ":80/ioffice/msg/upload.do"
				+ paramBuilder.toString();
	}

	private void postRefresh() {
		// Posts an empty message with what -10 to the main handler; both mode toggles in onClick
		// use it after changing the input area.
		handler.sendEmptyMessage(-10);
	}

	/**
	 * 上传文件，成功后保存文件地址并发送消息，失败则标记消息为发送失败
	 * 
	 * @param activity 当前界面
	 * @param url 上传地址
	 * @param filePath 本地文件路径
	 * @param message 消息
	 */
	static void uploadFile(NoticeMessageActivity activity, String url,
			String filePath, IMessage message) {
		// Blocks on network I/O, so it must not run on the UI thread. Every failure path ends the
		// same way: state "fail", what=3 to the handler, and the message row updated under the
		// stored usercode.
		try {
			InputStream in = new FileInputStream(filePath);
			HttpURLConnection connection = null;
			InputStream responseIn = null;
			long sent = 0L;
			try {
				// available() is only an estimate, so when the path is a regular file its real
				// length replaces it as the total used for progress.
				long total = in.available();
				File file = new File(filePath);
				if (file.exists() && file.isFile()) {
					total = file.length();
				}
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				// setFollowRedirects is static, so it changes redirect handling for every
				// HttpURLConnection the process opens later, not only this one.
				HttpURLConnection.setFollowRedirects(true);
				connection.setRequestProperty("User-Agent", "Android");
				connection.setConnectTimeout(10000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Upload-Service", "sns");
				connection.setRequestProperty("content-type", "text/html");
				connection.setRequestProperty("Accept", "*/*");
				// The request body is the raw file bytes, streamed in 1024-byte chunks with no
				// multipart framing; the same buffer is reused later to read the reply.
				byte[] buffer = new byte[1024];
				OutputStream out = connection.getOutputStream();
				int read;
				while ((read = in.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, read);
					sent += read;
					try {
						// 图片上传时通知界面更新进度
						if ("image".equals(message.getContentType()) && total > 0L) {
							// Whole percentage computed in long arithmetic, multiplying before
							// dividing: 3000 of 10000 bytes sent gives 100*3000/10000 = 30. Only
							// image messages with a positive total report, so a zero total never
							// divides.
							long progress = 100L * sent / total;
							Bundle bundle = new Bundle();
							bundle.putSerializable("msg", message);
							bundle.putLong("progress", progress);
							// The handler receives what=29 with a Bundle holding the message under
							// "msg" and the percentage under "progress".
							activity.handler.obtainMessage(29, bundle).sendToTarget();
						}
					} catch (Exception e) {
						// A failed progress post is only logged, so the upload loop carries on.
						e.printStackTrace();
					}
				}
				// Closing the output stream finishes the request body; only then is the response
				// code read.
				in.close();
				out.close();
				connection.getResponseCode();
				if (connection.getResponseCode() == 200) {
					responseIn = connection.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					int count;
					// The whole reply body is collected before parsing, since JSONObject needs the
					// complete text.
					while ((count = responseIn.read(buffer)) != -1) {
						bytes.write(buffer, 0, count);
					}
					String result = new String(bytes.toByteArray(), "UTF-8");
					JSONObject json = new JSONObject(result);
					// Success needs req_code "1" plus a fileURL that contains "http". Any other
					// 200 reply marks the message "fail", posts what=3 and saves it.
					boolean uploaded = false;
					if ("1".equals(json.optString("req_code", "-1"))
							&& json.has("fileURL")) {
						String fileUrl = json.optString("fileURL", "");
						if (fileUrl.contains("http")) {
							// The server URL is stored on the message and written to the database
							// before the XMPP send, so the stored row already carries the URL that
							// goes out.
							message.setFileUrl(fileUrl);
							new MessageDao(activity).updateMessage(message,
									SettingsUtil.getSetting(activity, "usercode", ""));
							XmppManager.getInstance(activity.getApplicationContext())
									.sendMessage(message);
							activity.handler.sendEmptyMessage(3);
							uploaded = true;
						}
					}
					if (!uploaded) {
						message.setState("fail");
						activity.handler.sendEmptyMessage(3);
						new MessageDao(activity).updateMessage(message,
								SettingsUtil.getSetting(activity, "usercode", ""));
					}
					bytes.close();
					Log.i("dev", "result=" + result);
				} else {
					message.setState("fail");
					activity.handler.sendEmptyMessage(3);
					new MessageDao(activity).updateMessage(message,
							SettingsUtil.getSetting(activity, "usercode", ""));
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.setState("fail");
				activity.handler.sendEmptyMessage(3);
				new MessageDao(activity).updateMessage(message,
						SettingsUtil.getSetting(activity, "usercode", ""));
			} finally {
				// Runs on every exit from the inner try, releasing the response stream and the
				// connection after success or failure.
				if (responseIn != null) {
					responseIn.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			// Reached when the file cannot be opened or when closing in the finally block throws.
			message.setState("fail");
			activity.handler.sendEmptyMessage(3);
			new MessageDao(activity).updateMessage(message,
					SettingsUtil.getSetting(activity, "usercode", ""));
			e.printStackTrace();
		}
	}

	private void switchAudioRoute(boolean speaker) {

		// true turns the speakerphone on with MODE_NORMAL and shows a toast only while a voice
		// message is playing; false turns it off, switches to MODE_IN_CALL and replays the current
		// voice from the start through playVoice.
		if (speaker) {

			try {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(AudioManager.MODE_NORMAL);
				if (playingMessage != null && voicePlayer != null
						&& voicePlayer.isPlaying()) {
					Toast.makeText(NoticeMessageActivity.this, "已切换为到扬声器模式",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			try {
				if (audioManager != null) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (playingMessage != null && voicePlayer != null
					&& voicePlayer.isPlaying()) {
				playVoice();
			}
		}
	}

	private void hideMoreLayout() {

		// isShown is also false when an ancestor is hidden, in which case the visibility is left
		// as it is.
		if (moreLayout.isShown()) {
			moreLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 上传文件后发送消息
	 * 
	 * @param path 文件路径
	 * @param message 消息
	 */
	final void uploadFileAndSend(String path, IMessage message) {
		// A null or empty path returns without starting any upload, so the message keeps whatever
		// state it already had.
		if (path == null || path.equals(""))
			return;
		
		// Extension is the text after the last dot: "/sdcard/a.b/pic.jpg" gives "jpg"; with no dot
		// lastIndexOf returns -1 and the whole path is used.
		String fileType = path.substring(path.lastIndexOf(".") + 1);

		new DeferredSendThread(this, buildUploadUrl(myUserCode, fileType),
				path, message).start();
	}

	/**
	 * 播放当前语音
	 */
	final void playVoice() {

		try {
			// playingMessage must be set before calling; a null file path becomes the text "null",
			// which fails the exists check and returns.
			String path = playingMessage.getFilePath() + "";
			File wavFile = new File(path);
			if ("".equals(path) || !wavFile.exists()) {
				return;
			}

			if (voicePlayer == null) {
				voicePlayer = new MediaPlayer();
			}

			// A playing player is stopped and reset so it can take a new data source.
			if (voicePlayer.isPlaying()) {
				voicePlayer.stop();
				voicePlayer.reset();
			}

			// When a different message is chosen, the previous message's voice icon, found by the
			// tag messageId + "voice", is stopped and set back to frame 0.
			if (messageListView != null && lastPlayedMessage != null
					&& !playingMessage.getMessageId().equals(lastPlayedMessage.getMessageId())) {
				
				ImageView lastImageView = (ImageView) messageListView.findViewWithTag(lastPlayedMessage.getMessageId() + "voice");
				AnimationDrawable lastAnimationDrawable = lastImageView != null ? (AnimationDrawable) lastImageView.getDrawable() : null;
				if (lastImageView != null && lastAnimationDrawable != null) {
					lastAnimationDrawable.stop();
					lastAnimationDrawable.selectDrawable(0);
					lastImageView.setImageDrawable(lastAnimationDrawable);
				}
			}
			
			voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			ImageView imageView = (ImageView) messageListView
					.findViewWithTag(playingMessage.getMessageId() + "voice");
			File file = new File(path);

			// Playback starts only if the file exists and the message's icon is currently in the
			// list view; otherwise nothing plays. The completion listener receives this icon and
			// its animation.
			if (file.exists() && imageView != null) {
				final AnimationDrawable animationDrawable = (AnimationDrawable) imageView
						.getDrawable();
				voicePlayer
						.setOnCompletionListener(new PlaybackCompletionListener(this, animationDrawable, imageView));

				// Errors while preparing are only logged; the start() that follows may then throw,
				// which the outer catch logs, so the animation does not start.
				try {
					FileInputStream in = new FileInputStream(file);
					voicePlayer.reset();
					voicePlayer.setDataSource(in.getFD());
					voicePlayer.prepare();
				} catch (Exception e) {
					e.printStackTrace();
				}

				voicePlayer.start();
				animationDrawable.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止当前语音播放并复位动画
	 */
	static void stopVoice(NoticeMessageActivity activity) {
		// playingMessage must be non-null whenever messageListView is set, because its id builds
		// the tag of the icon to reset.
		if (activity.voicePlayer == null) {
			activity.voicePlayer = new MediaPlayer();
		}
		if (activity.voicePlayer.isPlaying()) {
			activity.voicePlayer.stop();
			activity.voicePlayer.reset();
		}
		if (activity.messageListView != null) {
			ImageView imageView = (ImageView) activity.messageListView
					.findViewWithTag(activity.playingMessage.getMessageId() + "voice");
			AnimationDrawable animationDrawable = imageView != null ? (AnimationDrawable) imageView.getDrawable() : null;
			if (imageView != null && animationDrawable != null) {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
				imageView.setImageDrawable(animationDrawable);
			}
		}
	}

	/**
	 * 处理消息操作菜单的选择
	 */
	public final void onMessageMenuAction(String action, IMessage message) {

		// Action strings are the same labels showMessageMenu adds. Resend sets the state to
		// "waiting", stores it again and replaces the matching list entry by message id before
		// sending.
		if ("重新发送".equals(action)) {

			message.setState("waiting");
			messageDb.addMessage(message, SettingsUtil.getSetting(
					NoticeMessageActivity.this, "usercode", ""));

			for (int i = 0; i < messages.size(); i++) {
				if (message.getMessageId() != null
						&& message.getMessageId().equals(
								messages.get(i).getMessageId())) {
					messages.set(i, message);
					if (messageAdapter != null) {
						messageAdapter.notifyDataSetChanged();
					}
					break;
				}
			}

			try {
				// Text messages, and non-text messages that already have a non-empty file URL, go
				// straight to XMPP; the rest are uploaded from their local path first.
				if ("text".equals(message.getContentType())
						|| (!"text".equals(message.getContentType()) && message
								.getFileUrl() != null && !"".equals(message
								.getFileUrl()))) {

					XmppManager xmppManager = XmppManager
							.getInstance(getApplicationContext());
					xmppManager.sendMessage(message);

				} else {
					uploadFileAndSend(message.getFilePath(), message);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("复制消息".equals(action)) {

			// The clipboard service returns android.content.ClipboardManager, a subclass of the
			// older android.text.ClipboardManager, so this cast and setText work.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(message.getTextContent());

			Toast.makeText(NoticeMessageActivity.this, "已复制到剪切板",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 收到消息的回调方法
	 */
	@Override
	protected final void onMessage(IMessage message) {

		if (message != null) {
			// 新收到的通知消息设为已读并加到列表最前面；聊天消息留给聊天界面。A null groupName is
			// compared as the text "null".
			if ("normal".equals(message.getMsgType())) {
				message.setReadState("readed");
				new ResendMessageThread(this, message).start();

				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = message;
				msg.sendToTarget();
			} else if ("groupchat".equals(message.getMsgType())
					&& message.getGroupName() != null
					&& message.getGroupName().contains(groupName + "")) {
				// The group test is a substring match: groupName "sales" also matches a group
				// named "sales-east".
				message.setReadState("readed");
				new RetryMessageThread(this, message).start();

				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = message;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 消息接受回调方法
	 * 
	 * @param message 消息
	 */
	@Override
	public final void onMessageReceived(IMessage message) {

		if (message != null) {

			// Only an entry already in the list, matched by message id, is replaced, so delivery
			// or failure states show; unknown messages are not added, and a null message returns
			// before super is called.
			for (int i = 0; i < messages.size(); i++) {

				if (message.getMessageId() != null
						&& message.getMessageId().equals(
								messages.get(i).getMessageId())) {
					messages.set(i, message);
					if (messageAdapter != null) {
						messageAdapter.notifyDataSetChanged();
					}
					break;

				}
			}

		} else {
			return;
		}

		super.onMessageReceived(message);
	}

	/**
	 * 显示聊天窗口点击动作列表
	 * 
	 * @param message 当前消息实例
	 */
	public final void showMessageMenu(final IMessage message) {
		// Text messages get "复制消息" and failed messages get "重新发送", so a failed text gets both; a
		// sent non-text message gets none and no dialog is shown.
		List<String> menus = new ArrayList<String>();
		if ("text".equals(message.getContentType())) {
			menus.add("复制消息");
		}
		if ("fail".equals(message.getState()))
			menus.add("重新发送");

		final String[] menuArray = menus.toArray(new String[menus.size()]);
		if (menuArray.length > 0) {
			new AlertDialog.Builder(this)
					.setTitle("选择操作")
					.setItems(menuArray,
							new ChoiceClickListener(this, menuArray, message))
					.show();

		}
	}

	/**
	 * Accuracy changes are ignored; only the values in onSensorChanged drive the audio route.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * 点击聊天窗口的 + 号后的动作
	 * <p>
	 * 可以发送图片，照相，发送文件
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes match onClick: 1 is the SearchFilesActivity picker, 2 the gallery and 3
		// the camera. The file branch accepts only result code 2 with a "filepath" extra.
		super.onActivityResult(requestCode, resultCode, data);
		//本地选择发送文件
		if (requestCode == 1 && resultCode == 2 && data != null) {
			String filepath = data.getStringExtra("filepath");
			if (filepath.length() > 0) {
				final File file = new File(filepath);
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_confirmfile, null);
				TextView textView = (TextView) layout.findViewById(R.id.text);
				ImageView imageView = (ImageView) layout.findViewById(R.id.image);
				textView.setText(file.getName());
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.filetype));
				final String fpath = filepath;
				new AlertDialog.Builder(this).setTitle("确认发送").setView(layout).setPositiveButton("确定", new FileSendClickListener(this, fpath))
											.setNegativeButton("取消", null).show();
			}
		} else if (requestCode == 2 && data != null) {
			//本地选择发送图片
			try {
				// The gallery Uri is turned into a file path through the MediaStore DATA column;
				// the image is then compressed and saved by AppUtils, and an empty returned path
				// shows no dialog.
				Uri uri = data.getData();
				Cursor cursor = managedQuery(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String imgPath = cursor.getString(columnIndex);
				if (imgPath != null && !"".equals(imgPath)) {
					final String path = AppUtils.compressAndSaveImage(imgPath);
					if (path.length() > 0) {
						final File file = new File(path);
						LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_confirmfile, null);
						TextView textView = (TextView) layout.findViewById(R.id.text);
						ImageView imageView = (ImageView) layout.findViewById(R.id.image);
						textView.setText(file.getName());
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// inSampleSize comes from the compressed file's size: over 1048576 bytes
						// gives 5, over 512000 gives 3, else 1; e.g. a 700000-byte file is decoded
						// with 3 for the preview only.
						if (file.length() > 1048576) {
							opts.inSampleSize = 5;
						} else if (file.length() > 512000) {
							opts.inSampleSize = 3;
						} else {
							opts.inSampleSize = 1;
						}

						Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
						if (bitmap != null) {
							imageView.setImageBitmap(AppUtils.createThumbnail(bitmap));
						} else {
							imageView.setImageResource(R.drawable.ic_launcher);
						}
						new AlertDialog.Builder(this).setTitle("确认发送").setView(layout).setPositiveButton("确定", new ImageSendClickListener(this, path))
													.setNegativeButton("取消", null).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 3) {
			//调用系统拍照发送
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The camera either returns a content Uri or, without one, a Bitmap under the
				// "data" extra.
				Object obj;
				Bundle bundle = data.getExtras() != null ? data.getExtras() : new Bundle();
				for (String key : bundle.keySet()) {
					obj = bundle.get(key);
					obj.getClass().getName();
				}
				Uri uri = data.getData();
				String tempPath = null;
				Bitmap image = null;
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_confirmfile, null);
				TextView textView = (TextView) layout.findViewById(R.id.text);
				ImageView imageView = (ImageView) layout.findViewById(R.id.image);
				// With no Uri, the Bitmap is written as a quality-100 JPEG named by the current
				// time in milliseconds into the image directory, which is created if missing.
				if (uri == null) {
					obj = data.getExtras().get("data");
					if (obj instanceof Bitmap) {
						image = (Bitmap) obj;
						File path = new File(IWorkApplication.getImageDir());
						if (!path.exists()) {
							path.mkdirs();
						}
						File file = new File(path, System.currentTimeMillis() + ".jpg");
						FileOutputStream out = null;
						try {
							if (!file.exists()) {
								file.createNewFile();
							}
							out = new FileOutputStream(file);
							image.compress(Bitmap.CompressFormat.JPEG, 100, out);
							tempPath = file.getAbsolutePath();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
								}
							}
						}
					}

				} else {
					Cursor cursor = managedQuery(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					tempPath = cursor.getString(columnIndex);
					// An empty path from the Uri returns without a dialog.
					if (tempPath == null || "".equals(tempPath))
						return;
				}

				final String path = AppUtils.compressAndSaveImage(tempPath);
				if (path.length() > 0) {
					final File file = new File(path);
					textView.setText(file.getName());
					BitmapFactory.Options opts = new BitmapFactory.Options();
					if (file.length() > 1048576) {
						opts.inSampleSize = 5;
					} else if (file.length() > 512000) {
						opts.inSampleSize = 3;
					} else {
						opts.inSampleSize = 1;
					}

					image = BitmapFactory.decodeFile(path, opts);
				}

				// If no image was decoded, the launcher icon stands in for the preview and the
				// dialog is still shown.
				if (image != null) {
					imageView.setImageBitmap(AppUtils.createThumbnail(image));
				} else {
					imageView.setImageResource(R.drawable.ic_launcher);
				}
				new AlertDialog.Builder(this).setTitle("确认发送").setView(layout).setPositiveButton("确定", new ImageResendClickListener(this, path))
											.setNegativeButton("取消", null).show();

			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		//点击左上角返回按钮
		if (v == backButton) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(NoticeMessageActivity.this.getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
			// The soft keyboard is hidden first so it does not stay open over the previous screen.
			NoticeMessageActivity.this.finish();
			return;
		} else if (v == groupInfoButton) {
			//点击右上角
			startActivity(new Intent(this, GroupInfoActivity.class));
			return;
		} else if (v == voiceToggleButton) {
			// 语音/文本模式切换按钮的点击事件
			if (!isVoiceMode) {
				// Voice mode shows the record button and hides the text box and send button; text
				// mode below reverses this and gives focus to the text box.
				isVoiceMode = true;
				recordButton.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.GONE);
				sendButton.setVisibility(View.GONE);
				voiceToggleButton.setImageResource(R.drawable.keyboard_icon);
				postRefresh();
				hideMoreLayout();
			} else {
				isVoiceMode = false;
				recordButton.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.VISIBLE);
				voiceToggleButton.setImageResource(R.drawable.voice_icon2);
				inputEdit.setFocusableInTouchMode(true);
				inputEdit.requestFocus();
				// Posts what=10 to the handler 200 ms later, after focus has been requested.
				handler.sendEmptyMessageDelayed(10,
						200);
				hideMoreLayout();
			}
			return;
		} else if (v == moreButton) {
			//更多按钮
			moreLayout.setVisibility(moreLayout.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			// Toggles between GONE and VISIBLE, so a panel that is INVISIBLE is set to GONE.
			postRefresh();

			return;

		} else if (v == fileButton) {
			//选择文件按钮
			Intent intent = new Intent(this, SearchFilesActivity.class);
			// The request codes 1, 2 and 3 used here are the ones onActivityResult branches on.
			startActivityForResult(intent, 1);

			return;
		}

		else if (v == albumButton) {
			//相册按钮
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 2);

			return;

		} else if (v == cameraButton) {
			//照相按钮
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 3);
			return;

		} else if (v == sendButton) {
			//发送按钮
			String content = inputEdit.getText().toString();
			// Empty text only shows a toast; the input box is cleared in both cases.
			if (content.length() > 0) {
				IMessage iMessage = new IMessage();
				iMessage.setMyJid_zh(SettingsUtil.getUserName(this));
				iMessage.setTaJid_zh(taNickname);
				iMessage.createTextMsg(myJid, content, myUserCode, taJid,
						groupName);
				messageDb.addMessage(iMessage, SettingsUtil.getSetting(this,
						"usercode", ""));
				// New messages go in at index 0, matching the newest-first order; the row is
				// stored before the XMPP send, so a failed send still leaves it in the list.
				messages.add(0, iMessage);
				messageAdapter.notifyDataSetChanged();
				try {
					XmppManager xmppManager = XmppManager
							.getInstance(getApplicationContext());
					xmppManager.sendMessage(iMessage);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "发送信息不能为空", Toast.LENGTH_SHORT).show();
			}

			inputEdit.setText("");

			return;

		}

	}

	/**
	 * Activity onCreate方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

		setContentView(R.layout.chat_client);

		messageDb = new MessageDao(this);

		groupInfoButton = (Button) findViewById(R.id.title_right_button);// 标题栏右边的按钮
		groupInfoButton.setVisibility(View.GONE);
		findViewById(R.id.chat_tools_layout).setVisibility(View.GONE);

		backButton = (ImageView) findViewById(R.id.backIV);
		backButton.setOnClickListener(this);// 绑定返回按钮的点击事件

		ImageView addButton = (ImageView) findViewById(R.id.top_add_bt);
		addButton.setVisibility(View.VISIBLE);
		addButton.setImageResource(R.drawable.ic_iwork_historymessage);
		addButton.setOnClickListener(new OpenHistoryClickListener(this));

		((TextView) findViewById(R.id.title_tv)).setText("消息通知");

		messageListView = (ListView) findViewById(R.id.formclient_listview);
		messageAdapter = new SystemMessageAdapter(this, messages, (byte) 0);
		messageListView.setAdapter(messageAdapter);

		messageListView.setStackFromBottom(false);

		// 消息列表绑定监听器，可以点击和长按消息实例弹出处理选项
		messageAdapter.setListener(new MessageActionHandler(this));

		// 读取所有消息记录设置已读
		messageDb.markAsRead(SettingsUtil.getUserCode(this),
				"normal", null);

		// 读取消息记录
		List<IMessage> allMessages = messageDb.getMessagesByType(
				SettingsUtil.getUserCode(this), "normal");
		messages.addAll(allMessages);

		// 如果消息包含音频、图片、文档类型，并且，消息为接受消息、并且文件路径为null或者不包含http，则触发文件下载请求
		for (int i = 0; i < messages.size(); i++) {

			// Downloads start only for incoming voice, image or file messages whose file path is
			// null or lacks "http"; each type builds the same task with the message's file URL and
			// the main handler.
			if (("voice".equals(messages.get(i).getContentType())
					|| "image".equals(messages.get(i).getContentType()) || "file"
						.equals(messages.get(i).getContentType()))
					&& "in".equals(messages.get(i).getFromFlag())
					&& (messages.get(i).getFilePath() == null || (messages.get(
							i).getFilePath() != null && !messages.get(i)
							.getFilePath().contains("http")))) {
				final IMessage imessage = messages.get(i);
				if (imessage != null) {

					MessageDownloadTask task = null;
					if ("voice".equals(imessage.getContentType())) {
						task = new MessageDownloadTask(this, imessage,
								imessage.getFileUrl(), handler);
						task.execute();
					} else if ("image".equals(imessage.getContentType())) {
						task = new MessageDownloadTask(this, imessage,
								imessage.getFileUrl(), handler);
						task.execute();
					} else if ("file".equals(imessage.getContentType())) {
						task = new MessageDownloadTask(this, imessage,
								imessage.getFileUrl(), handler);
						task.execute();
					}
				}
			}

		}

		// A single notify after the loop refreshes the list once for all loaded messages.
		messageAdapter.notifyDataSetChanged();// 重新加载IWork消息列表

		// 初始化音频、传感器、语音广播类
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The default proximity sensor is looked up once here and reused for registration in
		// onResume and for the range check in onSensorChanged.
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		voicePlayReceiver = new NewMessageReceiver(this);

		// Created here so stopVoice and onDestroy find a player.
		voicePlayer = new MediaPlayer();

	}

	/**
	 * Activity onDestroy方法
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		// A playing player is stopped and reset, then the field is cleared so later calls see
		// null.
		if (voicePlayer == null) {
			voicePlayer = new MediaPlayer();
		}
		if (voicePlayer.isPlaying()) {
			voicePlayer.stop();
			voicePlayer.reset();
		}
		voicePlayer = null;
	}

	/**
	 * Activity onPause方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Undoes the registrations made in onResume; the receiver must be registered when this
		// runs, since unregisterReceiver throws for an unknown receiver.
		sensorManager.unregisterListener(this);
		unregisterReceiver(voicePlayReceiver);
	}

	/**
	 * Activity onResume方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);

		IntentFilter filter = new IntentFilter(
				"action_voice_play_broadcase");
		// Priority 1000 puts this receiver early when the broadcast is sent as an ordered
		// broadcast.
		filter.setPriority(1000);
		registerReceiver(voicePlayReceiver, filter);
	}

	/**
	 * 听筒和扬声器模式切换
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		proximityValue = event.values[0];

		Log.v("dev", "-->  " + proximityValue + "  |  "
				+ proximitySensor.getMaximumRange());
		// Readings at or above the maximum range count as far and pick the speaker; anything
		// nearer picks the earpiece, e.g. with a maximum of 5.0 a reading of 5.0 selects the
		// speaker and 0.0 the earpiece.
		if (proximityValue >= proximitySensor.getMaximumRange()) {
			switchAudioRoute(true);
		} else {
			switchAudioRoute(false);
		}
	}
}
