// Stand-in for the device's calendar provider (authority com.android.calendar, the host's): the
// calendars (one account's calendar), events and reminders tables with the columns the app reads and
// writes. Registered by runs and tests, never by the app.
package stubs.device;

public class CalendarProvider extends TableProvider {
    public CalendarProvider() {
        super("calendars", "name TEXT",
                "events", "calendar_id INTEGER, title TEXT, description TEXT, dtstart INTEGER, dtend INTEGER, "
                        + "duration TEXT, eventTimezone TEXT, rrule TEXT, hasAlarm INTEGER",
                "reminders", "event_id INTEGER, minutes INTEGER, method INTEGER");
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        db.execSQL("INSERT INTO calendars (name) VALUES ('本地日历')");
        return true;
    }
}
