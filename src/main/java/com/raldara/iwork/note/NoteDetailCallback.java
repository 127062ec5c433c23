/*
 * Builds a NoteModel from the JSON object returned for one note and hands it to the editor. The
 * model is stored in activity.note, and message 7 is sent so the handler shows it. Any JSON error,
 * including a reply that is not an object, is sent as message 0 with a fixed text. In that case
 * activity.note is not changed, since the exception comes before the assignment.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.module.NoteModel;
import com.raldara.iwork.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class NoteDetailCallback implements ResponseCallback {

	final AddNoteActivity activity;

	NoteDetailCallback(AddNoteActivity addNoteActivity) {
		activity = addNoteActivity;
	}

	@Override
	public final void onSuccess(String s, int i) {
		try {
			NoteModel noteModel = new NoteModel();
			JSONObject jsonObject = new JSONObject(s);
			// optString returns an empty string for a missing key, so absent fields become empty
			// strings, not null.
			noteModel.setNoteId(jsonObject.optString("noteId"));
			noteModel.setUserId(jsonObject.optString("userId"));
			noteModel.setNoteContent(jsonObject.optString("noteContent"));
			noteModel.setCreateTime(jsonObject.optString("createTime"));
			noteModel.setNoteTitle(jsonObject.optString("noteTitle"));
			noteModel.setClassId(jsonObject.optString("classId"));
			noteModel.setClassName(jsonObject.optString("className"));
			noteModel.setFromUserId(jsonObject.optString("fromUserId"));
			noteModel.setFromNoteId(jsonObject.optString("fromNoteId"));
			// Labels are read as in ApiJsonParser.parseNotePage, so a note opened by id shows them.
			JSONArray labels = jsonObject.optJSONArray("labels");
			// A missing labels key, or one that is not an array, yields null and no labels. Each
			// element must be an object, or getJSONObject throws and the parse error is reported.
			for (int j = 0; labels != null && j < labels.length(); j++) {
				// Label is an inner class of NoteModel, so each label is created through this
				// model instance.
				NoteModel.Label label = noteModel.new Label();
				label.setLabelId(labels.getJSONObject(j).optString("labelId"));
				label.setLabelName(labels.getJSONObject(j).optString("labelName"));
				label.setUserId(labels.getJSONObject(j).optString("userId"));
				noteModel.getLabels().add(label);
			}
			// Assigned before message 7 is sent, so the handler finds the complete model in
			// activity.note.
			activity.note = noteModel;
			if (activity.note != null) {
				activity.handler.sendMessage(activity.handler.obtainMessage(7));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(0, "\u67E5\u8BE2\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5"));
			}
		} catch (Exception exception) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, "\u6570\u636E\u89E3\u6790\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5"));
			exception.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable throwable) {
		activity.handler.sendMessage(activity.handler.obtainMessage(0,
				(new StringBuilder(
				"\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF1A"))
				.append(throwable.getMessage()).toString()));
	}

}
