/*
 * Holds the four views of one label row and is stored in the row's tag for reuse.
 */
package com.raldara.iwork.note;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 笔记标签项
 * 
 */
final class NoteLabelViewHolder {

 TextView labelView;
 TextView numView;
 ImageView iconView;
 ImageView menuView;

}
