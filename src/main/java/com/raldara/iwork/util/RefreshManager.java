/*
 * Lazily creates one RefreshManager that keeps Refreshable listeners in registration order and
 * calls refresh on each when notifyListeners runs. Only getInstance is synchronized.
 */
package com.raldara.iwork.util;

import java.util.ArrayList;
import java.util.List;

public final class RefreshManager {

    private static RefreshManager instance;

    private List<Refreshable> listeners;

    private RefreshManager() {
        listeners = new ArrayList<Refreshable>();
    }

    public synchronized static RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    /** 添加刷新监听器 */
    public void addListener(Refreshable l) {
        // There is no duplicate check, so an object added twice is refreshed twice per notify and
        // needs two removals.
        listeners.add(l);
    }

    /** 移除刷新监听器 */
    public void removeListener(Refreshable l) {
        listeners.remove(l);
    }

    /** 刷新 */
    public void notifyListeners() {
        // A listener must not add or remove listeners inside refresh; the for-each iterator throws
        // ConcurrentModificationException if the list changes mid-loop.
        for (Refreshable l : this.listeners) {
            l.refresh();
        }
    }

}
