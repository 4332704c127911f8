// Stand-in for bigkoo Android-PickerView (not served), written from its caller in this app
// (CalendarAddActivity); not the real library.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the date and time each time a wheel comes to rest on another row. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
