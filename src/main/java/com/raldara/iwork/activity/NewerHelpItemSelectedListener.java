/*
 * Copies the selected position into the activity's selectedIndex; when nothing is selected, the
 * last stored index is left unchanged.
 */
package com.raldara.iwork.activity;

import android.view.View;
import android.widget.AdapterView;

final class NewerHelpItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final NewerHelpActivity activity;
    
    NewerHelpItemSelectedListener(final NewerHelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int selectedIndex, final long n) {
        this.activity.selectedIndex = selectedIndex;
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
