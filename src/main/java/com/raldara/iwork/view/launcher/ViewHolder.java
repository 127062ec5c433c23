/*
 * Caches the four child views of one inflated grid cell, found once by id, so LauncherAdapter can
 * rebind recycled cells.
 */
package com.raldara.iwork.view.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final LauncherAdapter adapter;
    ImageView addIcon;
    ImageView icon;
    View layout;
    TextView label;

    ViewHolder(LauncherAdapter launcherAdapter) {
        this.adapter = launcherAdapter;
    }
}
