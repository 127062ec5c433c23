/*
 * Declares one no-argument method, refresh, for implementers to be called back through.
 */
package com.raldara.iwork.activity.news;

/**
 * 刷新回调
 * 
 */
public interface Refreshable
{
    public void refresh();
}
