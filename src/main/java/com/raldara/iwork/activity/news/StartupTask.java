/*
 * Runs LogFileUtil.clearOldCache on whatever thread executes this Runnable, and does nothing else.
 */
package com.raldara.iwork.activity.news;

import com.raldara.iwork.util.LogFileUtil;

/**
 * 开启清理缓存线程
 * 
 */
final class StartupTask implements Runnable
{
    final NewsMainActivity activity;

    StartupTask(NewsMainActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        LogFileUtil.clearOldCache();
    }
}
