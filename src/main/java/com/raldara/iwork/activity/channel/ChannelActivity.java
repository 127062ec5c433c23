/*
 * Builds the channel screen. It hides the back arrow and titles the page, then gives the channel
 * image a listener that only shows a "not yet available" toast.
 */
package com.raldara.iwork.activity.channel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;

/**
 * 频道活动界面
 */
public class ChannelActivity extends IActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.channel_layout);
		
		// INVISIBLE keeps the arrow's space in the layout.
		findViewById(R.id.backIV).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.title_tv)).setText("频道");
		
		((ImageView)findViewById(R.id.pindao_iv)).setOnClickListener(new UnavailableClickListener(this));
	}

}
