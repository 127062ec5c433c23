/*
 * Toggles one user's code in the owning ContactGroupAdapter's selection list, then refreshes the
 * list so the checkboxes redraw.
 */
package com.raldara.iwork.adapter;

import android.view.View;

import com.raldara.iwork.module.User;

final class ChildCheckClickListener implements android.view.View.OnClickListener {

	ChildCheckClickListener(ContactGroupAdapter contextgroupAdapter,
			User user) {
	 
		adapter = contextgroupAdapter;
		this.user = user;
		 
	}

	public final void onClick(View view) {
		 // Checking contains before adding keeps this listener from putting a code into the list
		 // twice.
		 if(this.adapter.selectedUserCodes.contains(this.user.getUserCode())){
			  this.adapter.selectedUserCodes.remove(this.user.getUserCode());
		 }else{
			 this.adapter.selectedUserCodes.add(this.user.getUserCode());
		 }
		
		// getChildView reads the checkbox state from selectedUserCodes, so without this refresh
		// the checkbox would not follow the toggle.
		this.adapter.notifyDataSetChanged();
	}

	final ContactGroupAdapter adapter;
	 private final User user;
}
