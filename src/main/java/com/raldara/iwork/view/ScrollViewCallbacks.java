package com.raldara.iwork.view;

/**
 * ObservableScrollView 的触摸回调
 */
public interface ScrollViewCallbacks {
}
