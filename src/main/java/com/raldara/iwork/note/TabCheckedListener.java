/*
 * Switches NotePageActivity's tabs from the radio group, mapping the three button ids to tabs 0, 1
 * and 2. The checked button gets the bg_tab_bottom drawable below it with 5 dp padding.
 * allNotesButton holds the last marked button, so its drawable can be cleared on the next change.
 */
package com.raldara.iwork.note;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldara.iwork.R;
import com.raldara.iwork.util.ObjectFileUtils;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
 final NotePageActivity activity;

 TabCheckedListener(NotePageActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onCheckedChanged(RadioGroup group, int checkedId) {
  // The field is null before the first change, so the first call has nothing to clear.
  if (activity.allNotesButton != null) {
   activity.allNotesButton.setCompoundDrawables(null, null, null, null);
  }
  RadioButton button = null;
  if (checkedId == R.id.rb_allnotes) {
   activity.showTab(0);
   button = (RadioButton) activity.tabGroup
     .findViewById(R.id.rb_allnotes);
  } else if (checkedId == R.id.rb_classes) {
   activity.showTab(1);
   button = (RadioButton) activity.tabGroup.findViewById(R.id.rb_classes);
  } else if (checkedId == R.id.rb_labels) {
   activity.showTab(2);
   button = (RadioButton) activity.tabGroup.findViewById(R.id.rb_labels);
  }
  button.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
    activity.getResources().getDrawable(R.drawable.bg_tab_bottom));
  button.setCompoundDrawablePadding(ObjectFileUtils.dpToPx(
    activity.getApplicationContext(), 5.0F));
  activity.allNotesButton = button;
 }
}
