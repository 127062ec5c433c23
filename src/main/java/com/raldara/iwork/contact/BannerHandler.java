/*
 * Advances the banner gallery by one item each time a message with what 111 arrives, but only
 * while the fragment's dot view reports at least one dot.
 */
package com.raldara.iwork.contact;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
    final PortalFragment fragment;

    BannerHandler(PortalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 111 && fragment.dotView.getDotCount() > 0) {
            fragment.bannerGallery.selectNext();
        }
    }
}
