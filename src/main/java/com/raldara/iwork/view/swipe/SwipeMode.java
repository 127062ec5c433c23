/*
 * Chooses whether a swipe list allows only one open row at a time or several.
 */
package com.raldara.iwork.view.swipe;

/**
 * 侧滑列表的展开方式：Single 同时只展开一行，Multiple 可展开多行
 */
public enum SwipeMode {
	Single, Multiple
}
