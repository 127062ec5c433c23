/*
 * Opens the detail screen that a tapped message points to, chosen by the message's source field.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.raldara.iwork.adapter.OnMessageClickListener;
import com.raldara.iwork.calendar.AddMeetActivity;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.note.AddNoteActivity;

final class MessageActionHandler implements OnMessageClickListener {
	final NoticeMessageActivity activity;

	MessageActionHandler(NoticeMessageActivity paramMessageActivity) {
		activity=paramMessageActivity;
	}

 @Override
 public void onMessageClick(IMessage paramIMessage) {
      // A null message, or one with an empty or null source, does nothing.
      if (paramIMessage == null) { 
      	return ;
      }
      String str=paramIMessage.getMsgFrom(); 
      if (TextUtils.isEmpty(str)) { 
      	return ;
      }
		// 根据消息来源打开会议或记事详情
		if ("MSG_FROM_MEETING".equals(str)) {
			// A meeting source opens AddMeetActivity and a note source opens AddNoteActivity. Each
			// gets the message's detailId under the extra "detailId". Any other source is ignored.
			Intent localIntent = new Intent(activity.getApplicationContext(),
					AddMeetActivity.class);
			localIntent.putExtra("detailId", paramIMessage.getDetailId());
			activity.startActivity(localIntent);
		} else if ("MSG_FROM_NOTE".equals(str)) {
			Intent localIntent2 = new Intent(activity.getApplicationContext(),
					AddNoteActivity.class);
			localIntent2.putExtra("detailId", paramIMessage.getDetailId());
			activity.startActivity(localIntent2);
		}
	}
}
