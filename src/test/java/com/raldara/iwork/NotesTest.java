/*
 * Exercises notes from sign-in to Store: opening notes from the portal, the three tabs of
 * NotePageActivity, writing, editing, sharing and deleting in AddNoteActivity, and paging in
 * NoteListFragment. The static helpers at the end form a small driver. tab shows a fragment and
 * returns its view, and find, row, click and longClick act on visible text. menu, type and ok work
 * on the latest AlertDialog, while controller and start open whatever activity the previous step
 * launched. Because start and controller consume the next started intent, they must be called
 * right after the step that starts an activity. Tests sign in with different mobile numbers, two
 * of them sharing one, so their data mostly stays apart in the shared Store.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.note.AddNoteActivity;
import com.raldara.iwork.note.NoteListActivity;
import com.raldara.iwork.note.NoteListFragment;
import com.raldara.iwork.note.NotePageActivity;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.view.TitleLayout;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	@Test
	public void writesNoteWithClassLabelsAndImageAndFindsItEverywhere() throws Exception {
		// A class is added through the "+ 添加笔记分类" entry and its text dialog, and it must then
		// appear in the classes tab.
		ActivityController<NotePageActivity> page = notes("13800000001");
		View classes = tab(page.get(), R.id.rb_classes);
		click(classes, "+ 添加笔记分类");
		type("项目");
		assertTrue(Screens.await(() -> find(classes, "项目") != null, 10000));

		AddNoteActivity add = write(page.get());
		// Waits for the activity's classNames field to be filled before the class picker is
		// opened; the result of the wait is not checked.
		Screens.await(() -> ReflectionHelpers.getField(add, "classNames") != null, 10000);
		add.findViewById(R.id.ivSelectClass).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) add.findViewById(R.id.etTitle)).setText("项目周会");
		((EditText) add.findViewById(R.id.etContent)).setText("讨论进度");
		((EditText) add.findViewById(R.id.etLabels)).setText("会议,重要");
		// The camera click starts an activity whose result is fed back with an 8×8 bitmap under
		// "data". ok then confirms the dialog that follows.
		add.findViewById(R.id.ivCamera).performClick();
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		ok();
		EditText content = (EditText) add.findViewById(R.id.etContent);
		// Passes once the content's HTML holds an image URL under the upload path ending in /1/.
		assertTrue(Screens.await(() -> Html.toHtml(content.getText()).contains("/ioffice/upload/note/1/"), 10000));
		save(add);
		assertTrue(Screens.await(add::isFinishing, 10000));
		// Pausing and resuming the page makes its tabs show the newly saved note.
		page.pause().resume();

		View all = tab(page.get(), R.id.rb_allnotes);
		assertTrue(Screens.await(() -> find(all, "项目周会") != null, 10000));
		// In the all-notes list, a note with an image is marked "[图片笔记]".
		assertTrue(Screens.texts(all).contains("[图片笔记]"));
		click(tab(page.get(), R.id.rb_classes), "项目");
		// A click on a class, and later on each label, starts NoteListActivity, which must list
		// the note.
		View byClass = start(page.get(), NoteListActivity.class).getWindow().getDecorView();
		assertTrue(Screens.await(() -> find(byClass, "项目周会") != null, 10000));
		View labels = tab(page.get(), R.id.rb_labels);
		for (String label : new String[] { "会议", "重要" }) {
			assertTrue(Screens.await(() -> find(labels, label) != null, 10000));
			click(labels, label);
			View byLabel = start(page.get(), NoteListActivity.class).getWindow().getDecorView();
			assertTrue(Screens.await(() -> find(byLabel, "项目周会") != null, 10000));
		}
		java.util.Map<String, Object> note = Store.find("notes", "noteTitle", "项目周会");
		String image = ((String) note.get("noteContent")).replaceAll("(?s).*src=\"https?://[^/]*(/[^\"]*)\".*", "$1");
		assertNotNull(Store.file(image));
	}

	@Test
	public void editsSharesAndDeletesNote() throws Exception {
		ActivityController<NotePageActivity> page = notes("13800000003");
		View all = tab(page.get(), R.id.rb_allnotes);
		// This account already has the note "测试计划" with the labels 测试 and 计划.
		assertTrue(Screens.await(() -> find(all, "测试计划") != null, 10000));
		click(all, "测试计划");
		AddNoteActivity view = start(page.get(), AddNoteActivity.class);
		assertEquals("测试,计划", ((TextView) view.findViewById(R.id.tvLabels)).getText().toString());
		// Saves once unchanged and again after renaming; afterwards the stored note must still
		// have both label ids.
		save(view);
		((EditText) view.findViewById(R.id.etTitle)).setText("回归测试计划");
		save(view);
		assertTrue(Screens.await(view::isFinishing, 10000));
		assertEquals(2, ((List<?>) Store.find("notes", "noteTitle", "回归测试计划").get("labelIds")).size());
		page.pause().resume();
		assertTrue(Screens.await(() -> find(all, "回归测试计划") != null, 10000));

		click(all, "回归测试计划");
		AddNoteActivity share = start(page.get(), AddNoteActivity.class);
		// ivSend starts a contact picker. peekNextStartedActivity leaves the intent queued so
		// start can still consume it, and pick is then replayed as the request the result answers.
		share.findViewById(R.id.ivSend).performClick();
		Intent pick = shadowOf(share).peekNextStartedActivity();
		ContactsActivity contacts = start(share, ContactsActivity.class);
		IWork_USER to = new IWork_USER();
		to.setUserId("4");
		// The picker's result names user id 4. Feeding it back shares the note, and the stored
		// copy must show fromUserId 3 and userId 4.
		contacts.finishWithUser(to);
		shadowOf(share).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertTrue(Screens.await(() -> ShadowToast.showedToast("分享成功"), 10000));
		assertEquals("4", Store.find("notes", "fromUserId", "3").get("userId"));

		// A long click asks for deletion and ok confirms it; the note, with id 23 in Store, must
		// then be gone from the list and from Store.
		longClick(all, "回归测试计划");
		ok();
		assertTrue(Screens.await(() -> find(all, "回归测试计划") == null, 10000));
		assertNull(Store.find("notes", "noteId", "23"));
	}

	@Test
	public void renamesAndDeletesClassFromItsMenu() throws Exception {
		View classes = tab(notes("13800000005").get(), R.id.rb_classes);
		click(classes, "+ 添加笔记分类");
		type("临时");
		assertTrue(Screens.await(() -> find(classes, "临时") != null, 10000));
		// Menu item 1 renames through a text dialog, and item 0 deletes after a confirmation.
		menu(classes, "临时", 1);
		type("归档");
		assertTrue(Screens.await(() -> find(classes, "归档") != null, 10000));
		menu(classes, "归档", 0);
		ok();
		assertTrue(Screens.await(() -> find(classes, "归档") == null, 10000));
	}

	/** A label's menu offers 删除/重命名, and either item only closes it. */
	@Test
	public void labelMenuItemsCloseTheMenu() throws Exception {
		View labels = tab(notes("13800000002").get(), R.id.rb_labels);
		assertTrue(Screens.await(() -> find(labels, "周报") != null, 10000));
		// Both items are picked in turn. The latest dialog stays the menu and is closed each time,
		// and the label must still exist in Store.
		for (int item = 0; item < 2; item++) {
			menu(labels, "周报", item);
			// the latest dialog is still the menu (nothing opened on top of it), and it is closed
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("[删除, 重命名]", java.util.Arrays.toString(shadowOf(menu).getItems()));
			assertFalse(menu.isShowing());
		}
		assertNotNull(Store.find("noteLabels", "labelName", "周报"));
	}

	/** An empty title is not sent; the server's refusal is shown; the default class stays. */
	@Test
	public void emptyTitleServerErrorAndDefaultClass() throws Exception {
		ActivityController<NotePageActivity> page = notes("13800000004");
		AddNoteActivity add = write(page.get());
		((EditText) add.findViewById(R.id.etContent)).setText("无标题");
		save(add);
		assertEquals("标题或内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		View classes = tab(page.get(), R.id.rb_classes);
		click(classes, "+ 添加笔记分类");
		// Adding a class with the default class's name must be refused with "分类已存在", and
		// long-clicking the default class must be refused with "默认分类不能删除".
		type("默认分类");
		assertTrue(Screens.await(() -> "分类已存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
		longClick(classes, "默认分类");
		assertEquals("默认分类不能删除", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Scrolling to the end loads the next page until all are shown, a page that could not be fetched included;
	 * coming back shows page 1 again, once.
	 */
	@Test
	public void pagesLoadUntilLastAndReloadStartsAtFirst() throws Exception {
		ActivityController<NotePageActivity> page = notes("13800000002");
		// The first fragment is the notes list, and the first page fills it with 10 notes.
		NoteListFragment fragment = (NoteListFragment) page.get().getSupportFragmentManager().getFragments().get(0);
		ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
		assertTrue(Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10, 10000));
		// the server can't be reached for the first stop at the bottom
		String host = AppStorage.serverHost;
		// Points the server host at the IPv6 loopback address so that the first stop at the bottom
		// fails; finally restores the host before the retries.
		AppStorage.serverHost = "[::1]";
		try {
			// Reporting all 10 rows visible and then the idle state is the fragment's stop at the
			// bottom.
			fragment.onScroll(list, 0, 10, 10);
			fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			assertTrue(Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取数据失败"), 10000));
		} finally {
			AppStorage.serverHost = host;
		}
		// Two more stops at the bottom. The page that failed is fetched now, for 10 + 2 = 12
		// notes, and the other stop finds nothing more.
		for (int i = 0; i < 2; i++) {
			fragment.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
			fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			Screens.await(() -> list.getAdapter().getCount() > 10, 3000);
		}
		assertEquals(12, list.getAdapter().getCount());
		// Resuming reloads from page one, so the count must drop from 12 to 10 and not reach 22 or
		// any other figure.
		page.pause().resume();
		Screens.await(() -> list.getAdapter().getCount() != 12, 5000);
		assertEquals(10, list.getAdapter().getCount());
	}

	/** Signs in and opens the notes from the portal's launcher item. */
	static ActivityController<NotePageActivity> notes(String mobile) throws Exception {
		Activity portal = Screens.signIn(mobile);
		View root = portal.getWindow().getDecorView();
		// Waits up to 5 seconds for the launcher item to be shown before clicking it.
		Screens.await(() -> find(root, "笔记") != null, 5000);
		click(root, "笔记");
		return controller(portal, NotePageActivity.class);
	}

	/** Opens a new note with the floating add button. */
	static AddNoteActivity write(NotePageActivity page) {
		((View) ReflectionHelpers.getField(page, "addButton")).performClick();
		return start(page, AddNoteActivity.class);
	}

	static void save(AddNoteActivity add) {
		((TitleLayout) add.findViewById(R.id.titleLayout)).getRightMenu().performClick();
	}

	static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		// Consumes the next started intent, checks that it targets the expected class, and builds
		// that activity with the intent through a full setup.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static <T extends Activity> T start(Activity from, Class<T> type) {
		return controller(from, type).get();
	}

	/** Checks the tab and returns the view of the fragment it shows. */
	static View tab(NotePageActivity page, int id) throws Exception {
		// Waits 300 ms for the fragment switch, then returns the view of the first visible
		// fragment, or fails when none is visible.
		page.findViewById(id).performClick();
		Screens.await(() -> false, 300);
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f.getView();
			}
		}
		throw new AssertionError("no tab shown");
	}

	static View find(View v, String text) {
		// Only views that are shown can match, so text in hidden tab fragments or gone views is
		// skipped.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of a list that shows text. */
	static View row(View root, String text) {
		View v = find(root, text);
		// Fails with the text as its message when nothing shown matches, before the climb to the
		// direct child of the AdapterView.
		assertNotNull(text, v);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	static void click(View root, String text) {
		View v = find(root, text);
		// A view with its own click listener is clicked directly; otherwise the list row around it
		// gets an item click.
		if (v != null && v.hasOnClickListeners()) {
			v.performClick();
			return;
		}
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	static void longClick(View root, String text) {
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// Calls the list's long-click listener directly, so the list must have one set.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
	}

	/** Picks an item of a row's menu. */
	static void menu(View root, String text, int item) {
		// The row's ivMenu opens a dialog, and the item is then picked from the most recent
		// dialog.
		row(root, text).findViewById(R.id.ivMenu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static void type(String text) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
		ok();
	}

	static void ok() {
		// Presses the positive button of the most recent AlertDialog, whatever opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
