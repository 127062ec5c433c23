/*
 * Applies label-loading results to NoteLabelFragment, and every message closes the loading dialog.
 * Error messages become a toast. A label list creates the adapter and menu listener on first load
 * and replaces the adapter's contents on later loads.
 */
package com.raldara.iwork.note;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.NoteLabelModel;

import java.util.List;

final class NoteLabelHandler extends Handler {
	final NoteLabelFragment fragment;
	
	NoteLabelHandler(NoteLabelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		fragment.hideProgress();
		// Stops once the fragment is detached, since getActivity is then null and both the toast
		// and the adapter need a context.
		if (fragment.getActivity() == null) {
			return;
		}
		switch (message.what) {
		case 0:
			Object buf = message.obj;
			String text = buf == null ? "获取数据失败" : buf.toString();
			Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			List<NoteLabelModel> models = (List<NoteLabelModel>) message.obj;
			if (models == null) {
				break;
			}
			if (fragment.adapter != null) {
				fragment.adapter.clear();
			}
			if (fragment.adapter == null) {

				fragment.adapter = new NoteLabelAdapter(
						fragment.getActivity(), models);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter
						.setMenuClickListener(new LabelMenuClickListener(this));
			} else {
				fragment.adapter.addLabels(models);
			}
			break;
		}
	}
}
