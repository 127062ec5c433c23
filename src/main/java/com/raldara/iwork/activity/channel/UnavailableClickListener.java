/*
 * A click listener that only shows a short toast saying the feature is not yet offered, using the
 * held ChannelActivity as its context.
 */
package com.raldara.iwork.activity.channel;

import android.view.View;
import android.widget.Toast;

final class UnavailableClickListener implements View.OnClickListener {
	final ChannelActivity activity;
	UnavailableClickListener(ChannelActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Toast.makeText(activity, "目前此功能暂未对外提供相应服务，敬请期待！", Toast.LENGTH_SHORT).show();
	}
}
