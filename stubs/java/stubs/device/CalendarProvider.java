// Stand-in for the device's calendar provider (authority com.android.calendar, the host's): the
// events table with the columns the app reads. Registered by runs and tests, never by the app.
package stubs.device;

public class CalendarProvider extends TableProvider {
    public CalendarProvider() {
        super("events", "title TEXT, description TEXT, dtstart INTEGER, rrule TEXT");
    }
}
