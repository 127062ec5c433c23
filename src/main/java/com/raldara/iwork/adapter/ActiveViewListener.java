/*
 * Callback that receives the row view an adapter currently marks as active.
 */
package com.raldara.iwork.adapter;

import android.view.View;

public interface ActiveViewListener {

	void onActiveViewChanged(View view );
}
