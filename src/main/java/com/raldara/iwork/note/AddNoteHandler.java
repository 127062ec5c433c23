/*
 * Applies messages to an AddNoteActivity on the handler's thread, chosen by message.what. 0 shows
 * an error toast, 1 finishes the screen after a save, and 2 appends returned HTML to the body. 3
 * re-renders the body and rebinds image taps, 4 stores the note classes, 5 advances audio playback
 * progress and 7 redraws the note.
 */
package com.raldara.iwork.note;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.module.NoteClassModel;

import java.util.List;

final class AddNoteHandler extends Handler {
	final AddNoteActivity activity;

	AddNoteHandler(AddNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Runs for every message, each playback tick included, so any loading dialog is closed
		// before the case-specific work.
		activity.hideProgress();

		switch (message.what) {
		case 0:
			/***
			 * 失败
			 */
			Object buf = message.obj;
			// A null payload falls back to the generic failure text.
			String text = buf == null ? "获取数据失败" : buf.toString();
			Toast.makeText(activity.getApplicationContext(), text,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			/**
			 * 保存成功
			 */
			/**
			 * 将当前界面切换到浏览模式
			 */
			activity.isNew = !activity.isNew;
			activity.showNote(activity.note);
			activity.rightMenu.setText(activity.isNew ? "保存" : "编辑");
			AddNoteActivity.markChanged(activity);

			Toast.makeText(activity.getApplicationContext(), "提交成功",
					Toast.LENGTH_SHORT).show();

			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2:
			/**
			 * 将返回的内容追加到正文后面
			 */
			if (message.obj != null) {
				// The current body is turned back into HTML so the appended fragment joins it as
				// markup. The read-only view and the editor both get the same rebuilt text.
				String content = Html.toHtml(activity.contentEdit
						.getText());
				String audioText = message.obj.toString();
				content = content + audioText;
				activity.contentView.setText(
						Html.fromHtml(content, activity.imageGetter, null),
						TextView.BufferType.EDITABLE);
				activity.contentEdit.setText(
						Html.fromHtml(content, activity.imageGetter, null),
						TextView.BufferType.EDITABLE);
			}
			break;
		case 3:
			/***
			 * 重新渲染正文并绑定图片点击
			 */
			String content = Html.toHtml(activity.contentEdit.getText());
			activity.contentView.setText(
					Html.fromHtml(content, activity.imageGetter, null),
					TextView.BufferType.EDITABLE);
			activity.contentEdit.setText(
					Html.fromHtml(content, activity.imageGetter, null),
					TextView.BufferType.EDITABLE);
			activity.bindImageClicks(activity.contentView);
			activity.bindImageClicks(activity.contentEdit);
			break;
		case 4:
			// The names array is rebuilt index for index with the list, so classNames[i] always
			// names classes.get(i).
			activity.classes = (List<NoteClassModel>) message.obj;
			int classCount = activity.classes.size();
			activity.classNames = new String[classCount];
			for (int i = 0; i < classCount; i++) {
				activity.classNames[i] = activity.classes.get(i).getClassName();
			}
			break;
		case 5:
			// Each tick re-posts itself one second later until the counter reaches the duration.
			// With durationSeconds 3 the counter goes 1, 2, 3 and the indicator grows by three
			// stepWidth, then the fourth tick hides the player.
			if (activity.currentSeconds >= activity.durationSeconds) {
				activity.audioPlayLayout.setVisibility(View.GONE);
				if (activity.isNew)
					activity.bottomOptionsLayout.setVisibility(View.VISIBLE);
			} else {
				activity.currentSeconds++;
				activity.indicatorLayoutParams.width += activity.stepWidth;
				activity.indicateView.setLayoutParams(activity.indicatorLayoutParams);
				activity.currentTimeView.setText(AddNoteActivity
						.formatTime(activity.currentSeconds));
				activity.handler.sendEmptyMessageDelayed(5, 1000);
			}
			break;
		case 7:
			activity.showNote(activity.note);
			break;
		}
	}
}
