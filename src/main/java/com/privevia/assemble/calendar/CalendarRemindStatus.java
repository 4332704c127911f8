/*
 * Three constants, each marking an error kind named for calendar, event or reminder handling.
 */
package com.privevia.assemble.calendar;

public enum CalendarRemindStatus {
    _CALENDAR_ERROR,
    _EVENT_ERROR,
    _REMIND_ERROR
}
