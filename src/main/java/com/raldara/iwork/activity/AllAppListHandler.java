/*
 * Dispatches messages posted for AllAppList. Any loading dialog still showing is dismissed first.
 * Then code 259 reloads the local apps, 292 shows msg.obj as a toast and 260 shows a "data refresh
 * failed" toast.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AllAppListHandler extends Handler {

	final AllAppList list;
	
	AllAppListHandler(AllAppList list) {
		this.list = list;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		if (list.loadingDialog != null && list.loadingDialog.isShowing()) {
			list.loadingDialog.dismiss();
		}

		switch (msg.what) {

		case 259:
			list.loadLocalApps();
			break;
		case 292:
			// Code 292 needs a non-null msg.obj, because its text is taken with toString().
			Toast.makeText(list,
					msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 260:
			if (msg.obj == null) {
				Toast.makeText(list, "数据刷新失败",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(list, "数据刷新失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

		super.handleMessage(msg);

	}
}
