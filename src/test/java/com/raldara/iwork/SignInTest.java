package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldara.iwork.activity.PortalPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	@Test
	public void seedUserSignsInAndReachesPortal() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		Screens.await(() -> false, 2000);
		System.out.println(Screens.texts(portal.getWindow().getDecorView()));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		Screens.typeAndLogin("13800000001", "bad");
		assertTrue(Screens.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}
}
