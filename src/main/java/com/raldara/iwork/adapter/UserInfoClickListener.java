/*
 * Opens PersonalInfoActivity for one user, passing the id under the "userId" extra and starting it
 * from the ChatMessageAdapter's context.
 */
package com.raldara.iwork.adapter;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.activity.PersonalInfoActivity;

final class UserInfoClickListener implements android.view.View.OnClickListener {

	UserInfoClickListener(ChatMessageAdapter adapter,  String userId) {
		 
		this.adapter = adapter;
		this.userId = userId;
	}

	public final void onClick(View v) {
		Intent userIntent = new Intent(this.adapter.context,
				PersonalInfoActivity.class);
		// String.valueOf turns a null id into the text "null", so the extra is never null.
		userIntent.putExtra("userId", new StringBuilder(String.valueOf(userId)).toString());
		this.adapter.context.startActivity(userIntent);
	}
	
	final ChatMessageAdapter adapter;
	private final String userId;
}
