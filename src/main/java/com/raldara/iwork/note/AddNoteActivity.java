/*
 * Shows one note, or lets the user create or edit one, where the note body is HTML with embedded
 * image and audio tags. onCreate picks new or existing mode (isNew), either requests the note by
 * id or shows the note passed in the intent, and always requests the list of note classes. Gallery
 * picks (request 2), camera shots (request 3) and voice recordings end in a confirmation dialog or
 * callback that hands a file path on for upload. uploadFile posts the file and reports to handler
 * with message 2 carrying an HTML fragment, or message 0 on any failure. Audio playback shares
 * mediaPlayer, the second counters, stepWidth and the indicator layout params with the handler's
 * message 5, and the changed flag decides what onBackPressed returns.
 */
package com.raldara.iwork.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.module.NoteClassModel;
import com.raldara.iwork.module.NoteModel;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.net.ProgressMultipartEntity;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ImageUtil;
import com.raldara.iwork.util.LogFileUtil;
import com.raldara.iwork.util.ObjectFileUtils;
import com.raldara.iwork.view.RecordImageButton;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;
import com.http.download.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * View fields stay null until onCreate looks them up; the static helpers take the activity as a
 * parameter and read or write its package-private fields directly.
 */
public class AddNoteActivity extends IActivity implements View.OnClickListener {
	/**
	 * 图片按钮
	 */
	private ImageView pictureButton;
	/**
	 * 拍照按钮
	 */
	private ImageView cameraButton;
	/**
	 * 停止播放按钮
	 */
	private ImageView stopButton;
	/**
	 * 发送按钮
	 */
	private ImageView sendButton;
	
	/**
	 * Set from the intent extra "note" in onCreate; null means a new note, and the share path for
	 * request 6 only runs when it is non-null.
	 */
	NoteModel note;
	/**
	 * Labelled "保存" when isNew and "编辑" otherwise; its clicks go to SaveEditClickListener.
	 */
	TextImageView rightMenu;
	
	TextView classView;
	
	/**
	 * Records into the voice directory set in onCreate and reports finished recordings to
	 * RecordCallback.
	 */
	private RecordImageButton recordButton;
	
	private TextView titleView;
	/**
	 * The read-only contentView and the editable contentEdit both receive the same spanned HTML in
	 * showNote; only one of them is visible at a time.
	 */
	TextView contentView;
	private TextView labelsView;
	/**
	 * Both time views show mm:ss text built by formatTime.
	 */
	TextView currentTimeView;
	TextView endTimeView;
	EditText titleEdit;
	EditText contentEdit;
	EditText labelsEdit;
	
	private ImageView selectClassButton;
	
	/**
	 * 是否新建笔记,如果为新建,则编辑框可编辑
	 */
	boolean isNew = false;
	
	/**
	 * 底部选择view
	 */
	View bottomOptionsLayout;
	/**
	 * 语音播放对象
	 */
	MediaPlayer mediaPlayer;
	/**
	 * 语音播放布局
	 */
	View audioPlayLayout;
	
	/**
	 * Progress bar whose width playAudio resets to 0; it is sized against maxIndicateWidth in
	 * steps of stepWidth.
	 */
	View indicateView;
	
	/**
	 * 笔记类别
	 */
	List<NoteClassModel> classes;
	/**
	 * 类别名称列表
	 */
	String[] classNames;
	/**
	 * 选中类别id
	 */
	String classId;
	
	/**
	 * 笔记content
	 */
	private String noteContent;
	/**
	 * 笔记标签
	 */
	String labelText;
	/**
	 * Created lazily by showProgress and then reused, so there is at most one loading dialog per
	 * activity.
	 */
	private Dialog progressDialog = null;

	private AudioManager audioManager = null;
	
	/**
	 * 笔记已经改变
	 */
	boolean changed = false;
	
	/**
	 * 当前播放的时间(秒)
	 */
	int currentSeconds = 0;
	/**
	 * 音频文件总时长(秒)
	 */
	int durationSeconds = 0;
	
	/**
	 * Cached from indicateView in playAudio so that its width can be changed and set back later.
	 */
	ViewGroup.LayoutParams indicatorLayoutParams;
	
	/**
	 * 蓝色指示器最大长度
	 */
	int maxIndicateWidth = 0;
	/**
	 * 每次增长(减少)宽度
	 */
	int stepWidth = 0;
	
	/**
	 * This class sends it what codes 0 (failure, sometimes with a text), 2 (uploaded HTML
	 * fragment) and 5 (playback tick).
	 */
	Handler handler = new AddNoteHandler(this);
	/**
	 * Recycled, cleared and set to null in onDestroy, so nothing may use it after the activity is
	 * destroyed.
	 */
	Hashtable<String, Bitmap> bitmapCache = new Hashtable<String, Bitmap>();
	/**
	 * Passed to Html.fromHtml in showNote to supply drawables for the img tags in the note
	 * content.
	 */
	Html.ImageGetter imageGetter = new NoteImageGetter(this);
	
	/**
	 * 将内容中的字符实体还原,并为图片和语音标签添加点击事件
	 */
	static String formatContentHtml(String html) {
		// Decimal character references with 3 to 5 digits are turned back into characters, e.g.
		// "&#20013;" becomes char 20013; each match replaces the first identical text still left
		// in result.
		Matcher entityMatcher = Pattern.compile("&#([0-9]{3,5});").matcher(html);
		// Entity decoding works on result, while the img loop below matches against the untouched
		// html and rewrites each tag it finds inside result.
		String result = html;
		while (entityMatcher.find()) {
			result = result.replaceFirst(entityMatcher.group(),
					Character.valueOf((char) AppUtils.parseIntSafe(entityMatcher.group(1))).toString());
		}
		
		Matcher imgMatcher = Pattern.compile("(<img\\s+src=\"([^\"]+)\")[^>]*>").matcher(html);
		while (imgMatcher.find()) {
			String tag = imgMatcher.group();
			String tagStart = imgMatcher.group(1);
			String src = imgMatcher.group(2);
			// Tags that already carry a clickImg('open or clickImg("open handler are skipped, so
			// formatting the same content twice does not add a second handler.
			if (!tag.contains("clickImg('open") && !tag.contains("clickImg(\"open")) {
				if (src != null && src.startsWith("http")) {
					result = result.replaceFirst(Pattern.quote(tag), Matcher.quoteReplacement(tagStart
							+ " onclick=\"clickImg('openimage:" + src
							+ "')\" name=\"img\" width=\"80px\" height=\"80px\" />"));
					continue;
				}
				// Any src not starting with "http" is treated as audio: src="audio:x.amr" yields
				// onclick openaudio:x.amr, id x.amr and a 50px size; Pattern.quote and
				// quoteReplacement keep $ and backslashes in tags literal.
				String audioSrc = src.replace("audio:", "");
				result = result.replaceFirst(Pattern.quote(tag), Matcher.quoteReplacement(tagStart
						+ " onclick=\"clickImg('openaudio:" + audioSrc
						+ "')\" name=\"audio\" width=\"50px\" height=\"50px\" id=\"" + audioSrc + "\" />"));
			}
		}
		return result;
	}
	
	/**
	 * 下载语音文件到本地
	 */
	static void downloadAudio(AddNoteActivity activity, String url) {
		if (!TextUtils.isEmpty(url)) {
			// A null or empty url does nothing; ImageSaveTask is given the activity, the url and
			// the local cache path to handle the finished download.
			String localPath = AppStorage.buildCachedFilePath(url);
			new FileDownloader().download(url, localPath, new ImageSaveTask(activity, url, localPath));
		}
	}
	
	/**
	 * 上传附件,成功后将对应的html发送给handler
	 */
	static void uploadFile(AddNoteActivity activity, String url, String path) {
		try {
			// client.execute blocks until the server answers, so this belongs off the main thread;
			// results reach the activity only through handler messages.
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			File file = new File(path);
			file.length();
			ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
					new AddNoteEmptyListener(activity));
			// The multipart body holds two parts: the user id as UTF-8 text and the file itself
			// under "attachFile".
			multipartEntity.addPart("userId", new StringBody(IWorkApplication.getInstance().getUserId2(),
					Charset.forName("utf-8")));
			multipartEntity.addPart("attachFile", new FileBody(file));
			post.setEntity(multipartEntity);
			HttpResponse response = client.execute(post);
			HttpEntity responseEntity = response.getEntity();
			int statusCode = response.getStatusLine().getStatusCode();
			// Success needs both HTTP 200 and req_code "1"; any other status, any other req_code
			// and any exception fall through to message 0 below.
			if (statusCode == 200) {
				String result = EntityUtils.toString(responseEntity, "utf-8");
				JSONObject object = new JSONObject(result);
				String reqCode = object.optString("req_code");
				if ("1".equals(reqCode)) {
					// fileURL is HTML-encoded because it is placed inside a single-quoted src
					// attribute.
					String fileUrl = TextUtils.htmlEncode(object.optString("fileURL"));
					String html;
					// Images get a plain src, and every other file gets an "audio:" prefix, which
					// formatContentHtml later turns into an openaudio handler.
					if (AppUtils.isImageFile(path)) {
						html = "<br/><img src='" + fileUrl + "' onclick='clickvi()'/><br/>";
					} else {
						html = "<br/><img src='audio:" + fileUrl + "' onclick='clickimg()'/><br/>";
					}
					activity.handler.sendMessage(activity.handler.obtainMessage(2, html));
					return;
				}
				LogFileUtil.writeLog("req_code=" + reqCode + "\n\n");
			} else {
				LogFileUtil.writeLog(statusCode + "    "
						+ response.getStatusLine().getReasonPhrase() + "\n\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogFileUtil.writeLog(LogFileUtil.formatException(e));
		}
		// Failure message with no obj attached; the return above skips it on success.
		activity.handler.sendMessage(activity.handler.obtainMessage(0));
	}
	
	/**
	 * 新建或更新笔记
	 */
	static void saveNote(AddNoteActivity activity, String noteId, String title, String content, String labels) {
		// Title and content must both be non-empty; labels may be empty. A null noteId selects
		// addNote.do and any other value selects updateNote.do.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
			String path = noteId == null ? "/note/addNote.do" : "/note/updateNote.do";
			HttpRequest request = new HttpRequest(path);
			Map<String, String> params = AppStorage.buildRequestParams();
			params.put("noteTitle", title);
			params.put("noteContent", content);
			params.put("labels", labels);
			// classId is the activity's current class, set by showNote from the loaded note; it is
			// sent even when still null.
			params.put("classId", activity.classId);
			// An empty-string noteId goes to updateNote.do without a noteId parameter.
			if (!TextUtils.isEmpty(noteId)) {
				params.put("noteId", noteId);
			}
			request.setParams(params);
			request.setCallback(new NoteContentCallback(activity));
			request.start();
			// The reply goes to NoteContentCallback; the loading dialog is shown right after the
			// request starts.
			activity.showProgress();
		} else {
			Toast.makeText(activity.getApplicationContext(), "标题或内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 返回秒数显示时间
	 */
	static String formatTime(int time){
		// For example, 125 seconds gives "02:05"; minutes are not folded into hours, so 3725 gives
		// "62:05".
		int minute = time / 60;
		int second = time % 60;
		
		String minuteStr = minute < 10 ? "0" + minute : minute + "";
		String secondStr = second < 10 ? "0" + second : second + "";
		
		return minuteStr + ":" + secondStr;
	}
	
	/**
	 * 显示加载状态
	 */
	final void showProgress() {
		// Repeated calls reuse one dialog and show it only once, so a single hideProgress
		// dismisses it even after several requests each called this.
		if (null == progressDialog) {
			progressDialog = AppUtils
					.createLoadingDialog(this);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	/**
	 * 关闭声音播放
	 */
	final void stopPlaying(){
		// Does nothing when no player exists; otherwise it stops only a playing player, drops the
		// reference, cancels any pending tick 5, hides the play bar and, for new notes, brings
		// back the bottom options that playAudio hid.
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
				mediaPlayer.reset();
			}
			mediaPlayer = null;
			
			handler.removeMessages(5);
			
			audioPlayLayout.setVisibility(View.GONE);
			
			if(isNew){
				bottomOptionsLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 后台线程上传附件
	 */
	static void uploadAttachment(AddNoteActivity activity, String path) {
		// A null or empty path is ignored; uploads always go to port 80 on AppStorage.serverHost.
		if (path != null && !path.equals("")) {
			new UpdateNoteThread(activity, "http://" + AppStorage.serverHost + ":80/ioffice/msg/upload.do", path).start();
			activity.showProgress();
		}
	}
	
	static void markChanged(AddNoteActivity activity) {
		// onBackPressed reads this flag to decide whether to report RESULT_OK.
		activity.changed = true;
	}
	
	/**
	 * 播放本地语音文件
	 */
	static void playAudio(AddNoteActivity activity, String path) {
		// One player is reused across calls; a missing file or empty path leaves the player and
		// the UI untouched.
		try {
			File file = new File(path);
			if (!"".equals(path) && file.exists()) {
				if (activity.mediaPlayer == null) {
					activity.mediaPlayer = new MediaPlayer();
				}
				if (activity.mediaPlayer.isPlaying()) {
					activity.mediaPlayer.stop();
					activity.mediaPlayer.reset();
				}
				activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				File audioFile = new File(path);
				if (audioFile.exists()) {
					activity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(activity));
					FileInputStream stream = null;
					try {
						stream = new FileInputStream(audioFile);
						// reset returns the player to the idle state, which setDataSource
						// requires; the stream can be closed once prepare returns because the
						// player no longer needs the caller's descriptor.
						activity.mediaPlayer.reset();
						activity.mediaPlayer.setDataSource(stream.getFD());
						activity.mediaPlayer.prepare();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (stream != null) {
							stream.close();
						}
					}
					activity.currentSeconds = 0;
					// Duration is rounded to the nearest second: 2499 ms gives 2 and 2500 ms gives
					// 3.
					activity.durationSeconds = (activity.mediaPlayer.getDuration() + 500) / 1000;
					activity.mediaPlayer.start();
					activity.audioPlayLayout.setVisibility(View.VISIBLE);
					// A zero duration would divide by zero, so it gets stepWidth 0; otherwise
					// integer division is used, e.g. 320 px over 7 s gives 45 px per tick.
					if (activity.durationSeconds == 0) {
						activity.stepWidth = 0;
					} else {
						activity.stepWidth = activity.maxIndicateWidth / activity.durationSeconds;
					}
					activity.indicatorLayoutParams = activity.indicateView.getLayoutParams();
					activity.indicatorLayoutParams.width = 0;
					activity.indicateView.setLayoutParams(activity.indicatorLayoutParams);
					// The bottom options are hidden during playback only for new notes;
					// stopPlaying restores them under the same condition.
					if (activity.isNew) {
						activity.bottomOptionsLayout.setVisibility(View.GONE);
					}
					activity.endTimeView.setText(formatTime(activity.durationSeconds));
					activity.currentTimeView.setText(formatTime(activity.currentSeconds));
					// Any pending tick is removed before the first one is scheduled a second
					// later, so restarting playback does not leave two ticks running.
					activity.handler.removeMessages(5);
					activity.handler.sendEmptyMessageDelayed(5, 1000L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏处理
	 */
	final void hideProgress() {
		// Does nothing when no dialog was ever created or when it is already hidden.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 为图片添加点击事件
	 */
	public final void bindImageClicks(TextView textView) {  
        // getEditableText returns null unless the text was set as an editable buffer, which is why
        // showNote uses BufferType.EDITABLE.
        Spanned text = textView.getEditableText();  
        if (null == text) {  
            Toast.makeText(getApplicationContext(), "内容为空", Toast.LENGTH_SHORT).show();  
            return;  
        } else {  
            // A link movement method is required for ClickableSpans to receive taps.
            textView.setMovementMethod(LoggingLinkMovementMethod.getInstance());  
            textView.setVerticalScrollBarEnabled(false);  
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);  
            for (ImageSpan span : spans) {  
                String path = span.getSource();  
                int start = text.getSpanStart(span);  
                int end = text.getSpanEnd(span);  
                AttachmentSpan range = new AttachmentSpan(this, textView, path);  
                // Existing ClickableSpans over the image range are removed before the new
                // AttachmentSpan is added, so repeated calls do not pile up click handlers.
                ClickableSpan[] spans1 = text.getSpans(  
                        start, end, ClickableSpan.class);  
                if (spans1.length != 0) {  
                    for (ClickableSpan clickableSpan : spans1)  
                        ((Spannable) text).removeSpan(clickableSpan);  
                }  
                ((Spannable) text).setSpan(range, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
            }  
        }  
    }  
	
	/**
	 * 显示笔记内容
	 */
	final void showNote(NoteModel note){
		// A null note gives an empty edit layout; a note with isNew set gives the same edit layout
		// filled with its data; any other note gives the read-only layout with the send button.
		if (null == note) {
			titleView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			labelsView.setVisibility(View.GONE);
			
			titleEdit.setVisibility(View.VISIBLE);
			contentEdit.setVisibility(View.VISIBLE);
			labelsEdit.setVisibility(View.VISIBLE);
			
			selectClassButton.setVisibility(View.VISIBLE);
			bottomOptionsLayout.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			if(isNew){
				titleView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
				labelsView.setVisibility(View.GONE);
				
				titleEdit.setVisibility(View.VISIBLE);
				contentEdit.setVisibility(View.VISIBLE);
				labelsEdit.setVisibility(View.VISIBLE);
				
				selectClassButton.setVisibility(View.VISIBLE);
				bottomOptionsLayout.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.VISIBLE);
				labelsView.setVisibility(View.VISIBLE);
				
				titleEdit.setVisibility(View.GONE);
				contentEdit.setVisibility(View.GONE);
				labelsEdit.setVisibility(View.GONE);
				
				selectClassButton.setVisibility(View.INVISIBLE);
				bottomOptionsLayout.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
			}
			
			titleView.setText(note.getNoteTitle());
			titleEdit.setText(note.getNoteTitle());
			
			noteContent = note.getNoteContent();
			
			// The same HTML is parsed twice, so each view owns its own span set for
			// bindImageClicks to change.
			contentView.setText(Html.fromHtml(noteContent, imageGetter, null),
					TextView.BufferType.EDITABLE);
			contentEdit.setText(Html.fromHtml(noteContent, imageGetter, null),
					TextView.BufferType.EDITABLE);
			
			classView.setText(note.getClassName());
			// Keeps the class id of the shown note, which saveNote then sends.
			classId = note.getClassId();
			
			bindImageClicks(contentView);
			bindImageClicks(contentEdit);
			
			List<NoteModel.Label> labels = note.getLabels();
			if(labels != null && labels.size() > 0){
				StringBuilder builder = new StringBuilder();
				// Label names are joined with commas, as they are typed and saved.
				for(NoteModel.Label lbl : labels){
					// Names are joined with commas, e.g. labels a and b give "a,b".
					builder.append(builder.length() > 0 ? "," : "").append(lbl.getLabelName());
				}
				
				labelText = builder.toString();
			}
			// If the note has no labels, labelText keeps any earlier value and the label views are
			// left as they were when it is null.
			if(labelText != null){
				labelsView.setText(labelText);
				labelsEdit.setText(labelText);
			}
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with RESULT_OK and data are handled; the request codes 2, 3 and 6 match
		// those started in onClick.
		if (resultCode == RESULT_OK && null != data) {
			if (requestCode == 2) {
				try {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					// The query uses a null projection and logs every column of the first row
					// before reading the DATA column as a file path; getColumnIndexOrThrow throws
					// if that column is missing, which the outer catch absorbs.
					Cursor actualimagecursor = managedQuery(uri, null, null,
							null, null);
					String[] columns = actualimagecursor.getColumnNames();
					if (actualimagecursor.moveToFirst()) {
						for (int i = 0, l = columns.length; i < l; i++) {
							Log.e("iwork",
									" "
											+ actualimagecursor
													.getString(actualimagecursor
															.getColumnIndex(columns[i])));
						}
					}
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					String imgPath = actualimagecursor
							.getString(actual_image_column_index);
					if (null == imgPath || "".equals(imgPath)) {
						return;
					}

					// 对图片进行压缩
					try {
						// The picked image is reloaded and written as a copy in the image directory
						// before the confirmation dialog is shown.
						Bitmap orMap = ImageUtil.loadBitmap(imgPath);
						// The copy is named with the current millisecond count plus the original
						// file name; if loading or saving fails, a toast shows the message and
						// nothing else happens.
						File copyDir = new File(IWorkApplication.getImageDir());
						if (!copyDir.exists()) {
							copyDir.mkdirs();
						}
						String copyPath = new File(copyDir, System.currentTimeMillis() + "_"
								+ new File(imgPath).getName()).getAbsolutePath();
						ImageUtil.saveBitmap(orMap, copyPath);
						imgPath = copyPath;
						if (orMap != null && !orMap.isRecycled()) {
							orMap.recycle();
							orMap = null;
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.getMessage() + " ", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (imgPath.length() > 0) {
						final File imageFile = new File(imgPath);
						LinearLayout ll = (LinearLayout) LayoutInflater.from(
								this).inflate(R.layout.dialog_confirmfile, null);
						TextView textView = (TextView) ll
								.findViewById(R.id.text);
						ImageView imageView = (ImageView) ll
								.findViewById(R.id.image);
						textView.setText(imageFile.getName());
						
						// The preview uses a 150 by 150 thumbnail, falling back to the launcher
						// icon; confirming hands the copied path to AudioInsertClickListener, and
						// cancelling does nothing.
						Bitmap imageBitmap = ImageUtil.loadThumbnail(imgPath, 150, 150);
						if(imageBitmap != null){
							imageView.setImageBitmap(imageBitmap);
						}else{
							imageView.setImageResource(R.drawable.ic_launcher);
						}
						
						new AlertDialog.Builder(this)
								.setTitle("确认发送")
								.setView(ll)
								.setPositiveButton(
										"确定",
										new AudioInsertClickListener(this, imgPath))
								.setNegativeButton("取消", null).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 3
					&& resultCode == RESULT_OK) {
				Uri uri = data.getData();
				LinearLayout ll = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.dialog_confirmfile, null);
				TextView textView = (TextView) ll.findViewById(R.id.text);
				ImageView imageView = (ImageView) ll.findViewById(R.id.image);
				Bitmap bitmap = null;
				String imagePath = null;
				// Some camera apps return no uri but a Bitmap in the "data" extra; it is saved as
				// a JPEG at quality 100 under a millisecond-count name in the image directory.
				if (uri == null) {
					Object object = data.getExtras().get("data");
					if (object instanceof Bitmap) {
						bitmap = (Bitmap) object;
						// 拍照返回的是bitmap时,保存到本地
						File imageDir = new File(IWorkApplication.getImageDir());
						if (!imageDir.exists()) {
							imageDir.mkdirs();
						}
						File imageFile = new File(imageDir, String
								.valueOf(System.currentTimeMillis()) + ".jpg");
						FileOutputStream outputStream = null;
						try {
							if (!imageFile.exists()) {
								imageFile.createNewFile();
							}
							outputStream = new FileOutputStream(imageFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									outputStream);
							imagePath = imageFile.getAbsolutePath();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (null != outputStream) {
								try {
									outputStream.close();
								} catch (IOException e) {
								}
							}
						}
					}
				} else {
					// With a uri, the file path is read from the DATA column; an empty or null
					// path ends the handling here.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					int actualImageColumnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					imagePath = cursor.getString(actualImageColumnIndex);
					if (null == imagePath || "".equals(imagePath)) {
						return;
					}
				}
				getApplicationContext();
				// The path is replaced by the result of compressAndSaveImage, and an empty result
				// leaves bitmap as it was.
				imagePath = AppUtils
						.compressAndSaveImage(imagePath);
				if (imagePath.length() > 0) {
					File imageFile = new File(imagePath);
					textView.setText(imageFile.getName());
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize makes the decoder shrink each side: a 1.5 MB file gets 5 and a
					// 600 KB file gets 3, with the decoder rounding to a power of 2.
					if (imageFile.length() > 1024 * 1024) {// 当图片大于1M时，进行压缩
						options.inSampleSize = 5;
					} else if (imageFile.length() > 500 * 1024) {
						options.inSampleSize = 3;
					} else {
						options.inSampleSize = 1;
					}
					bitmap = BitmapFactory.decodeFile(imagePath,
							options);
				}
				if (null != bitmap) {
					bitmap = AppUtils.createThumbnail(bitmap);
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageResource(R.drawable.ic_launcher);
				}

				// Confirming passes the final path to AudioInsertDialogListener; cancelling does
				// nothing.
				new AlertDialog.Builder(AddNoteActivity.this)
						.setTitle("确认发送")
						.setView(ll)
						.setPositiveButton(
								"确定",
								new AudioInsertDialogListener(AddNoteActivity.this,
										imagePath)).setNegativeButton("取消", null)
						.show();
			} else if (requestCode == 6) {
				IWork_USER shareUser = (IWork_USER) data.getSerializableExtra("user");
				// Sharing needs both a chosen user and a loaded note; otherwise message 0 carries
				// the text "请选择分享对象" to the handler.
				if(shareUser != null && note != null){
					Map<String,String> params = AppStorage.buildRequestParams();
					params.put("noteId", note.getNoteId());
					params.put("toUserId", shareUser.getUserId());
					HttpRequest request = new HttpRequest("/note/shareNote.do");
					request.setParams(params);
					request.setCallback(new ShareResultCallback(this));
					request.start();
					
					showProgress();
					showProgress();
				} else {
					handler.sendMessage(handler.obtainMessage(0, "请选择分享对象"));
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// After any change the caller gets RESULT_OK; without changes the normal back handling
		// runs.
		if (changed) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The gallery, camera and send buttons start requests 2, 3 and 6 handled in
		// onActivityResult; the class dialog lists classNames with nothing preselected.
		switch (v.getId()) {
		case R.id.ivPicture:
			Intent imgIntent = new Intent(
					Intent.ACTION_GET_CONTENT);
			imgIntent.setType("image/*");
			startActivityForResult(imgIntent,
					2);
			break;
		case R.id.ivCamera:
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent,
					3);
			break;
		case R.id.ivStop:
			stopPlaying();
			break;
		case R.id.ivSelectClass:
			new AlertDialog.Builder(this)
					.setTitle("请选择分类")
					.setSingleChoiceItems(classNames, -1,
							new ClassPickListener(this))
					.show();
			break;
		case R.id.ivSend:
			Intent sendIntent = new Intent(getApplicationContext(), ContactsActivity.class);
			sendIntent.putExtra("isNoteSend", true);
			startActivityForResult(sendIntent, 6);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnote);
		// The indicator's maximum is 160 dp in pixels, e.g. 320 px at a density of 2.
		maxIndicateWidth = ObjectFileUtils.dpToPx(getApplicationContext(), 160f);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("笔记");
		
		rightMenu = (TextImageView) titleLayout.getRightMenu();
		titleLayout.getLeftMenu().setOnClickListener(
				new HideKeyboardBackListener(this));
		
		String id = getIntent().getStringExtra("detailId");
		note = (NoteModel) getIntent().getSerializableExtra(
				"note");
		
		// A "detailId" extra forces isNew to false even when no note object was passed, in which
		// case the note is loaded by request below.
		if(null == note){
			isNew = true;
		} else {
			isNew = false;
		}
		
		if(!TextUtils.isEmpty(id)){
			isNew = false;
		}
		
		rightMenu.setText(isNew ? "保存" : "编辑");
		rightMenu.setOnClickListener(new SaveEditClickListener(this));

		titleView = (TextView) findViewById(R.id.tvTitle);
		contentView = (TextView) findViewById(R.id.tvContent);
		labelsView = (TextView) findViewById(R.id.tvLabels);
		currentTimeView = (TextView) findViewById(R.id.tvCurrent);
		endTimeView = (TextView) findViewById(R.id.tvEnd);
		
		titleEdit = (EditText) findViewById(R.id.etTitle);
		contentEdit = (EditText) findViewById(R.id.etContent);
		labelsEdit = (EditText) findViewById(R.id.etLabels);
		pictureButton = (ImageView) findViewById(R.id.ivPicture);
		cameraButton = (ImageView) findViewById(R.id.ivCamera);
		stopButton = (ImageView) findViewById(R.id.ivStop);
		sendButton = (ImageView) findViewById(R.id.ivSend);
		recordButton = (RecordImageButton) findViewById(R.id.record_button);
		
		classView = (TextView) findViewById(R.id.tvClass);
		selectClassButton = (ImageView) findViewById(R.id.ivSelectClass);
		
		bottomOptionsLayout = findViewById(R.id.bottomOptionsLayout);
		audioPlayLayout = findViewById(R.id.audioPlayLayout);
		indicateView = findViewById(R.id.ivIndicate);

		pictureButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		selectClassButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		String savePath = IWorkApplication.getVoiceDir();
		File f = new File(savePath);
		// The voice directory is created before the record button is given its path; the mkdirs
		// result is not checked.
		f.mkdirs();
		recordButton.setSavePath(savePath);
		recordButton.setOnFinishedRecordListener(new RecordCallback(this));
		
		// With an id the note is requested and shown later by NoteDetailCallback; without one
		// showNote runs at once, and a null note gives the empty edit layout.
		if(!TextUtils.isEmpty(id)){
			if(TextUtils.isEmpty(id)){
				Toast.makeText(getApplicationContext(), "查询格式不正确", 0).show();
				finish();
			} else {
				HttpRequest request = new HttpRequest("/note/get.do");
				Map<String, String> params = AppStorage.buildRequestParams();
				params.put("noteId", id);
				request.setParams(params);
				request.setCallback(new NoteDetailCallback(this));
				request.start();
				showProgress();
			}
		} else {
			showNote(note);
		}
		
		// 获取笔记分类
		HttpRequest classRequest = new HttpRequest("/note/findClassifyByUserId.do");
		classRequest.setParams(AppStorage.buildRequestParams());
		classRequest.setCallback(new NoteClassListCallback(this));
		classRequest.start();
		showProgress();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Cached bitmaps are recycled and the cache is dropped; any exception is ignored so
			// that stopPlaying still cancels the tick and hides the play bar.
			for(Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()){
				Bitmap b = entry.getValue();
				if(b != null && !b.isRecycled()){
					b.recycle();
					b = null;
				}
			}
			bitmapCache.clear();
			bitmapCache = null;
		}catch (Exception e) {
		}
		
		stopPlaying();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
