/*
 * Opens the OfficialContent activity for one office row, passing the OfficeInfo at the stored
 * position as the extra "info".
 */
package com.raldara.iwork.adapter;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.activity.OfficialContent;

import java.io.Serializable;

/**
 * 
 * @description OpenOfficeListener
 * 
 */
final class OpenOfficeListener implements View.OnClickListener {
    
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
    OpenOfficeListener(final OfficeListAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    /** {@inheritDoc} */
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(this.adapter.context, OfficialContent.class);
        // The item is looked up when the click happens, not when the listener was made, and the
        // cast requires the OfficeInfo to be Serializable.
        intent.putExtra("info",
                (Serializable) this.adapter.offices.get(this.position));
        this.adapter.context.startActivity(intent);
    }
}
