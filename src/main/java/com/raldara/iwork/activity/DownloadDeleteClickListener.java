package com.raldara.iwork.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "未安装" button: deletes the url's old downloadTab row, sets the item state to 1, downloads
 * it afresh through AllAppList.downloadApp and refreshes the list.
 */
final class DownloadDeleteClickListener implements View.OnClickListener
{
    final AppListAdapter adapter;
    private final AppInfo2 item;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final int position;
    
    DownloadDeleteClickListener(final AppListAdapter adapter, final AppInfo2 item, final ProgressBar progressBar, final TextView statusView, final int position) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // With no database the row is skipped, but the rest of the removal still runs.
        // String.valueOf turns a null remoteUrl into the text null.
        if (this.adapter.appList.db != null) {
            // quotes in the url are doubled so they stay inside the SQL literal
            this.adapter.appList.db.execSQL("DELETE FROM downloadTab  where remoteUrl='" + String.valueOf(this.item.remoteUrl).replace("'", "''") + "'");
        }
        this.item.downloadState = 1;
        AllAppList.downloadApp(this.adapter.appList, this.item.remoteUrl, this.progressBar, this.statusView, this.item, this.position);
        this.adapter.holder.layout.setVisibility(View.VISIBLE);
        // Disabling the button stops repeated taps from issuing the delete again.
        view.setEnabled(false);
        this.adapter.notifyDataSetChanged();
    }
}
