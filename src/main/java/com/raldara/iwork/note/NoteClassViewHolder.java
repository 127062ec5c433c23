/*
 * Keeps a class row's child views so recycled rows skip findViewById.
 */
package com.raldara.iwork.note;

import android.widget.ImageView;
import android.widget.TextView;

final class NoteClassViewHolder {
	TextView nameView;
	TextView countView;
	ImageView iconView;
	ImageView menuView;
}
