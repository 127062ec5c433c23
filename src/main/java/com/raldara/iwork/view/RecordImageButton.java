/*
 * An image button that records microphone audio to an AMR file while held, showing a centered
 * dialog and running a timer thread meanwhile. An upward drag beyond 200 px marks the gesture for
 * cancellation and notifies slideHandler. A release while marked deletes the file, as does a
 * cancelled gesture. Otherwise a release after at least 2000 ms passes only the file path to the
 * listener. Touches are refused until setSavePath is called.
 */
package com.raldara.iwork.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldara.iwork.R;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class RecordImageButton extends ImageButton {

	private String savePath = null;
	MediaRecorder recorder;
	private String filePath = null;
	Handler volumeHandler;
	Handler slideHandler = new RecordImageButtonSlideHandler(RecordImageButton.this);
	/**
	 * These static fields are shared by all instances; each press replaces them with the views
	 * inflated for its own dialog.
	 */
	static ImageView cancelIcon;
	String tag = "lgs";
	PointF startPoint = null;
	boolean sendEnabled = true;
	private Dialog recordDialog;
	private long startTime;
	static ImageView recordingIcon;
	static int[] micIcons = new int[] { R.drawable.mic_1, R.drawable.mic_2,
			R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5, R.drawable.mic_6,
			R.drawable.mic_7 };
	private OnRecordFinishedListener finishedListener;

	private RecordImageButtonTimerThread timerThread;

	public RecordImageButton(Context context) {
		super(context);
		init();
	}

	public RecordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// 将录音振幅换算为分贝级别
	static int volumeLevel(int amplitude) {
		// Amplitude 1500 gives ratio 5, and 20·log10(5) ≈ 13.98 truncates to 13. 599 gives ratio 1
		// and so 0.
		int ratio = amplitude / 300;
		return ratio > 1 ? (int) (Math.log10(ratio) * 20.0) : 0;
	}

	private void init() {
		volumeHandler = new RecordImageButtonVolumeHandler();
		// The same image is set again on each press and release, so the icon does not change while
		// recording.
		this.setImageResource(R.drawable.ic_note_mic);
	}

	private void cancelRecording() {
		stopRecording();
		recordDialog.dismiss();
		Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT).show();
		new File(filePath).delete();
	}

	/**
	 * The timer is stopped first, then the recorder. Each field is nulled so a repeated call is a
	 * no-op.
	 */
	final void stopRecording() {
		if (timerThread != null) {
			timerThread.stopTimer();
			timerThread = null;
		}
		if (recorder != null) {
			try {
				// stop throws a RuntimeException when nothing usable was recorded; catching it
				// lets release run.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A false return refuses the whole gesture when no save path is set.
		if (this.savePath == null) {
			return false;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sendEnabled = true;
			startPoint = new PointF(event.getX(), event.getY());
			filePath = this.savePath + "/" + System.currentTimeMillis() + ".amr";
			this.setImageResource(R.drawable.ic_note_mic);
			startTime = System.currentTimeMillis();
			// 显示一个录音提示框
			recordDialog = new Dialog(getContext(),
					R.style.like_toast_dialog_style);
			final View layoutView = View.inflate(getContext(), R.layout.recording_dialogview, null);
			recordingIcon = (ImageView) layoutView.findViewById(R.id.recording_iv);
			cancelIcon = (ImageView) layoutView.findViewById(R.id.recordcancle_iv);
			recordingIcon.setVisibility(View.VISIBLE);
			cancelIcon.setVisibility(View.GONE);
			recordDialog.setContentView(layoutView, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			recordDialog.setOnDismissListener(dismissListener);
			recordDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 121000 ms, two minutes and one second.
			recorder.setMaxDuration(2 * 60 * 1000 + 1000);
			recorder.setOutputFile(filePath);
			try {
				recorder.prepare();
			} catch (IOException e1) {
				// The recorder is released and false is returned, so no later events of this
				// gesture arrive. The dialog created above stays unshown and the file path is not
				// used.
				e1.printStackTrace();
				recorder.release();
				recorder = null;
				return false;
			}
			recorder.start();
			timerThread = new RecordImageButtonTimerThread(this);
			timerThread.start();
			recordDialog.show();
			break;

		case MotionEvent.ACTION_MOVE:
			float currentY = event.getY();
			// This is positive when the finger has moved up. A message goes out only on crossing
			// the 200 px line: moving from 150 up to 250 up sends 100 once.
			if (startPoint.y - currentY > 200) {
				if(sendEnabled)
					slideHandler.sendEmptyMessage(100);
				sendEnabled = false;
			} else {
				if(!sendEnabled)
					slideHandler.sendEmptyMessage(-100);
				sendEnabled = true;
			}

			break;
		case MotionEvent.ACTION_UP:
			if (sendEnabled) {
				// 发送收音
				stopRecording();
				recordDialog.dismiss();
				// Compared in milliseconds: a 1999 ms hold is deleted as too short, and a 2000 ms
				// hold is delivered.
				long recTime = System.currentTimeMillis() - startTime;
				if (recTime < 2000) {
					Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT)
							.show();
					new File(filePath).delete();
				} else {
					if (finishedListener != null) {
						finishedListener.onRecordFinished(filePath);
					}
				}
			} else {
				// 取消删除录音
				cancelRecording();
			}
			this.setImageResource(R.drawable.ic_note_mic);
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecording();
			// This is shown after the short toast from cancelRecording, so a cancelled gesture
			// produces two toasts.
			Toast.makeText(this.getContext(), "cancel", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * This is set by the field initializers before the constructor body runs, so the first press
	 * can attach it to its dialog.
	 */
	private DialogInterface.OnDismissListener dismissListener = new RecordImageButtonDismissListener(this);

	public void setOnFinishedRecordListener(OnRecordFinishedListener listener) {
		finishedListener = listener;
	}

	public void setSavePath(String path) {
		this.savePath = path;
	}
}
