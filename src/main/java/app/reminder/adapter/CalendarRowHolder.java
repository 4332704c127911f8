/*
 * Inflates the event row layout for a RecyclerView parent and binds one Calendarer's title,
 * formatted start time and description to its three text views.
 */
package app.reminder.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrirel.asmr.R;
import com.privevia.assemble.reminder.bean.Calendarer;

/**
 * One event row of the reminder lists: title, start time and description.
 */
public class CalendarRowHolder extends RecyclerView.ViewHolder {

    public TextView titleView, timeView, descriptionView;

    public CalendarRowHolder(ViewGroup parent) {
        // The parent supplies layout params only. attachToRoot is false because RecyclerView
        // attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bm_item_calendar, parent, false));
        titleView = itemView.findViewById(R.id.tx_calendar_title);
        timeView = itemView.findViewById(R.id.tx_calendar_time);
        descriptionView = itemView.findViewById(R.id.tx_calendar_description);
    }

    public void bind(Calendarer event) {
        titleView.setText(event.getEventTitle());
        // Shows the preformatted start string, not the millisecond value.
        timeView.setText(event.getStartTime());
        descriptionView.setText(event.getDescription());
    }
}
