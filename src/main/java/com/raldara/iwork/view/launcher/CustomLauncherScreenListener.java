/*
 * Copies each page ScrollLayout reports into CustomLauncher.curScreen and moves the indicator
 * highlight there, keeping both in step.
 */
package com.raldara.iwork.view.launcher;

final class CustomLauncherScreenListener implements ScreenChangeListener {
    final CustomLauncher launcher;

    CustomLauncherScreenListener(CustomLauncher launcher2) {
        launcher = launcher2;
    }

    @Override
    public final void onScreenChanged(int screen) {
        launcher.curScreen = screen;
        launcher.pageIndicator.setCurrentIndicator(screen);
    }
}
