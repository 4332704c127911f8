/*
 * Reacts to the sort spinner in CalendarActivity: the chosen position sets the activity's
 * showAllEvents flag and sort icon, then reloads both the valid and the expired event lists.
 */
package app.reminder.listener;

import android.view.View;
import android.widget.AdapterView;

import com.privevia.assemble.reminder.activity.CalendarActivity;
import com.belrirel.asmr.R;

public class ReminderSortListener implements AdapterView.OnItemSelectedListener {

    public final CalendarActivity activity;

    public ReminderSortListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        // Position 0 maps to false with the time icon and 1 to true with the importance icon; any
        // other position changes nothing.
        switch (position) {
            case 0:
                // 按时间顺序排序
                activity.showAllEvents = false;
                activity.sortIcon.setBackgroundResource(R.drawable.icon_sort_time);
                // The flag is set before both reloads, so both loads see the new value.
                activity.loadValidEvents();
                activity.loadExpiredEvents();

                break;
            case 1:
                // 按重要性排序
                activity.showAllEvents = true;
                activity.sortIcon.setBackgroundResource(R.drawable.icon_sort_importance);
                activity.loadValidEvents();
                activity.loadExpiredEvents();
                break;
            default:
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
