/*
 * Drives the intro screen opened from the login screen's handle by advancing the main looper in
 * virtual time, so that auto-play moves the pager through pages 0 to 4. On the way it checks that
 * the chat demo on page 0 echoes typed text and that the contacts flipper ends on child 2. Finally
 * it checks that tapping the arrow finishes the screen.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.LazyViewPager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.rules.RulesActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeatureIntroTest {

	@Test
	public void introPlaysItsPagesAndTheArrowClosesIt() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_handler).performClick();
		RulesActivity intro = Screens.open(login, RulesActivity.class);
		LazyViewPager pager = (LazyViewPager) intro.findViewById(R.id.viewpager);

		// After ten virtual seconds the pager must still be on page 0, so the chat widgets there
		// are still usable for the send check.
		play(10000);
		assertEquals(0, pager.getCurrentItem());
		((TextView) intro.findViewById(R.id.et_im_content)).setText("你好");
		intro.findViewById(R.id.et_im_send).performClick();
		assertEquals("你好", ((TextView) intro.findViewById(R.id.iv_im_05)).getText().toString());
		ViewFlipper contacts = null;
		for (int page = 1; page <= 4; page++) {
			// Steps 100 ms at a time until the pager reaches this page, with at most 30 s of
			// virtual time per page, so a stalled auto-play fails the assert below rather than
			// looping forever.
			for (int ms = 0; ms < 30000 && pager.getCurrentItem() < page; ms += 100) {
				play(100);
			}
			assertEquals(page, pager.getCurrentItem());
			if (page == 1) {
				// The flipper is looked up while page 1 is current, but its displayed child is
				// checked only after page 4 has been reached.
				contacts = (ViewFlipper) intro.findViewById(R.id.vf_contacts_container);
			}
		}
		assertEquals(2, contacts.getDisplayedChild());
		// Another 30 s after page 4 shows that auto-play stays on the last page.
		play(30000);
		assertEquals(4, pager.getCurrentItem());

		intro.findViewById(R.id.iv_autoplay_arrow).performClick();
		assertTrue(intro.isFinishing());
	}

	/**
	 * Advances virtual time by ms and runs every main-looper task that falls due, delayed ones
	 * included.
	 */
	private static void play(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}
}
