/*
 * Receives the new page index after ScrollLayout snaps to a different position.
 */
package com.raldara.iwork.view.launcher;

public interface ScreenChangeListener {
	public void onScreenChanged(int index);
}
