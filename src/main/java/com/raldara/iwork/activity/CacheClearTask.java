/*
 * Runnable that clears expired cache through AppUtils.clearExpiredCache whenever it is run, so the
 * clearing can be handed to anything that accepts a Runnable.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppUtils;

final class CacheClearTask implements Runnable
{
    final MainActivity mainActivity;
    
    CacheClearTask(final MainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        AppUtils.clearExpiredCache();
    }
}
