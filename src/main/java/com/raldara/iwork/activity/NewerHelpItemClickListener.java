/*
 * Closes the help activity when the item at position 4 is clicked; clicks on any other position do
 * nothing.
 */
package com.raldara.iwork.activity;

import android.view.View;
import android.widget.AdapterView;

final class NewerHelpItemClickListener implements AdapterView.OnItemClickListener
{
    final NewerHelpActivity activity;
    
    NewerHelpItemClickListener(final NewerHelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        if (n == 4) {
            this.activity.finish();
        }
    }
}
