/*
 * A dialog button listener for NoteLabelFragment that only dismisses the dialog whose button was
 * clicked.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
 final NoteLabelFragment fragment;

 DismissDialogListener(NoteLabelFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public final void onClick(DialogInterface dialog, int which) {
  dialog.dismiss();
 }
}
