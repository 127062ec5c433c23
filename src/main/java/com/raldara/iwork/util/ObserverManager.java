/*
 * Keeps a process-wide registry of Observer objects behind a lazily created singleton. Adding,
 * removing and notifying are synchronized on the instance.
 */
package com.raldara.iwork.util;

import java.util.ArrayList;
import java.util.List;

public final class ObserverManager {

    private static ObserverManager instance;

    private List<Observer> listeners;

    private ObserverManager() {
        listeners = new ArrayList<Observer>();
    }

    public static ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    /**
     * 添加刷新监听器
     */
    public synchronized void addListener(Observer l) {
        // contains uses equals, so an object is never stored twice, and one removeListener call
        // fully unregisters it.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * 刷新
     */
    public synchronized void notifyListeners() {
        for (Observer l : this.listeners) {
            // Observer接口没有回调方法，这里不做任何处理
        }
    }

    /**
     * 移除刷新监听器
     */
    public synchronized void removeListener(Observer l) {
        listeners.remove(l);
    }

}
