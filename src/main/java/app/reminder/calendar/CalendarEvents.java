/*
 * Reads events from the system calendar provider and keeps only those matching an event list saved
 * in SerialCache under key_calendar_event, then saves the matches back under that key, so the
 * cache shrinks to events still found in the calendar. Matched events carry a weight read from the
 * cached entry with the same id, and sortByHeavy orders the result by that weight, highest first.
 * getWeekCode separately maps today's weekday to a two-letter code.
 */
package app.reminder.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;

import app.cache.serial.SerialCache;
import app.core.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 获取系统备忘录事件
 */
public class CalendarEvents {

    /**
     * 备忘录按权重降序排序（冒泡排序）
     */
    public static List<Calendarer> sortByHeavy(Context context) {
        List<Calendarer> events = new ArrayList<>();
        events.clear();
        // loadCalendarEvents is called twice; each call rewrites the cached list, so the second
        // call matches the calendar against the list the first one just saved, and only its result
        // is kept.
        loadCalendarEvents(context);
        events = loadCalendarEvents(context);
        // Bubble sort, highest weight first; the strict < leaves equal weights in their loaded
        // order. Example: weights [1, 3, 2] become [3, 1, 2] and then [3, 2, 1] within the first
        // pass.
        for (int i = 0; i < events.size(); i++) {
            for (int j = 0; j < events.size() - i - 1; j++) {
                if (events.get(j).getHeavy() < events.get(j + 1).getHeavy()) {
                    Calendarer swapped = events.get(j);
                    events.set(j, events.get(j + 1));
                    events.set(j + 1, swapped);
                }
            }
        }
        return events;
    }

    /**
     * 加载所有系统日历事件（包括过期的），只保留与缓存中事件相同的
     */
    public static List<Calendarer> loadCalendarEvents(Context context) {

        List<Calendarer> calendarList = new ArrayList<Calendarer>();
        Cursor eventCursor = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.calendar/events");
        // Queries every row of the provider's events table with all columns, ordered by start time
        // ascending, so matches are added in start-time order.
        eventCursor = cr.query(uri, null, null, null, "dtstart asc");

        //获取备忘录数据集合
        SerialCache serialCache = SerialCache.getInstance();
        CalendarBean calendarBean = (CalendarBean) serialCache.readObject("key_calendar_event");
        if (calendarBean != null) {
            calendarBean.getListId().size();
        }

        int heavy=1;
        while (eventCursor.moveToNext()) {
            Calendarer calendarer = new Calendarer();
            String title = eventCursor.getString(eventCursor
                    .getColumnIndex("title"));
            String description = eventCursor.getString(eventCursor
                    .getColumnIndex("description"));
            if (title == null) {
                title = "标题为空";
            }
            if (description == null) {
                description = "备注为空";
            }
            int eventId = eventCursor.getInt(eventCursor
                    .getColumnIndex("_id"));

            // 获取系统事件开始时间
            long startDateTime = Long.parseLong(eventCursor
                    .getString(eventCursor
                            .getColumnIndex("dtstart")));
            String rrule = eventCursor.getString(eventCursor.getColumnIndex("rrule"));

            //读取缓存中该事件的权重
            if (CalendarEvents.findEventById(eventId) != null) {
                heavy = CalendarEvents.findEventById(eventId).getHeavy();
            }

            //取系统事件与其他事件进行比对
            if (calendarBean == null || calendarBean.getListId().size() <= 0) {
                continue;
            }

            for (int i = 0; i < calendarBean.getListId().size(); i++) {

                String cachedTitle = calendarBean.getListId().get(i).getEventTitle();
                String cachedDescription = calendarBean.getListId().get(i).getDescription();
                long cachedStartTime = calendarBean.getListId().get(i).getStartTimeLong();

                // Null cached fields get the same placeholders as null calendar fields, so a null
                // title or description on both sides still counts as equal.
                if (cachedTitle == null) {
                    cachedTitle = "标题为空";
                }
                if (cachedDescription == null) {
                    cachedDescription = "备注为空";
                }
                // A row is kept only when its title, description and start time in milliseconds
                // all equal a cached entry's.
                if (title.equals(cachedTitle)
                        && description.equals(cachedDescription)
                        && startDateTime == cachedStartTime) {
                    calendarer.setEventTitle(title);
                    calendarer.setDescription(description);
                    calendarer.setStartTime(FileUtils.formatTime(startDateTime));
                    calendarer.setStartTimeLong(startDateTime);
                    calendarer.setHeavy(heavy);
                    calendarer.setEventId(eventId);
                    calendarer.setRruel(rrule);
                    calendarList.add(calendarer);
                }
            }
        }
        eventCursor.close();

        CalendarBean filteredBean = new CalendarBean();
        filteredBean.setListId(calendarList);

        // Overwrites the cached list with the matches alone, so cached entries whose event no
        // longer appears in the calendar, or no longer matches, drop out.
        serialCache.remove("key_calendar_event");
        serialCache.write("key_calendar_event", filteredBean);

        return calendarList;
    }


    /**
     * 根据ID拿到Calendarer
     */
    public static Calendarer findEventById(int id) {

        // Returns null when no id matches, and the last match wins.
        Calendarer calendarer = null;

        SerialCache serialCache = SerialCache.getInstance();
        CalendarBean calendarBean = (CalendarBean) serialCache.readObject("key_calendar_event");
        if (calendarBean != null) {
            for (Calendarer cachedEvent : calendarBean.getListId()) {
                if (cachedEvent.getEventId() == id) {
                    calendarer = cachedEvent;
                }
            }
        }
        return calendarer;
    }

    /**
     * Formats the current weekday in the device's default time zone and maps it to a two-letter
     * code, for example 星期三 to WE; if no case matches, the empty string is returned.
     */
    public static String getWeekCode() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // Names the day in Chinese whatever the device's language, so one of the cases matches.
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.CHINA);
        String weekStr = format.format(date);
        String weekCode = "";
        switch (weekStr) {
            case "星期一":
                weekCode = "MO";
                break;
            case "星期二":
                weekCode = "TU";
                break;
            case "星期三":
                weekCode = "WE";
                break;
            case "星期四":
                weekCode = "TH";
                break;
            case "星期五":
                weekCode = "FR";
                break;
            case "星期六":
                weekCode = "SA";
                break;
            case "星期日":
                weekCode = "SU";
                break;

        }
        return weekCode;
    }


}
