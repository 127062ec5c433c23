/*
 * Broadcast receiver that shows or hides MainActivity's messageDelectView, depending on which of
 * two action strings arrives; any other action changes nothing.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MainDeleteViewReceiver extends BroadcastReceiver
{
    final MainActivity mainActivity;
    
    MainDeleteViewReceiver(final MainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("action_show_message_delect_view".equals(intent.getAction())) {
            mainActivity.messageDelectView.setVisibility(View.VISIBLE);
        }
        else if ("action_hine_message_delect_view".equals(intent.getAction())) {
            // GONE also removes the view from the layout, rather than only making it invisible.
            mainActivity.messageDelectView.setVisibility(View.GONE);
        }
    }
}
