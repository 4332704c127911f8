// Stand-in for bigkoo Android-PickerView (not served), written from its caller in this app
// (CalendarAddActivity); not the real library. Six wheels (the project's own PickerView) pick a date
// and time; "确定" hands it to the OnTimeSelectListener, "取消" to the cancel listener, and both close.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.asmr.widget.PickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final String UNITS = "年月日时分秒";

    private final TimePickerBuilder options;
    private final Calendar selected;
    private final FrameLayout rootView;
    private final LinearLayout container;
    private final PickerView[] wheels = new PickerView[FIELDS.length];
    private Dialog dialog;
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        selected = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        rootView = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        rootView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "取消", Gravity.START, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "确定", Gravity.END, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(buttons);

        // Row height: an 18sp line times the spacing; the wheel shows itemVisibleCount of them.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()) * options.lineSpacingMultiplier;
        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i] = new PickerView(context);
            wheels[i].setCanScrollLoop(false);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(View view, String text) {
                    select(index, Integer.parseInt(text.substring(0, text.length() - 1)));
                }
            });
            // the year, the widest, gets half as much room again
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, (int) (row * options.itemVisibleCount), i == 0 ? 1.5f : 1));
            fill(i);
        }
        container.addView(wheelRow);

        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
        }
    }

    private static TextView button(Context context, String text, int gravity, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#FF057DFF"));
        button.setTextSize(16);
        button.setGravity(gravity);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(listener);
        return button;
    }

    /** Lists wheel i's values (the day wheel up to the selected month's length) and shows the selected one. */
    private void fill(int i) {
        int max = FIELDS[i] == Calendar.DAY_OF_MONTH ? selected.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i];
        List<String> items = new ArrayList<>();
        for (int value = MIN[i]; value <= max; value++) {
            items.add(value + UNITS.substring(i, i + 1));
        }
        wheels[i].setDataList(items);
        wheels[i].setSelected(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0) - MIN[i]);
    }

    /** Sets wheel i's field; a day past the new month's end becomes its last day. */
    private void select(int i, int value) {
        int day = FIELDS[i] == Calendar.DAY_OF_MONTH ? value : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        fill(2);
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    /** Shows the picker, in its dialog or at the bottom of the activity's window; v goes to the listener. */
    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) options.context).getWindow().getDecorView()).addView(rootView);
        }
    }

    /**
     * Private here, so only the buttons close the picker; the library's dismiss() is public.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The dialog the picker shows in, or null when it was not built as a dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel of buttons and wheels, inside a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
