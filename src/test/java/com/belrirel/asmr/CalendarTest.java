/*
 * Drives the reminder screens under Robolectric against a CalendarProvider registered for the
 * calendar authority, with the app's own event list kept in SerialCache under key_calendar_event.
 * Tests seed events as provider rows plus matching cache entries, open CalendarActivity or
 * CalendarAddActivity, and act on their views. They then check the provider tables, the cache and
 * the adapters' data. The cases cover sorting and clearing expired events, saving a picked time
 * with its reminder, repeat rules, validation toasts, a device without calendar accounts, and
 * closing query cursors.
 */
package com.belrirel.asmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.cache.serial.SerialCache;
import app.core.util.FileUtils;
import app.reminder.adapter.CalendarSwipeAdapter;
import app.reminder.adapter.InvalidCalendarSwipeAdapter;

import com.privevia.assemble.reminder.activity.CalendarActivity;
import com.privevia.assemble.reminder.activity.CalendarAddActivity;
import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.CalendarProvider;

/** The calendar reminders over the device's calendar (the stand-in provider) and the app's event cache. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * This is the events table of the provider that setUp registers under com.android.calendar.
     */
    private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86400000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Routes the content resolver's com.android.calendar requests to CalendarProvider.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Clears the app's event list so each test starts with no cached events.
        SerialCache.getInstance().remove("key_calendar_event");
    }

    /** Puts the event in the device's calendar and in the app's cache of its own events. */
    private void addEvent(List<Calendarer> cache, String title, long start, String rrule, int heavy) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("description", title + "备注");
        row.put("dtstart", start);
        row.put("rrule", rrule);
        Calendarer event = new Calendarer();
        // insert returns the new row's URI, whose last path segment is the row id; narrowed to
        // int, it ties the cache entry to the provider row.
        event.setEventId((int) Long.parseLong(app.getContentResolver().insert(EVENTS, row).getLastPathSegment()));
        event.setEventTitle(title);
        event.setDescription(title + "备注");
        event.setStartTimeLong(start);
        event.setHeavy(heavy);
        cache.add(event);
    }

    private static List<String> titles(List<Calendarer> events) {
        List<String> titles = new ArrayList<>();
        for (Calendarer event : events) titles.add(event.getEventTitle());
        return titles;
    }

    @Test
    public void listsValidAndExpiredEventsSortsThemAndClearsTheExpired() {
        long now = System.currentTimeMillis();
        List<Calendarer> cache = new ArrayList<>();
        // There are four events: rent in two days, a check-up tomorrow, a run that began three
        // days ago but repeats daily, and a one-off meeting from yesterday. Their heavy values 1,
        // 3, 2 and 5 matter for the second ordering below.
        addEvent(cache, "交房租", now + 2 * DAY, null, 1);
        addEvent(cache, "体检", now + DAY, null, 3);
        addEvent(cache, "晨跑", now - 3 * DAY, "FREQ=DAILY", 2);
        addEvent(cache, "旧会议", now - DAY, null, 5);
        CalendarBean bean = new CalendarBean();
        bean.setListId(cache);
        // The activity reads its event list from this key.
        SerialCache.getInstance().write("key_calendar_event", bean);

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // Runs the work the activity posted to the main looper so that the lists get filled.
        shadowOf(Looper.getMainLooper()).idle();
        // by start time; a repeating event stays valid after its start
        assertEquals(List.of("晨跑", "体检", "交房租"), titles(((CalendarSwipeAdapter) calendar.validRecycler.getAdapter()).mData));
        assertEquals(List.of("旧会议"), titles(((InvalidCalendarSwipeAdapter) calendar.expiredRecycler.getAdapter()).mData));

        // Selection 1 sets showAllEvents and orders by heavy, highest first: check-up 3, run 2,
        // rent 1.
        calendar.sortSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calendar.showAllEvents);
        assertEquals(List.of("体检", "晨跑", "交房租"), titles(((CalendarSwipeAdapter) calendar.validRecycler.getAdapter()).mData));

        // Emptying asks for confirmation, and clicking bt_sure in the latest dialog confirms it.
        calendar.emptyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        assertTrue(((InvalidCalendarSwipeAdapter) calendar.expiredRecycler.getAdapter()).mData.isEmpty());
        // The expired event's provider row is deleted as well.
        try (Cursor rows = app.getContentResolver().query(EVENTS, null, "title = ?", new String[] {"旧会议"}, null)) {
            assertEquals(0, rows.getCount());
        }
        // The cache keeps only the three valid events.
        assertEquals(3, ((CalendarBean) SerialCache.getInstance().readObject("key_calendar_event")).getListId().size());
    }

    /** Opens the time picker, taps its year wheel two rows below the centre and confirms. */
    private static void pickTwoYearsAhead(CalendarAddActivity add) {
        add.startTimeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = add.timePicker.getDialogContainerLayout();
        // The picker panel's second child holds the wheels, and its first child is the year wheel.
        View year = ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        // At 0.9 of the wheel's height, the tap lands near its bottom edge.
        float below = year.getHeight() * 0.9f;
        // A down and an up at the same point make a tap.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, below, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, below, 0));
        // the host draws the frames that move the wheel
        for (int frame = 0; frame < 20; frame++) {
            // Twenty frames of 16 ms give the scroll 320 ms; computeScroll is called by hand
            // because nothing draws the view here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            year.computeScroll();
        }
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
    }

    /**
     * Counts the rows of any provider table that match the selection; try-with-resources closes
     * the cursor.
     */
    private int count(String table, String selection, String... args) {
        try (Cursor rows = app.getContentResolver().query(Uri.parse("content://com.android.calendar/" + table), null, selection, args, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void addScreenSavesThePickedEventWithItsReminderAndTheListShowsIt() {
        // The controller is kept so the list screen can be paused and resumed after the save.
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class).setup();
        calendar.get().addButton.performClick();
        // The click only records the started intent, so the test builds CalendarAddActivity itself
        // below.
        assertEquals(CalendarAddActivity.class.getName(), shadowOf(calendar.get()).getNextStartedActivity().getComponent().getClassName());

        CalendarAddActivity add = Robolectric.buildActivity(CalendarAddActivity.class).setup().get();
        pickTwoYearsAhead(add);
        // Two years ahead is at least 730 days, so more than 700 days separate the start from now
        // whatever today is.
        assertTrue(add.startTime > System.currentTimeMillis() + 700 * DAY);
        assertEquals(FileUtils.formatTime(add.startTime), add.displayTime.getText().toString());
        add.titleEdit.setText("带猫去打疫苗");
        add.contentEdit.setText("带上疫苗本");
        // The pink option is what gives the saved event the heavy of 3 checked at the end.
        add.pinkOption.performClick();
        add.saveButton.performClick();
        assertTrue(add.isFinishing());

        try (Cursor event = app.getContentResolver().query(EVENTS, null, null, null, null)) {
            assertEquals(1, event.getCount());
            event.moveToFirst();
            assertEquals("带上疫苗本", event.getString(event.getColumnIndex("description")));
            assertEquals(add.startTime, event.getLong(event.getColumnIndex("dtstart")));
            // Exactly one reminder row, at 0 minutes, must point at the event's _id.
            assertEquals(1, count("reminders", "event_id = ? AND minutes = 0", event.getString(event.getColumnIndex("_id"))));
        }
        // After a pause and resume, the list screen must show the newly saved event.
        calendar.pause().resume();
        List<Calendarer> valid = ((CalendarSwipeAdapter) calendar.get().validRecycler.getAdapter()).mData;
        assertEquals(List.of("带猫去打疫苗"), titles(valid));
        assertEquals(3, valid.get(0).getHeavy());
    }

    @Test
    public void addScreenSavesADailyRepeatWithItsEndAndNoOccurrenceCount() {
        CalendarAddActivity add = Robolectric.buildActivity(CalendarAddActivity.class).setup().get();
        add.startTimeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // confirms the time the picker opens at, now
        ((ViewGroup) add.timePicker.getDialogContainerLayout().getChildAt(0)).getChildAt(1).performClick();
        add.titleEdit.setText("晨跑");
        // Selection 2 of the repeat spinner is the daily repeat.
        add.repeatSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        add.saveButton.performClick();
        assertTrue(add.isFinishing());

        try (Cursor event = app.getContentResolver().query(EVENTS, null, null, null, null)) {
            event.moveToFirst();
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // For current year Y, the rule is FREQ=DAILY with UNTIL made of Y+1 followed by
            // 1224T000000Z; the string ends there, so there is no COUNT part.
            assertEquals("FREQ=DAILY;UNTIL=" + (year + 1) + "1224T000000Z", event.getString(event.getColumnIndex("rrule")));
        }
    }

    @Test
    public void addScreenAsksForATimeThenATitleAndStaysWithoutACalendar() {
        CalendarAddActivity add = Robolectric.buildActivity(CalendarAddActivity.class).setup().get();
        // Saving with no time picked shows exactly one toast, asking for a time.
        add.saveButton.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("请选择提醒时间"));

        pickTwoYearsAhead(add);
        // Clears the toast record so the next count covers only this save.
        ShadowToast.reset();
        add.saveButton.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("标题不能为空"));

        // a device with no calendar account: nothing is saved
        app.getContentResolver().delete(Uri.parse("content://com.android.calendar/calendars"), null, null);
        // All calendar accounts were just deleted, so the save must fail with the no-account
        // toast, leave the screen open, and write neither a provider row nor the cache.
        add.titleEdit.setText("体检");
        add.saveButton.performClick();
        assertTrue(ShadowToast.showedToast("没有可用的日历账户"));
        assertFalse(add.isFinishing());
        assertEquals(0, count("events", null));
        assertNull(SerialCache.getInstance().readObject("key_calendar_event"));
    }

    /** The calendar provider, keeping each cursor it hands out. */
    public static class KeptCursors extends CalendarProvider {
        /**
         * Every cursor handed out is kept so the test can check that each was closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor cursor = super.query(uri, projection, selection, args, order);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void listClosesTheCalendarCursorsItReads() {
        // Replaces the provider registered in setUp, so the seeded event goes into this one.
        KeptCursors provider = Robolectric.setupContentProvider(KeptCursors.class, "com.android.calendar");
        List<Calendarer> cache = new ArrayList<>();
        addEvent(cache, "交房租", System.currentTimeMillis() + DAY, null, 1);
        CalendarBean bean = new CalendarBean();
        bean.setListId(cache);
        SerialCache.getInstance().write("key_calendar_event", bean);

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals(List.of("交房租"), titles(((CalendarSwipeAdapter) calendar.validRecycler.getAdapter()).mData));
        // Ensures the loop below checks at least one cursor instead of passing vacuously.
        assertFalse(provider.cursors.isEmpty());
        for (Cursor cursor : provider.cursors) assertTrue(cursor.isClosed());
    }

    @Test
    public void weeklyRepeatRepeatsOnTodaysWeekday() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the day
        // codes; on a Wednesday, 4 gives WE.
        String today = new String[] {"SU", "MO", "TU", "WE", "TH", "FR", "SA"}[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1];
        CalendarAddActivity add = Robolectric.buildActivity(CalendarAddActivity.class).setup().get();
        // Selection 3 is the weekly repeat, and WKST and BYDAY must both be today's code.
        add.repeatSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.rrule, add.rrule.startsWith("FREQ=WEEKLY;WKST=" + today + ";BYDAY=" + today + ";"));
    }
}
