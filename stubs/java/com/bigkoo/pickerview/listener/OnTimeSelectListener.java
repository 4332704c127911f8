// Stand-in for bigkoo Android-PickerView (not served), written from its caller in this app
// (CalendarAddActivity); not the real library.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen date and time when the picker is confirmed; v is the view it was shown for. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
