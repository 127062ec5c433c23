/*
 * Receives the reply to the class-list request and forwards it to the fragment's handler. Parsed
 * NoteClassModel items go as message 1. A parse failure or network error goes as message 0 with an
 * error text. View work happens in ClassListHandler, not here.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.module.NoteClassModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.List;

final class ClassListCallback implements ResponseCallback {

	final NoteClassListFragment fragment;

	ClassListCallback(NoteClassListFragment notelistfragment) {
		super();
		fragment = notelistfragment;
	}

	@Override
	public final void onSuccess(String s, int i) {
		try {
			// Any exception from parsing, including a malformed reply, falls to the catch below
			// and is reported as message 0.
			List list = ApiJsonParser.parseArray(s, NoteClassModel.class);
			fragment.handler.sendMessage(fragment.handler.obtainMessage(1,
					list));
		} catch (Exception exception) {
			fragment.handler
					.sendMessage(fragment.handler.obtainMessage(0,
							"\u6570\u636E\u89E3\u6790\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5"));
			exception.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable throwable) {
		// The throwable's message is appended to a fixed prefix; a null message appends the text
		// "null".
		fragment.handler.sendMessage(fragment.handler
				.obtainMessage(0,
						(new StringBuilder(
								"\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF1A"))
								.append(throwable.getMessage()).toString()));
	}

}
