/*
 * Drives the news screens against data kept in Store: the category menu, the paged article list,
 * the article detail with image sizing and text zoom, a category whose id holds a space, the older
 * NewsMainActivity with pull-to-refresh, and the failure toast for an unreachable news URL.
 * Screens are reached either by clicking the portal's launcher item through launch or by building
 * the activity directly. Each test runs with the stored test user switched to the formal edition,
 * and the user is switched back afterwards. Paging is triggered with scrollToEnd, which calls the
 * list's own scroll listener instead of scrolling, and Screens.servers runs once before any test.
 */
package com.raldara.iwork;

import static com.raldara.iwork.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.activity.news.NewsDetailActivity;
import com.raldara.iwork.activity.news.NewsMainActivity;
import com.raldara.iwork.activity.news.NewsPageActivity;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.standin.Store;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once for the whole class, before any activity makes a request.
		Screens.servers();
	}

	/** News, opinion and industry news are for the formal edition: the test user gets it. */
	@Before
	public void formalEdition() {
		// Every test here depends on this value; trialEdition puts "0" back so later tests start
		// from the trial edition again.
		Store.find("users", "mobile", "13800000005").put("userType", "1");
	}

	@After
	public void trialEdition() {
		Store.find("users", "mobile", "13800000005").put("userType", "0");
	}

	/** Clicks the portal's launcher item with this title and opens the screen it starts. */
	static <T extends Activity> T launch(PortalPageActivity portal, String title, Class<T> screen) {
		// If the title is not on screen, find returns null and the loop below throws a
		// NullPointerException.
		View row = find(portal.getWindow().getDecorView(), title);
		// Climbs from the TextView to the direct child of the AdapterView, the cell that takes the
		// item click.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) row.getParent();
		// Goes through the grid's item-click listener as a tap would, then opens the screen of the
		// given class that the click started.
		grid.performItemClick(row, grid.getPositionForView(row), 0);
		return Screens.open(portal, screen);
	}

	/**
	 * Depth-first search that returns the first TextView whose text equals the given string, or
	 * null. Unlike NotesTest.find it also matches views that are not shown.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof test in the loop condition stops the descent at leaf views.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The list scrolled to its last row and stopped there. */
	static void scrollToEnd(AbsListView list) {
		// Reads the listener that the screen installed from the private field, so that exact
		// listener is called; this only works if the screen set one.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		// Reports row 0 as the first visible row and every row as visible, so the last row counts
		// as on screen; the idle state that follows marks the stop at the bottom.
		l.onScroll(list, 0, list.getCount(), list.getCount());
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static int width(ImageView view) {
		// Returns 0 while the view has no bitmap, so await can poll until the loaded image
		// appears.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
	}

	@Test
	public void newsShowsCategoriesPagedListAndArticle() throws Exception {
		NewsPageActivity news = launch(Screens.signIn("13800000005"), "新闻", NewsPageActivity.class);
		LinearLayout menu = (LinearLayout) news.findViewById(R.id.menuLayout);
		// Two categories are expected from the server, and the list view must exist before it is
		// read below.
		assertTrue(await(() -> menu.getChildCount() == 2 && news.findViewById(R.id.newsListView) != null, 10000));
		assertEquals(Arrays.asList("要闻", "科技"), Screens.texts(menu));
		ListView list = (ListView) news.findViewById(R.id.newsListView);
		// The first page holds 5 articles, and the first row's image is expected to load at 120
		// pixels wide.
		assertTrue(await(() -> list.getCount() == 5 && list.getChildCount() > 0, 10000));
		assertTrue(await(() -> width((ImageView) list.getChildAt(0).findViewById(R.id.newsbitmap)) == 120, 10000));
		// The first stop at the bottom brings the list to 7. The second stop must add nothing, so
		// the count stays 7 after the wait.
		scrollToEnd(list);
		assertTrue(await(() -> list.getCount() == 7, 10000));
		scrollToEnd(list);
		// The condition is never true, so this waits out the full second to give any further page
		// load time to arrive.
		await(() -> false, 1000);
		assertEquals(7, list.getCount());

		list.performItemClick(list.getChildAt(0), 0, 0);
		NewsDetailActivity detail = Screens.open(news, NewsDetailActivity.class);
		TextView content = (TextView) detail.findViewById(R.id.NewsContent);
		int screen = detail.getResources().getDisplayMetrics().widthPixels;
		// The header image is expected at three quarters of the screen width and the first inline
		// image at the width minus 40. A 320-pixel screen, for example, gives 240 and 280.
		assertTrue(await(() -> width((ImageView) detail.findViewById(R.id.newimg)) == screen * 3 / 4
				&& ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0].getDrawable().getBounds().width() == screen - 40, 10000));
		assertTrue(Screens.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("移动办公走进更多企业", "来源：示例日报")));
		detail.findViewById(R.id.zoonOut).performClick();
		// After zoonOut, the content size must equal 15 sp converted to pixels with the display
		// metrics, within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, detail.getResources().getDisplayMetrics()), content.getTextSize(), 0.01);
	}

	/**
	 * A category whose id holds a space gets its own news; at the end of its pages a stop at the bottom asks for
	 * the page after the last again, and so finds an article added since.
	 */
	@Test
	public void categoryPagesToItsEnd() throws Exception {
		// Adds a third category and ten articles with ids 210 to 219, whose release dates fall as
		// i rises.
		Store.list("newsTypes").add(new HashMap<String, Object>(Map.of("id", "国内 要闻", "Name", "国内")));
		for (int i = 10; i < 20; i++) {
			Store.list("news").add(new HashMap<String, Object>(Map.of("id", "2" + i, "Typeid", "国内 要闻", "Title", "国内新闻" + i, "ReleaseDate", "2014-05-" + (30 - i))));
		}
		// The finally block removes the added category and its articles, so the shared Store is
		// left as the other tests expect it.
		try {
			NewsPageActivity news = Robolectric.buildActivity(NewsPageActivity.class).setup().get();
			LinearLayout menu = (LinearLayout) news.findViewById(R.id.menuLayout);
			assertTrue(await(() -> menu.getChildCount() == 3, 10000));
			// The new category is the third menu entry, and its fragment is tagged with the
			// category id, space included.
			menu.getChildAt(2).performClick();
			assertTrue(await(() -> news.getSupportFragmentManager().findFragmentByTag("国内 要闻") != null, 10000));
			ListView list = (ListView) news.getSupportFragmentManager().findFragmentByTag("国内 要闻").getView().findViewById(R.id.newsListView);
			// Ten articles at 5 per page: the first stop at the bottom gives 10, and the second
			// finds nothing more.
			assertTrue(await(() -> list.getCount() == 5, 10000));
			scrollToEnd(list);
			assertTrue(await(() -> list.getCount() == 10, 10000));
			scrollToEnd(list);
			await(() -> false, 1000);
			// An article is added after the list reached its end; the next stop asks again and
			// must bring the count to 11.
			Store.list("news").add(new HashMap<String, Object>(Map.of("id", "220", "Typeid", "国内 要闻", "Title", "国内新闻20", "ReleaseDate", "2014-05-01")));
			scrollToEnd(list);
			assertTrue(await(() -> list.getCount() == 11, 10000));
		} finally {
			Store.list("newsTypes").removeIf(t -> "国内 要闻".equals(t.get("id")));
			Store.list("news").removeIf(n -> "国内 要闻".equals(n.get("Typeid")));
		}
	}

	@Test
	public void olderNewsScreenLoadsMoreAndRefreshesToPageOne() throws Exception {
		NewsMainActivity news = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
		LinearLayout tabs = (LinearLayout) news.findViewById(R.id.titleroot);
		// The tabs are filled from the categories, and two are expected.
		assertTrue(await(() -> tabs.getChildCount() == 2, 10000));
		assertEquals(Arrays.asList("要闻", "科技"), Screens.texts(tabs));
		ListView list = (ListView) news.findViewById(R.id.listview_pull);
		// header and footer rows around the news
		assertTrue(await(() -> list.getCount() == 5 + 2, 10000));
		// With 5 articles, row 0 is the pull header and row 6 the load-more footer. Their views
		// are taken from the adapter once and reused for the clicks and the progress-bar check.
		View head = list.getAdapter().getView(0, null, list), more = list.getAdapter().getView(6, null, list);
		// A footer click loads the next page, giving 7 articles plus the two extra rows.
		more.performClick();
		assertTrue(await(() -> list.getCount() == 7 + 2, 10000));
		// pulled down far enough, then let go
		for (int y : new int[] { 10, 500, 1000, 1000 }) {
			// The event at y 10 is the down, and the others move to 500 and then to 1000 twice;
			// the release at 1000 follows.
			list.onTouchEvent(MotionEvent.obtain(0, 0, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
		// The release must bring the list back to the first 5 articles with the header's progress
		// bar gone. The footer click after it must load page two again, which shows paging
		// restarted from page one.
		assertTrue(await(() -> list.getCount() == 5 + 2 && head.findViewById(R.id.head_progressBar).getVisibility() == View.GONE, 10000));
		more.performClick();
		assertTrue(await(() -> list.getCount() == 7 + 2, 10000));
	}

	@Test
	public void unreachableNewsServerShowsFailure() throws Exception {
		// Keeps the current news URL so that the finally block can put it back for the other
		// tests.
		String url = System.getProperty("iwork.news.url");
		// Points the news URL at port 9 of the server host. The screen must then show "获取数据失败" and
		// leave the category menu empty.
		System.setProperty("iwork.news.url", "http://" + StandInServer.HOST + ":9/zgwsOpenApi.ashx");
		try {
			NewsPageActivity news = Robolectric.buildActivity(NewsPageActivity.class).setup().get();
			assertTrue(await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertEquals(0, ((LinearLayout) news.findViewById(R.id.menuLayout)).getChildCount());
		} finally {
			System.setProperty("iwork.news.url", url);
		}
	}
}
