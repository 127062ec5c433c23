/*
 * Helpers shared by the Robolectric tests: they start StandInServer, wait on a condition while
 * draining the main looper, drive the sign-in screen through to the portal, hand over the activity
 * that another activity started, and gather the texts a view tree shows. signIn chains release,
 * typeAndLogin, await and open, so a test receives a fully set-up PortalPageActivity. await
 * measures wall-clock time, while pass measures the looper's clock, so only pass can let work that
 * re-posts itself move forward.
 */
package com.raldara.iwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What the tests share: the stand-in servers, bounded waits that keep the main looper running, the sign-in
 * a new user goes through, and the texts a screen shows.
 */
public final class Screens {

	public static void servers() throws Exception {
		StandInServer.start();
	}

	/** Runs the main looper until done holds or millis pass. */
	public static boolean await(BooleanSupplier done, long millis) throws InterruptedException {
		// The deadline is in wall-clock time, so the loop ends after about millis even if done
		// never holds. Each round idles the looper, then sleeps 50 ms so that background threads
		// can post their results; with millis 5000 that is about 100 rounds.
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		// One last idle lets a result posted during the final sleep run before done is read again,
		// so the return value includes it.
		ShadowLooper.idleMainLooper();
		return done.getAsBoolean();
	}

	/**
	 * Lets millis of the main looper's clock pass a frame (16 ms) at a time, running what falls due, and
	 * on until nothing is due. A scroll of Android's own widgets (the banner gallery's) re-posts itself without
	 * delay and moves only as the clock does, so a plain idle while it runs would run it forever.
	 */
	public static void pass(long millis) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The loop goes on past millis for as long as tasks remain, in 16 ms frames; pass(6000)
		// runs at least 375 frames.
		for (long t = 0; t < millis || !main.isIdle(); t += 16) {
			ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
			// At most 20 tasks run per frame, so a task that re-posts itself with no delay cannot
			// hold the loop inside one frame; the clock then moves and the scroll advances.
			for (int i = 0; i < 20 && !main.isIdle(); i++) {
				main.runOneTask();
			}
		}
	}

	public static LoginActivity typeAndLogin(String mobile, String password) {
		// setup takes the activity through create, start and resume, so its views exist before
		// text is typed into them.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_name)).setText(mobile);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		// The click only starts the sign-in, and the method returns at once; callers wait for the
		// outcome themselves.
		activity.findViewById(R.id.login_button).performClick();
		return activity;
	}

	/**
	 * Signs in from the start screen and opens the portal that sign-in starts. The XMPP session of an
	 * earlier test in this process is closed first, as a new start of the app would have none.
	 */
	public static PortalPageActivity signIn(String mobile) throws Exception {
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		LoginActivity login = typeAndLogin(mobile, "123456");
		// Waits up to 60 s for the login screen to ask for a new activity. peek leaves the intent
		// queued so that open can take it.
		if (!await(() -> shadowOf(login).peekNextStartedActivity() != null, 60000)) {
			throw new AssertionError("sign-in did not open the portal");
		}
		return open(login, PortalPageActivity.class);
	}

	/** Starts, as Android would, the activity that from asked for last. */
	public static <T extends Activity> T open(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent from the queue, so a second open on the same
		// from gets the next intent, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A null intent is caught before getComponent is called, and the message then ends in
		// "null".
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		// The activity is built from the started intent, so its extras reach it.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The texts (or hints) of the visible text views under view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE cuts off its whole subtree, because its children are never
		// visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text falls back to the hint, so an empty field with a hint yields the hint;
			// when both are empty, nothing is added.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.add(shown.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are visited in index order, so the list is a depth-first, pre-order reading
			// of the tree.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
