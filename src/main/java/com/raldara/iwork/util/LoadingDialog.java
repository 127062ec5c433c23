/*
 * Builds a titleless progress dialog: create() applies the dialog style, inflates the
 * progress_dialog layout and puts the message into its message TextView. requestWindowFeature runs
 * before setContentView, as Android requires, and the private constructor leaves create() as the
 * only way in.
 */
package com.raldara.iwork.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raldara.iwork.R;

public final class LoadingDialog extends Dialog
{
	private LoadingDialog(Context context)
	{
		super(context, R.style.dialog);
	}

	public static LoadingDialog create(Context context, String message)
	{

		LoadingDialog dialog = new LoadingDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress_dialog, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(message);

		dialog.setContentView(v);

		return dialog;
	}
}
