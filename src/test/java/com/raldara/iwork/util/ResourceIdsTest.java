/*
 * Robolectric tests that resource ids resolve to the expected resources: an emotion code in chat
 * text becomes one ImageSpan from the expected drawable, and the contact list layout inflates to a
 * FlyInMenu with the expected private offset.
 */
package com.raldara.iwork.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;

import com.raldara.iwork.R;
import com.raldara.iwork.view.FlyInMenu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void emotionCodeInChatTextShowsItsImage() {
		Spannable text = EmotionHelper.toSpannable(RuntimeEnvironment.getApplication(), "你好[流汗]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		// Start 2 means both leading characters stay text and only the bracketed code is replaced.
		assertEquals(2, text.getSpanStart(spans[0]));
		assertEquals(R.drawable.emotion_static_3, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void flyInMenuReadsHostOffsetFromLayout() throws Exception {
		FlyInMenu menu = (FlyInMenu) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.contact_list_new, null);
		// Read by reflection, so renaming the field fails here at run time; 120 holds only under
		// the xhdpi qualifier set above.
		Field offset = FlyInMenu.class.getDeclaredField("menuOffset");
		offset.setAccessible(true);
		assertEquals(120, offset.getInt(menu));
	}
}
