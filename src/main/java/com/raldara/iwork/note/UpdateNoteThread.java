/*
 * Background thread that runs AddNoteActivity.uploadFile with its stored title and content. Any
 * exception is printed and the thread ends.
 */
package com.raldara.iwork.note;

final class UpdateNoteThread extends Thread {

	final AddNoteActivity activity;
	private String title;
	private String content;

	public UpdateNoteThread(AddNoteActivity addNoteActivity, String s, String s1) {
		super();
		activity = addNoteActivity;
		title = s;
		content = s1;
	}

	public final void run() {
		try {
			AddNoteActivity.uploadFile(activity, title, content);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
