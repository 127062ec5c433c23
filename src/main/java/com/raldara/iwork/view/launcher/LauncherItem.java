/*
 * Holds one launcher cell's icon, title and action. The constructors choose between an activity
 * class to open and a click listener, and between an icon resource and a Drawable.
 */
package com.raldara.iwork.view.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.raldara.iwork.R;

public final class LauncherItem {
    final CustomLauncher launcher;
    int iconRes;
    String title;
    Drawable icon;
    View.OnClickListener listener;
    Class<?> target;
    
    public LauncherItem(CustomLauncher launcher2, int iconRes2, String title2, Class target2) {
        launcher = launcher2;
        iconRes = iconRes2;
        title = title2;
        target = target2;
    }
    
    public LauncherItem(CustomLauncher launcher2, Drawable icon2, String title2, View.OnClickListener listener2) {
        launcher = launcher2;
        // -1 tells LauncherAdapter to show the Drawable instead of a resource.
        iconRes = -1;
        icon = icon2;
        title = title2;
        listener = listener2;
    }
    
    public LauncherItem(CustomLauncher launcher2, String title2, View.OnClickListener listener2) {
        launcher = launcher2;
        iconRes = R.drawable.ic_iwork_01;
        title = title2;
        listener = listener2;
    }

}
