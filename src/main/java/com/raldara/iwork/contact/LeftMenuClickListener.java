/*
 * Sends taps on the title bar's left button to the host PortalPageActivity as selectMenu(0); the
 * cast requires that host.
 */
package com.raldara.iwork.contact;

import android.view.View;

import com.raldara.iwork.activity.PortalPageActivity;

final class LeftMenuClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    LeftMenuClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((PortalPageActivity) this.fragment.getActivity()).selectMenu(0);
    }
}
