/*
 * Handles taps on any page's grid cell. An item with a target class starts that activity, passing
 * the app name as lastTitle and the item's title as title; otherwise the item's own listener runs
 * with the tapped view. A set target takes precedence over a listener.
 */
package com.raldara.iwork.view.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.PortalPageActivity;

final class LauncherItemClickListener implements AdapterView.OnItemClickListener {
    final CustomLauncher launcher;

    LauncherItemClickListener(CustomLauncher launcher2) {
        launcher = launcher2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        LauncherItem item = (LauncherItem) parent.getItemAtPosition(pos);
        if (item.target != null) {
            // While PortalPageActivity.versionExpired is set, a toast is shown instead of starting
            // the activity.
            if (PortalPageActivity.versionExpired) {
                Toast.makeText(launcher.getContext(), "您的版本已过期", 0).show();
                return;
            }
            Intent intent = new Intent(launcher.context, item.target);
            intent.putExtra("lastTitle", launcher.context.getString(R.string.app_name));
            intent.putExtra("title", item.title);
            launcher.context.startActivity(intent);
        } else if (item.listener != null) {
            item.listener.onClick(view);
        }
    }
}
