/*
 * Checks four list screens opened from the portal launcher. Each loads 10 rows, grows to 11 after
 * scrolling to the end, and opens a web view from its first row; the URL of that web view is
 * fetched to confirm it serves the row's title. The last detail page is then shared through the
 * title bar to a favourite contact, and the shared link is expected in that contact's offline
 * entry in the Store. A second test shows that the title-bar refresh brings a paged list back to
 * 10 rows. Each test runs with the user's userType set to "1", and the Store is restored
 * afterward.
 */
package com.raldara.iwork;

import static com.raldara.iwork.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.IndustryNewsListActivity;
import com.raldara.iwork.activity.OrgInfoMsgAcitivity;
import com.raldara.iwork.activity.OrgInfoWordAcitivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.activity.WebViewActivity;
import com.raldara.iwork.activity.YuqingListActivity;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.view.TitleLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoListsTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once for the class, before any screen is built.
		Screens.servers();
	}

	@Before
	public void formalEdition() {
		// Set before each test and put back to "0" after it, so the changed user type does not
		// carry over to other tests that share the Store.
		Store.find("users", "mobile", "13800000005").put("userType", "1");
	}

	@After
	public void trialEdition() {
		Store.find("users", "mobile", "13800000005").put("userType", "0");
		// Removes the favourite that the share test adds, so later contact screens do not list it.
		Store.map("favourites").remove("liuyang_10001");
	}

	/** Opens the list from the launcher, pages it, opens its first row: the page loaded shows that row. */
	static WebViewActivity pageAndOpen(PortalPageActivity portal, String item, Class<? extends Activity> screen, int listId,
			String first, String url) throws Exception {
		Activity activity = NewsTest.launch(portal, item, screen);
		ListView list = (ListView) activity.findViewById(listId);
		// The count must be exactly 10 before scrolling and 11 after, which shows that scrolling
		// to the end requested the next page and appended it.
		assertTrue(await(() -> list.getCount() == 10, 10000));
		NewsTest.scrollToEnd(list);
		assertTrue(await(() -> list.getCount() == 11, 10000));
		list.performItemClick(null, 0, 0);
		WebViewActivity web = Screens.open(activity, WebViewActivity.class);
		String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(loaded, loaded.contains(url));
		// The loaded URL is also opened over the network, so the check covers both the link the
		// list built and the content the server returns for it.
		try (InputStream in = new URL(loaded).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains(first));
		}
		return web;
	}

	@Test
	public void eachListPagesOpensDetailAndSharesIt() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000005");
		pageAndOpen(portal, "行业新闻", IndustryNewsListActivity.class, R.id.yuqingListView, "软件行业上半年保持增长", "/news/opinion/detail.do?infoId=101");
		pageAndOpen(portal, "部门信息", OrgInfoMsgAcitivity.class, R.id.listview_orginfo, "部门工作简报第1期", "/orgInfo/moaOrgInfoDetail.do?infoId=13&userId=5");
		pageAndOpen(portal, "部门文档", OrgInfoWordAcitivity.class, R.id.listview_orginfo, "关于端午节放假的通知", "/orgInfo/moaOrgInfoDetail.do?infoId=1&userId=5");
		WebViewActivity web = pageAndOpen(portal, "舆情", YuqingListActivity.class, R.id.yuqingListView, "关于移动办公安全的讨论", "/news/opinion/detail.do?infoId=1");

		((TitleLayout) web.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		// The share button does not send anything itself; it starts ContactsActivity with an
		// IMessage of type "url" whose text is an anchor to the loaded page.
		Intent share = shadowOf(web).getNextStartedActivity();
		assertEquals(ContactsActivity.class.getName(), share.getComponent().getClassName());
		IMessage link = (IMessage) share.getSerializableExtra("message");
		assertEquals("url", link.getFileType());
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("<a href='" + url + "'>关于移动办公安全的讨论</a>", link.getTextContent());

		// Gives the sender exactly one favourite, so the favourites list shows a single row to
		// tap.
		Store.map("favourites").put("liuyang_10001", Arrays.asList("lina_10001"));
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, share).setup().get();
		ListView favs = ContactsTest.list(contacts, R.id.favList);
		assertTrue(await(() -> favs.getChildCount() == 1, 10000));
		favs.performItemClick(favs.getChildAt(0), 0, 0);
		Screens.open(contacts, ChatActivity.class);
		// The offline entry holds the message in escaped form, with "/" written as "\/" and ">" as
		// "&gt;", so the expected fragment is written the same way.
		assertTrue(await(() -> String.valueOf(Store.map("offline").get("lina_10001")).contains("opinion\\/detail.do?infoId=1'&gt;关于移动办公安全的讨论"), 10000));
	}

	@Test
	public void refreshGoesBackToPageOne() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(IndustryNewsListActivity.class, YuqingListActivity.class, OrgInfoMsgAcitivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			// OrgInfoMsgAcitivity uses listview_orginfo; the other two screens share
			// yuqingListView.
			ListView list = (ListView) activity.findViewById(screen == OrgInfoMsgAcitivity.class ? R.id.listview_orginfo : R.id.yuqingListView);
			assertTrue(await(() -> list.getCount() == 10, 10000));
			NewsTest.scrollToEnd(list);
			assertTrue(await(() -> list.getCount() == 11, 10000));
			((TitleLayout) activity.findViewById(R.id.titleLayout)).getRightMenu().performClick();
			// The screen's name is the failure message, so a failed wait shows which list did not
			// reset.
			assertTrue(screen.getSimpleName(), await(() -> list.getCount() == 10, 10000));
		}
	}
}
