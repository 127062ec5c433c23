/*
 * Callback a bottom menu calls with the index of the item the user selected.
 */
package com.raldara.iwork.view;

/**
 * 底部菜单的选中回调
 */
public interface MenuSelectListener {

	void onMenuSelected(int index);
}
