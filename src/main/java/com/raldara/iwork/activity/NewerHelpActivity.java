/*
 * Shows a gallery of help images for new users, and hands its click and selection listeners this
 * activity.
 */
package com.raldara.iwork.activity;

import android.os.Bundle;
import android.widget.Gallery;

import com.raldara.iwork.R;

public class NewerHelpActivity extends IActivity {
	int selectedIndex = -1;
	/**
	 * selectedIndex starts at -1, so the back key is ignored until selectedIndex equals 4.
	 */
	@Override
	public void onBackPressed(){
		if(selectedIndex==4){
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newerhelp);
		Gallery helpGallery = (Gallery) findViewById(R.id.helpGallery);
		helpGallery.setAdapter(new HintImageAdapter(getApplicationContext()));
		helpGallery.setOnItemClickListener(new NewerHelpItemClickListener(this));
		helpGallery.setOnItemSelectedListener(new NewerHelpItemSelectedListener(this));
	}

}
