/*
 * Message handler for the class list fragment, switching on message codes: 0 shows an error toast,
 * 1 fills or refills the list, 2 removes the selected row, and 3 reloads the list. Every message
 * first hides the progress dialog, then is dropped if the fragment is no longer attached to an
 * activity.
 */
package com.raldara.iwork.note;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;

import java.util.List;

final class ClassListHandler extends Handler {

	final NoteClassListFragment fragment;

	ClassListHandler(NoteClassListFragment notelistfragment) {
		super();
		fragment = notelistfragment;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Progress is hidden before the attachment check, so a late reply still closes the dialog.
		fragment.dismissProgress();
		if (fragment.getActivity() == null)
			return;
		switch (message.what) {
		case 2: // '\002'
			if (fragment.adapter != null
					&& fragment.selectedPosition >= 0) {
				// Position -1 means nothing is selected; resetting it after removal makes a
				// repeated message 2 remove nothing.
				fragment.adapter.removeAt(fragment.selectedPosition);
				NoteClassListFragment.clearSelection(fragment);
			}
			break;

		case 1: // '\001'
			List list = (List) message.obj;
			if (list != null) {
				// An existing adapter is cleared and then refilled by addItems below, so a reload
				// replaces the rows instead of appending to them.
				if (fragment.adapter != null)
					fragment.adapter.clear();
				if (fragment.adapter == null) {
					// The footer is added at most once and before setAdapter, so it is not added a
					// second time.
					if (fragment.listView.getFooterViewsCount() <= 0) {
						TextView textview = (TextView) View.inflate(
								fragment.getActivity(),
								R.layout.footerview_text, null);
						textview.setText("+ \u6DFB\u52A0\u7B14\u8BB0\u5206\u7C7B");
						textview.setTextColor(-4276546);
						textview.setOnClickListener(new AddClassFooterClickListener(this));
						fragment.listView.addFooterView(textview);
					}
					fragment.adapter = new NoteClassAdapter(
							fragment.getActivity(), list);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.setMenuClickListener(new ClassItemClickListener(this));
				} else {
					fragment.adapter.addItems(list);
				}
			}
			break;

		case 0: // '\0'
			Object obj = message.obj;
			String s = null;
			if (obj == null)
				s = "\u83B7\u53D6\u6570\u636E\u5931\u8D25";
			else
				s = message.obj.toString();
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(fragment.getActivity(), s, 0).show();
			break;
			
		case 3: // '\003'
			fragment.loadClassList();
			break;	
		}
	}
}
