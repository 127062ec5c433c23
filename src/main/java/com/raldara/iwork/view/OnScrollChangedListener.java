package com.raldara.iwork.view;

/**
 * ObservableScrollView 的滚动监听
 */
public interface OnScrollChangedListener {
}
