package com.raldara.iwork.note;

import android.content.DialogInterface;

import com.raldara.iwork.module.NoteLabelModel;

/**
 * The label menu: index 0 asks to delete the label, any other index asks for its new name.
 */
final class LabelOptionsListener implements DialogInterface.OnClickListener {
 final NoteLabelFragment fragment;
 private final NoteLabelModel label;

 LabelOptionsListener(NoteLabelFragment fragment, NoteLabelModel label) {
  this.fragment = fragment;
  this.label = label;
 }

 @Override
 public final void onClick(DialogInterface dialog, int which) {
  if (which == 0) {
   NoteLabelFragment.confirmDeleteLabel(fragment, label.getLabelId());
  } else {
   NoteLabelFragment.showLabelNameDialog(fragment, label);
  }
  dialog.dismiss();
 }
}
