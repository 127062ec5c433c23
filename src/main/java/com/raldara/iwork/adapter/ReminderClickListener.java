/*
 * Opens a "remind later" dialog with three single-choice items and a cancel button, handing the
 * pick to a ReminderChoiceListener bound to the same adapter and row position.
 */
package com.raldara.iwork.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 
 * @description ReminderClickListener
 * 
 * 
 */
final class ReminderClickListener implements View.OnClickListener {
    
    /** OfficeListAdapter */
    final OfficeListAdapter adapter;
    
    /** position */
    private final int position;
    
    /**
     * 
     * 构造器
     * 
     * @param adapter
     *            adapter
     * @param position
     *            position
     */
    ReminderClickListener(final OfficeListAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    /** {@inheritDoc} */
    public final void onClick(final View v) {
        // -1 leaves no item preselected; the negative button has no listener, so cancel only
        // closes the dialog.
        new AlertDialog.Builder(this.adapter.context).setTitle("稍后提醒")
                .setSingleChoiceItems(new String[] { "1小时", "2小时", "3小时" }, -1,
                        new ReminderChoiceListener(this.adapter, this.position))
                .setNegativeButton("取消", null).show();
    }
}
