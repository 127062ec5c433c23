/*
 * Handles the reply to a note request for the editor by extracting a message from the JSON. A null
 * message counts as success and is sent as message 1. A non-null one is sent as message 0 to be
 * shown as an error. Parse errors and network failures also go as message 0.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class NoteContentCallback implements ResponseCallback {

	final AddNoteActivity activity;

	NoteContentCallback(AddNoteActivity addNoteActivity) {
		activity = addNoteActivity;
	}

	@Override
	public final void onSuccess(String s, int i) {
		try {
			String s1 = ApiJsonParser.extractMessage(s);
			// Message 1 carries null as its object, since s1 is null in this branch.
			if (s1 == null) {
				activity.handler.sendMessage(activity.handler.obtainMessage(1, s1));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(0, s1));
			}
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, "\u6570\u636E\u89E3\u6790\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5"));
			e.printStackTrace();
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
