/*
 * Walks the meeting calendar from one end to the other across several sign-ins: the marks on the
 * month grid, the day list, the add and edit form with its time pickers and participant picker,
 * the invitation notice reaching an invited user, and deletion. The app's own navigation is not
 * followed. Each step takes the Intent the previous Activity fired and builds the target with
 * Robolectric, and results are handed back by hand with receiveResult. Views are found by their
 * visible text: find walks the view tree, row climbs to the list row, and click or longClick fire
 * the list's item listeners. Saved meetings are read from the Store to check what the screens
 * wrote.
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
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.NoticeMessageActivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.calendar.AddMeetActivity;
import com.raldara.iwork.calendar.DayMeetActivity;
import com.raldara.iwork.calendar.MeetListActivity;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.CalendarView;
import com.raldara.iwork.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {
	/**
	 * The current month as yyyy-MM. It prefixes the calendar mark keys and the saved meetingTime,
	 * so the tests always work on days of the month in which they run.
	 */
	static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	@Test
	public void addsEditsNotifiesAndDeletesMeeting() throws Exception {
		ActivityController<MeetListActivity> month = meetings(signIn("13800000001"));
		CalendarView calendar = (CalendarView) month.get().findViewById(R.id.calendarView);
		// Before anything is added, day 08 carries mark 0 and day 20 carries mark 2; mark returns
		// -1 for a day with no entry.
		assertTrue(Screens.await(() -> mark(calendar, "08") == 0 && mark(calendar, "20") == 2, 10000));
		ActivityController<DayMeetActivity> day = day(month.get(), 8);
		View list = day.get().getWindow().getDecorView();
		assertTrue(Screens.await(() -> find(list, "移动开发周例会") != null, 10000));
		longClick(list, "移动开发周例会");
		// Confirming the delete of a meeting this user did not create is refused with a toast.
		ok();
		assertEquals("只能删除自己创建的会表", ShadowToast.getTextOfLatestToast());

		day.get().findViewById(R.id.btnAdd).performClick();
		// Peeked rather than consumed, so start can still read it below; it is kept so the form's
		// result can be delivered to the day screen later.
		Intent add = shadowOf(day.get()).peekNextStartedActivity();
		AddMeetActivity form = start(day.get(), AddMeetActivity.class);
		((EditText) form.findViewById(R.id.etTitle)).setText("客户端评审会");
		((EditText) form.findViewById(R.id.etSite)).setText("二楼会议室");
		time(form, R.id.tvStart, 15, 0);
		time(form, R.id.ivEnd, 16, 30);
		form.findViewById(R.id.ivSelectUsers).performClick();
		Intent pick = shadowOf(form).peekNextStartedActivity();
		ContactsActivity contacts = start(form, ContactsActivity.class);
		IWork_USER liu = new IWork_USER();
		liu.setUserId("5");
		liu.setUserName("刘洋");
		// The participant is put straight into the SelectionManager singleton instead of being
		// tapped in the list; top_add_bt then returns that selection as the result.
		SelectionManager.getInstance().addUser(liu);
		contacts.findViewById(R.id.top_add_bt).performClick();
		// Delivers the contacts result to the form by hand, since no real activity stack runs; the
		// form then lists the creator first and the picked user after.
		shadowOf(form).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertEquals("张伟,刘洋", ((TextView) form.findViewById(R.id.tvUsers)).getText().toString());
		save(form);
		assertTrue(Screens.await(form::isFinishing, 10000));
		Map<String, Object> saved = Store.find("meetings", "title", "客户端评审会");
		// The meeting is stored on the tapped day, 08, at the chosen start time, and its joiner
		// ids are "1" followed by "5".
		assertEquals(MONTH + "-08 15:00", saved.get("meetingTime"));
		assertEquals("1,5", saved.get("joinerIds"));
		shadowOf(day.get()).receiveResult(add, shadowOf(form).getResultCode(), null);
		assertTrue(Screens.await(() -> find(list, "客户端评审会") != null, 10000));
		// Pausing and resuming the month screen makes it reload, after which day 08 shows mark 2.
		month.pause().resume();
		assertTrue(Screens.await(() -> mark(calendar, "08") == 2, 10000));

		click(list, "客户端评审会");
		AddMeetActivity view = start(day.get(), AddMeetActivity.class);
		EditText title = (EditText) view.findViewById(R.id.etTitle);
		assertFalse(title.isEnabled());
		save(view);
		title.setText("客户端终审会");
		save(view);
		assertTrue(Screens.await(view::isFinishing, 10000));
		// The map fetched before the edit now holds the new title, so Store.find returned the
		// stored entry itself rather than a copy.
		assertEquals("客户端终审会", saved.get("title"));

		PortalPageActivity portal = signIn("13800000005");
		// Menu 1 of the portal is the list where the invitation message appears for the invited
		// user.
		portal.selectMenu(1);
		View messages = portal.getWindow().getDecorView();
		assertTrue(Screens.await(() -> find(messages, "张伟邀请您参加会议：客户端评审会") != null, 10000));
		click(messages, "邀请您参加会议");
		NoticeMessageActivity notices = start(portal, NoticeMessageActivity.class);
		row(notices.getWindow().getDecorView(), "客户端评审会").performClick();
		// The notice text still carries the first title, yet the opened form shows the renamed
		// one, so the form loads the current meeting.
		EditText shown = (EditText) start(notices, AddMeetActivity.class).findViewById(R.id.etTitle);
		assertTrue(Screens.await(() -> "客户端终审会".equals(shown.getText().toString()), 10000));

		// Back as the creator, with the day screen rebuilt from a fresh sign-in.
		day = day(meetings(signIn("13800000001")).get(), 8);
		View mine = day.get().getWindow().getDecorView();
		assertTrue(Screens.await(() -> find(mine, "客户端终审会") != null, 10000));
		longClick(mine, "客户端终审会");
		ok();
		assertTrue(Screens.await(() -> find(mine, "客户端终审会") == null, 10000));
		// The delete removes the meeting from the Store, not only from the list.
		assertNull(Store.find("meetings", "title", "客户端终审会"));
	}

	/** An end before the start is not taken (the same minute is); a form without title is not sent. */
	@Test
	public void endBeforeStartAndEmptyTitleAreRefused() throws Exception {
		DayMeetActivity day = day(meetings(signIn("13800000004")).get(), 20).get();
		day.findViewById(R.id.btnAdd).performClick();
		AddMeetActivity form = start(day, AddMeetActivity.class);
		TextView end = (TextView) form.findViewById(R.id.tvEnd);
		time(form, R.id.ivStart, 14, 30);
		time(form, R.id.tvEnd, 14, 15);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		// A refused end leaves tvEnd empty; an end equal to the start is accepted and shown as a
		// full date ending in -20 14:30.
		assertEquals("", end.getText().toString());
		time(form, R.id.tvEnd, 14, 30);
		assertTrue(end.getText().toString().endsWith("-20 14:30"));
		save(form);
		// The title is still empty, so saving only shows a toast and the form stays open.
		assertEquals("标题和时间不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	/**
	 * Signs out whoever was in, as switching account does (XMPP released; the manager a test before left with
	 * its own context is dropped, as a new process would not have it), and signs in as this user.
	 */
	static PortalPageActivity signIn(String mobile) throws Exception {
		SettingsUtil.putBooleanSetting(RuntimeEnvironment.getApplication(), "isuse", false);
		// Release is called on the old instance before the static field is cleared, because once
		// the field is null that instance can no longer be reached through getInstance.
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		ReflectionHelpers.setStaticField(XmppManager.class, "instance", null);
		return Screens.signIn(mobile);
	}

	/** Opens the calendar from the portal's launcher item. */
	static ActivityController<MeetListActivity> meetings(Activity portal) throws Exception {
		View root = portal.getWindow().getDecorView();
		// The result of the wait is ignored; if the item never appears, row inside click fails
		// with the text as its message.
		Screens.await(() -> find(root, "会表") != null, 5000);
		click(root, "会表");
		return controller(portal, MeetListActivity.class);
	}

	/** Taps a day of the month shown. */
	static ActivityController<DayMeetActivity> day(MeetListActivity month, int dayOfMonth) {
		GridView grid = (GridView) month.findViewById(R.id.gvCalendar);
		// The grid items are Calendar objects that include days from the neighbouring months, so
		// the month is compared as well as the day; otherwise a day with the same number from
		// another month could be tapped.
		for (int i = 0; i < grid.getCount(); i++) {
			Calendar c = (Calendar) grid.getItemAtPosition(i);
			if (c.get(Calendar.DAY_OF_MONTH) == dayOfMonth && c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return controller(month, DayMeetActivity.class);
			}
		}
		// Fails the test when the month shown has no such day.
		throw new AssertionError("no day " + dayOfMonth);
	}

	static int mark(CalendarView calendar, String day) {
		Map<String, Integer> marks = calendar.getHasExtraList();
		// The key is MONTH plus "-" plus a two-digit day, such as yyyy-MM-08; a missing map or
		// missing key gives -1.
		Integer flag = marks == null ? null : marks.get(MONTH + "-" + day);
		return flag == null ? -1 : flag;
	}

	/** Picks a time in the picker that the view opens. */
	static void time(AddMeetActivity form, int id, int hour, int minute) {
		form.findViewById(id).performClick();
		// Takes the most recently shown dialog, so the tapped view must open a TimePickerDialog or
		// the cast fails.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the looper so that work posted by the positive button, such as a toast or a text
		// update, runs before the caller checks it.
		ShadowLooper.idleMainLooper();
	}

	static void save(AddMeetActivity form) {
		((TitleLayout) form.findViewById(R.id.titleLayout)).getRightMenu().performClick();
	}

	static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the Intent, so each call sees the next one. The class
		// check makes a test fail at the step that opened the wrong screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static <T extends Activity> T start(Activity from, Class<T> type) {
		return controller(from, type).get();
	}

	static View find(View v, String text) {
		// Depth-first, and the first match in child order wins. Only shown TextViews count, and
		// the text only needs to be contained, so "会表" also matches longer labels.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of a list that shows text. */
	static View row(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		// The text must sit inside a list row; the loop stops at the view whose parent is the
		// nearest AdapterView, which is the row itself.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	static void click(View root, String text) {
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// The position comes from the AdapterView for that row, and the id is passed as 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	static void longClick(View root, String text) {
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// Calls the list's long-click listener directly rather than simulating a press, so no
		// gesture timing is involved.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
	}

	static void ok() {
		// Presses the positive button of the latest alert dialog, then idles so that the work of
		// its handler completes before the caller checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
