/*
 * Activity for creating one reminder. The user enters a title and a note, picks a start time in a
 * bottom time picker, and chooses a colour and a repeat rule before saving. Saving writes an event
 * into the first calendar of the device calendar provider, then a reminder at the start time for
 * that event. It then appends a Calendarer holding the new event id and colour to the CalendarBean
 * cached under key_calendar_event. The fields title, eventNote, startTime, rrule and colorIndex
 * are shared state filled in by listeners and read by saveEvent. title and eventNote are not
 * assigned in this class; the text watchers receive this activity.
 */
package com.privevia.assemble.reminder.activity;

import app.reminder.listener.TitleTextWatcher;
import app.reminder.adapter.SpinnerAdapter;
import app.reminder.calendar.CalendarEvents;
import app.reminder.listener.ContentTextWatcher;
import app.cache.serial.SerialCache;
import app.core.util.FileUtils;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belrirel.asmr.R;
import com.privevia.assemble.calendar.CalendarRemindStatus;
import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarAddActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * title starts null, and saving refuses a null or empty title. eventNote is saved as it is,
     * even when null.
     */
    public String title = null, eventNote;
    public ImageView backButton;
    public TextView saveButton;
    public RelativeLayout startTimeLayout;
    public LinearLayout blueOption,pinkOption,redOption,greenOption;
    public EditText titleEdit, contentEdit;//事件标题和内容输入框
    public Spinner repeatSpinner;//事件重复间隔选择spinner
    /**
     * Starts empty, becomes null for no repeat, or holds an RRULE string. saveEvent treats empty
     * and null alike as a one-off event.
     */
    public String rrule ="";
    public int colorIndex = 1;//事件颜色0-3，默认为蓝色
    public TimePickerView timePicker;//显示时间选择器的窗口
    public TextView displayTime;//显示提醒时间
    /**
     * Set only by the picker's select callback. While it is zero, saving is refused.
     */
    public long startTime;//选中的提醒时间，0为未选择

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tx_add_save) {
            // Needs a picked time, then a title; saves the event with its reminder into the
            // device's calendar and the app's cache, or tells which stage failed and stays.
            if (startTime == 0) {
                Toast.makeText(this, "请选择提醒时间", Toast.LENGTH_SHORT).show();
            } else if(title==null||title.equals("")){
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            } else {
                CalendarRemindStatus failed = saveEvent();
                if (failed == null) {
                    finish();
                } else if (failed == CalendarRemindStatus._CALENDAR_ERROR) {
                    Toast.makeText(this, "没有可用的日历账户", Toast.LENGTH_SHORT).show();
                } else if (failed == CalendarRemindStatus._EVENT_ERROR) {
                    Toast.makeText(this, "添加日历事件失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "添加事件提醒失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.re_add_start_time) {
            // A new picker is built on every tap, starting at the current time, so an earlier
            // choice is not preselected.
            showTimePicker();
            timePicker.show(v);
        } else if (id == R.id.lin_add_blue_over) {
            // Colour codes are green 0, blue 1, red 2 and pink 3. The chosen option gets the grey
            // highlight, and the others lose any background (resource 0).
            colorIndex = 1;
            blueOption.setBackgroundResource(R.drawable.bm_bg_grey_heavy);
            pinkOption.setBackgroundResource(0);
            redOption.setBackgroundResource(0);
            greenOption.setBackgroundResource(0);
        } else if (id == R.id.lin_add_pink_over) {
            colorIndex = 3;
            pinkOption.setBackgroundResource(R.drawable.bm_bg_grey_heavy);
            blueOption.setBackgroundResource(0);
            redOption.setBackgroundResource(0);
            greenOption.setBackgroundResource(0);
        } else if (id == R.id.lin_add_red_over) {
            colorIndex = 2;
            redOption.setBackgroundResource(R.drawable.bm_bg_grey_heavy);
            blueOption.setBackgroundResource(0);
            pinkOption.setBackgroundResource(0);
            greenOption.setBackgroundResource(0);
        } else if (id == R.id.lin_add_green_over) {
            colorIndex = 0;
            greenOption.setBackgroundResource(R.drawable.bm_bg_grey_heavy);
            blueOption.setBackgroundResource(0);
            pinkOption.setBackgroundResource(0);
            redOption.setBackgroundResource(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_calendar_add);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.tx_add_save);
        saveButton.setOnClickListener(this);
        startTimeLayout = findViewById(R.id.re_add_start_time);
        startTimeLayout.setOnClickListener(this);
        blueOption = findViewById(R.id.lin_add_blue_over);
        blueOption.setOnClickListener(this);
        pinkOption = findViewById(R.id.lin_add_pink_over);
        pinkOption.setOnClickListener(this);
        redOption = findViewById(R.id.lin_add_red_over);
        redOption.setOnClickListener(this);
        greenOption = findViewById(R.id.lin_add_green_over);
        // Blue is highlighted from the start to match the colorIndex default of 1.
        blueOption.setBackgroundResource(R.drawable.bm_bg_grey_heavy);
        greenOption.setOnClickListener(this);
        repeatSpinner = findViewById(R.id.spinner_add_rrlue);
        displayTime = findViewById(R.id.tx_add_display_time);

        titleEdit = findViewById(R.id.ex_add_calendar_title);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        contentEdit = findViewById(R.id.ex_add_calendar_content);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        // The returned value is ignored here; the spinner's listener sets rrule when a choice is
        // made.
        setupRepeatSpinner();
    }

    //初始化时间选择器
    public final void showTimePicker(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // The select callback stores the chosen moment in milliseconds and shows it formatted. The
        // change and cancel listeners never touch startTime, so cancelling keeps any earlier
        // choice.
        timePicker = new TimePickerBuilder(CalendarAddActivity.this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        startTime = date.getTime();
                        displayTime.setText(FileUtils.formatTime(startTime));
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setDate(calendar)
                .build();


        Dialog mDialog = timePicker.getDialog();
        // With isDialog(true) the picker lives in a Dialog. Its content is stretched to full width
        // and pinned to the bottom with no side margins.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the picker by 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }
    //写入系统日历事件及其提醒，再存入缓存；返回失败的阶段，成功为null
    public final CalendarRemindStatus saveEvent() {
        ContentResolver resolver = getContentResolver();
        // -1 means no calendar was found. Only the first row of the calendars table is used, with
        // no filter on account or access.
        long calendarId = -1;
        Cursor calendars = resolver.query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
        if (calendars != null) {
            if (calendars.moveToFirst()) {
                calendarId = calendars.getLong(calendars.getColumnIndex("_id"));
            }
            calendars.close();
        }
        if (calendarId < 0) {
            return CalendarRemindStatus._CALENDAR_ERROR;
        }
        ContentValues event = new ContentValues();
        event.put("calendar_id", calendarId);
        event.put("title", title);
        event.put("description", eventNote);
        event.put("dtstart", startTime);
        // A one-off event needs an end, a repeating one a duration; both last an hour.
        if (TextUtils.isEmpty(rrule)) {
            // For example, a start of 1,000,000 ms ends at 4,600,000 ms, since 60 × 60 × 1000 =
            // 3,600,000 ms.
            event.put("dtend", startTime + 60 * 60 * 1000L);
        } else {
            event.put("duration", "P3600S");
            event.put("rrule", rrule);
        }
        event.put("eventTimezone", TimeZone.getDefault().getID());
        event.put("hasAlarm", 1);
        Uri eventUri = resolver.insert(Uri.parse("content://com.android.calendar/events"), event);
        if (eventUri == null) {
            return CalendarRemindStatus._EVENT_ERROR;
        }
        // The new row id is read from the last path segment of the returned URI.
        long eventId = ContentUris.parseId(eventUri);
        ContentValues reminder = new ContentValues();
        reminder.put("event_id", eventId);
        reminder.put("minutes", 0);//在开始时提醒
        reminder.put("method", 1);//通知提醒
        // If this insert fails, the event row already written stays in the calendar and nothing is
        // cached.
        if (resolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminder) == null) {
            return CalendarRemindStatus._REMIND_ERROR;
        }
        Calendarer calendarer = new Calendarer();
        calendarer.setEventTitle(title);
        calendarer.setDescription(eventNote);
        calendarer.setStartTimeLong(startTime);
        // Cached ids are ints, so the provider's long id is narrowed.
        calendarer.setEventId((int) eventId);
        calendarer.setHeavy(colorIndex);
        SerialCache cache = SerialCache.getInstance();
        CalendarBean calendarBean = (CalendarBean) cache.readObject("key_calendar_event");
        // The first save creates the bean with an empty list.
        if (calendarBean == null) {
            calendarBean = new CalendarBean();
            calendarBean.setListId(new ArrayList<Calendarer>());
        }
        calendarBean.getListId().add(calendarer);
        // The whole bean is written back under the key that CalendarActivity reads and edits.
        cache.write("key_calendar_event", calendarBean);
        return null;
    }

    //初始化Repeat间隔Spinner
    public final String setupRepeatSpinner(){
        // Positions 0 (the placeholder) and 1 (once) both mean no repeat. Position 2 is daily, 3
        // weekly and 5 yearly, each ending with UNTIL. Position 4 repeats monthly on a day of the
        // month and has no end.
        ArrayList<String> list = new ArrayList<>();
        list.add("设置重复");
        list.add("一次");
        list.add("每天");
        list.add("每周");
        list.add("每月");
        list.add("每年");
        SpinnerAdapter adapter = new SpinnerAdapter(this,list);
        repeatSpinner.setAdapter(adapter);
        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is read from the current clock as four digits and parsed. UNTIL is that
                // year plus one, followed by a fixed suffix.
                String yearS = new SimpleDateFormat("yyyy").format(System.currentTimeMillis());
                int year =Integer.valueOf(yearS);
                String weekCode = CalendarEvents.getWeekCode();
                switch(position){
                    case 0:
                    case 1:
                        rrule =null;
                        break;
                    case 2:
                        rrule ="FREQ=DAILY;UNTIL="+(year+1)+"1224T000000Z";
                        break;
                    case 3:
                        // WKST and BYDAY both take today's code from CalendarEvents.getWeekCode,
                        // so the weekly rule follows the weekday on which the choice is made.
                        rrule ="FREQ=WEEKLY;WKST="+weekCode+";BYDAY="+weekCode+";UNTIL="+(year+1)+"1224T000000Z";
                        break;
                    case 4:
                        Date curDate =new Date(System.currentTimeMillis());
                        String DateString = new SimpleDateFormat("dd").format(curDate);
                        // For example, choosing on the 7th parses "07" to 7 and gives
                        // FREQ=MONTHLY;BYMONTHDAY=7.
                        int date =Integer.valueOf(DateString);
                        rrule ="FREQ=MONTHLY;BYMONTHDAY="+date;
                        break;
                    case 5:
                        rrule ="FREQ=YEARLY;UNTIL="+(year+1)+"1224T000000Z";
                        break;
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returns the field's value at setup time, before any selection.
        return rrule;
    }

}
