/*
 * On a click, stores the title of the content's info in IWorkApplication.message and then opens
 * ExamineIdea from the OfficialContent screen.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;

final class ExamineIdeaClickListener implements View.OnClickListener {
	final OfficialContent content;
	ExamineIdeaClickListener(OfficialContent paramOfficialContent){
		this.content=paramOfficialContent;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(content, ExamineIdea.class);
        // The title is stored before startActivity so the opened screen can read it. When info is
        // null the stored value is an empty string.
        IWorkApplication.message=content.info==null?"":content.info.title;
        content.startActivity(localIntent);
	}
}
