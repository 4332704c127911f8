package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.SetCountdownDurationActivity;
import com.belrirel.asmr.widget.PickerView;

/**
 * Keeps the picked hours and refreshes the total, which shows or hides the confirm button.
 */
public final class SetCountdownHourSelectListener implements PickerView.OnSelectListener {
    public final SetCountdownDurationActivity activity;

    @Override
    public final void onSelect(View view, String selected) {
        // The picker text is stored as given; updateConfirmVisibility must run after this so the
        // total uses the new hours.
        activity.hourText = selected;
        activity.updateConfirmVisibility();
    }

    public SetCountdownHourSelectListener(SetCountdownDurationActivity setCountdownDurationActivity) {
        this.activity = setCountdownDurationActivity;
    }
}
