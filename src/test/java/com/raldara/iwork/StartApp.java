/*
 * Starts the app as a launcher would: finds the MAIN/LAUNCHER activities within the app's own
 * package, builds the first one from the launch intent, and lets the main looper run. It then
 * draws the decor view into an ARGB_8888 bitmap of the laid-out size, saves it as a PNG and prints
 * the screen's texts through Screens.texts.
 */
package com.raldara.iwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as Android would do it: the stand-in servers run, the activity that the manifest's
 * MAIN/LAUNCHER intent names is started, and what it shows is written to target/start.png and printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Screens.servers();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Only the first match is used; with no launcher activity, get(0) throws.
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
		String name = found.get(0).activityInfo.name;
		launcher.setClassName(context, name);
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
				.setup().get();
		// Runs pending looper work, such as layout, so the view has its size and content before it
		// is drawn.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view's width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream fails if the target directory does not exist. PNG is lossless, so the
		// quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + name + "; screenshot: target/start.png; texts on screen:");
		for (String text : Screens.texts(root)) {
			System.out.println("  " + text);
		}
	}
}
