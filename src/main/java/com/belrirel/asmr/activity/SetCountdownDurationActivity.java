/*
 * Lets the user pick a countdown length on three non-looping hour, minute and second wheels, and
 * shows the confirm button only for a nonzero total. initWidget finds the wheels and wires the
 * back and confirm listeners. initData then fills and hooks the wheels, so it needs initWidget to
 * have run first. Each wheel's select listener holds this activity. updateConfirmVisibility turns
 * hourText, minuteText and secondText into totalMillis.
 */
package com.belrirel.asmr.activity;

import app.listener.SetCountdownBackClickListener;
import app.listener.SetCountdownConfirmClickListener;
import app.listener.SetCountdownHourSelectListener;
import app.listener.SetCountdownMinuteSelectListener;
import app.listener.SetCountdownSecondSelectListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.R;
import com.belrirel.asmr.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SetCountdownDurationActivity extends Activity {

    public static final int MAX_FIELD_NONE = 0;
    public PickerView hourPicker;
    public PickerView minutePicker;
    public PickerView secondPicker;
    public TextView confirmText;

    /**
     * The selected labels start at "0" so they parse before any selection; a label such as "07"
     * parses to 7.
     */
    public String hourText = "0";
    public String minuteText = "0";
    public String secondText = "0";
    /**
     * Milliseconds from the last updateConfirmVisibility call; it stays 0 until that call runs.
     */
    public long totalMillis = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_countdown_duration;
    }

    @Override
    public void initData() {
        super.initData();
        // Hours 0 to 23, zero-padded to two digits, so 7 becomes "07".
        List<String> hourList = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(String.valueOf(i));
            }
        }
        hourPicker.setDataList(hourList);
        hourPicker.setCanScrollLoop(false);
        hourPicker.setOnSelectListener(new SetCountdownHourSelectListener(this));
        hourPicker.setSelected(0);

        List<String> minuteList = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(String.valueOf(i));
            }
        }
        minutePicker.setDataList(minuteList);
        minutePicker.setCanScrollLoop(false);
        minutePicker.setOnSelectListener(new SetCountdownMinuteSelectListener(this));
        minutePicker.setSelected(0);

        // Seconds reuse the 00 to 59 minute labels through a separate copy, so the two wheels do
        // not share one list object.
        List<String> secondList = new ArrayList<String>(minuteList);
        secondPicker.setDataList(secondList);
        secondPicker.setCanScrollLoop(false);
        secondPicker.setOnSelectListener(new SetCountdownSecondSelectListener(this));
        secondPicker.setSelected(0);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(true);
        findViewById(R.id.im_back).setOnClickListener(new SetCountdownBackClickListener(this));
        confirmText = findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(new SetCountdownConfirmClickListener(this));
        hourPicker = findViewById(R.id.dpv_hour);
        minutePicker = findViewById(R.id.dpv_minute);
        secondPicker = findViewById(R.id.dpv_second);
    }

    public final void updateConfirmVisibility() {
        // Example: hour "01", minute "30" and second "05" give 3,600,000 + 1,800,000 + 5,000 =
        // 5,405,000 ms. Minutes use int math, which fits because 59 minutes is only 3,540,000.
        long hourMillis = (Long.parseLong(hourText) * 60 * 60 * 1000);
        long minuteMillis = (Integer.parseInt(minuteText) * 60 * 1000);
        long secondMillis = (Long.parseLong(secondText) * 1000);
        totalMillis = hourMillis + minuteMillis + secondMillis;
        // INVISIBLE rather than GONE keeps the confirm button's space in the layout while it is
        // hidden.
        if (totalMillis > 0) {
            confirmText.setVisibility(View.VISIBLE);
        } else {
            confirmText.setVisibility(View.INVISIBLE);
        }
    }

}
