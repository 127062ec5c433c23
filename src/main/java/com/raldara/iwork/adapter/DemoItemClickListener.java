/*
 * Shows a short "item2 click" toast using the owning MessageListAdapter2's context whenever the
 * clicked view is tapped.
 */
package com.raldara.iwork.adapter;

import android.view.View;
import android.widget.Toast;

final class DemoItemClickListener implements View.OnClickListener {
    final MessageListAdapter2 owner;

    DemoItemClickListener(MessageListAdapter2 owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        Toast.makeText(this.owner.context, "item2 click", Toast.LENGTH_SHORT)
                .show();
    }
}
