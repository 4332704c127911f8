/*
 * Activity that lists the device calendar's events in two RecyclerViews. One shows upcoming or
 * repeating events and the other past one-off events, each filtered here from a list that
 * CalendarEvents supplies. When showAllEvents is true, both lists are built from
 * CalendarEvents.sortByHeavy; otherwise they come from loadCalendarEvents. Both lists get fresh
 * adapters in onCreate and again in onResume. The clear button asks for confirmation, then deletes
 * each event held in expiredEvents from the calendar provider and from the cached CalendarBean,
 * and reloads the expired list.
 */
package com.privevia.assemble.reminder.activity;

import app.reminder.adapter.CalendarSwipeAdapter;
import app.reminder.adapter.InvalidCalendarSwipeAdapter;
import app.reminder.calendar.CalendarEvents;
import app.reminder.listener.ReminderSortListener;
import app.cache.serial.SerialCache;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;
import com.belrirel.asmr.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView validRecycler,expiredRecycler;
    public TextView emptyButton;
    /**
     * Holds the last list built by loadExpiredEvents. The clear dialog's confirm handler deletes
     * exactly these events.
     */
    public List<Calendarer> expiredEvents;
    public Spinner sortSpinner;
    public ImageView backButton,sortIcon;
    public FloatingActionButton addButton;
    /**
     * Only read in this class. It picks the source both loaders use on their next run: sortByHeavy
     * when true, loadCalendarEvents when false.
     */
    public boolean showAllEvents = false;


    //加载未过期事件
    public final void loadValidEvents(){
        // Old child views are removed before a new layout manager and adapter are attached.
        validRecycler.removeAllViews();
        List<Calendarer> calendarers;
        List<Calendarer> validEvents;
        if(showAllEvents) {
            calendarers  = CalendarEvents.sortByHeavy(this);
            validEvents = new ArrayList<>();
            for (int i = 0; i < calendarers.size(); i++) {

                String rruel = calendarers.get(i).getRruel();
                long startTime = calendarers.get(i).getStartTimeLong();
                // Repeating events always count as valid, whatever their first start. One-off
                // events count only while they start after now. The two tests exclude each other,
                // so no event is added twice. For example, a one-off event that started an hour
                // ago is skipped here and shown by loadExpiredEvents instead.
                if (rruel != null) {
                    validEvents.add(calendarers.get(i));
                }
                if (rruel == null && startTime > System.currentTimeMillis()) {
                    validEvents.add(calendarers.get(i));
                }

            }
        }
        else {
            calendarers = CalendarEvents.loadCalendarEvents(this);
            validEvents = new ArrayList<>();
            for (int i = 0; i < calendarers.size(); i++) {

                String rruel = calendarers.get(i).getRruel();
                long date = calendarers.get(i).getStartTimeLong();
                if (rruel != null) {
                    validEvents.add(calendarers.get(i));
                }
                if (rruel == null && date > System.currentTimeMillis()) {
                    validEvents.add(calendarers.get(i));
                }
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(CalendarActivity.this);
        validRecycler.setLayoutManager(manager);
        // The first two arguments are the same activity instance.
        CalendarSwipeAdapter validAdapter = new CalendarSwipeAdapter(this,CalendarActivity.this,validEvents);
        validRecycler.setAdapter(validAdapter);
    }

    //加载过期事件
    public final void loadExpiredEvents(){
        expiredRecycler.removeAllViews();
        List<Calendarer> calendarers ;
        List<Calendarer> expiredEvents;
        if(showAllEvents){
            calendarers = CalendarEvents.sortByHeavy(CalendarActivity.this);
            expiredEvents = new ArrayList<>();
            for (int i = 0; i < calendarers.size(); i++) {
                String rruel = calendarers.get(i).getRruel();
                long date = calendarers.get(i).getStartTimeLong();
                // Only one-off events that have already started count as expired, so repeating
                // events never appear here. An event starting at exactly the current millisecond
                // fails both this test and the valid one, so it shows in neither list.
                if(rruel==null&&date<System.currentTimeMillis()){
                    expiredEvents.add(calendarers.get(i));
                }

            }
            // Keeping the field in step with the list handed to the adapter means the clear dialog
            // deletes the events shown.
            this.expiredEvents =expiredEvents;
        }
        else{
            // This branch filters through getExpiredEvents, which always reads loadCalendarEvents.
            expiredEvents = getExpiredEvents();
            this.expiredEvents =expiredEvents;}

            LinearLayoutManager manager = new LinearLayoutManager(CalendarActivity.this);
            expiredRecycler.setLayoutManager(manager);
            InvalidCalendarSwipeAdapter adapter = new InvalidCalendarSwipeAdapter(CalendarActivity.this, expiredEvents);
            expiredRecycler.setAdapter(adapter);

    }

    /**
     * Adds nothing to the platform finish; the back button reaches it through onClick.
     */
    public void finish(){
        super.finish();
    }

    //获得过期事件的方法
    public final List getExpiredEvents(){
        // Applies the same expired filter as loadExpiredEvents, but always to loadCalendarEvents
        // whatever showAllEvents says, and returns a raw List.
        List<Calendarer> calendarers = CalendarEvents.loadCalendarEvents(this);
        List<Calendarer>list = new ArrayList<>();
        for (int i = 0; i < calendarers.size(); i++) {
            String rrule = calendarers.get(i).getRruel();
            long date = calendarers.get(i).getStartTimeLong();
            if(rrule==null&&date<System.currentTimeMillis()){
                list.add(calendarers.get(i));
            }
        }
        return list;
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_addEvent) {
            Intent intent = new Intent(this,CalendarAddActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.tx_empty_multiple) {
            List<Calendarer> exp = getExpiredEvents();
            // When nothing has expired, no dialog is shown. This check reads loadCalendarEvents,
            // while the deletion below walks the expiredEvents field.
            if(exp.size()==0){
                return;
            }
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.bm_dialog_empty_layout, null);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.show();
            // Making the window background transparent leaves only the inflated layout's own
            // background visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button sure = dialog.findViewById(R.id.bt_sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Calendarer> expiredEvents = CalendarActivity.this.expiredEvents;
                    if(expiredEvents != null){
                        for (Calendarer event: expiredEvents) {
                            int eventId =  event.getEventId();
                            // For each event, the whole events table is queried and scanned row by
                            // row for a matching _id. That row is then deleted through a URI with
                            // the id appended.
                            Uri calendars = Uri.parse("content://com.android.calendar/events");
                            // 查询出所有事件
                            Cursor cursor = getContentResolver().query(calendars, null, null, null, null);
                            // A null cursor skips this event, so both its calendar row and its
                            // cache entry stay.
                            if (cursor == null) {
                                continue;
                            }
                            try {
                                // The label lets a failed delete jump out of the scan and also
                                // skip the cache update below.
                                deleteBlock:
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    // 循环每一个事件
                                    while (!cursor.isAfterLast()) {
                                        // 事件主键 ID
                                        int indexId = cursor.getColumnIndex("_id");
                                        // 事件主键 ID 对应的值
                                        int evId = cursor.getInt(indexId);
                                        if (evId == eventId) {
                                            // 删除 ID 为 evId 的事件
                                            Uri deleteUri = ContentUris.withAppendedId(
                                                    Uri.parse("content://com.android.calendar/events"),
                                                    evId);
                                            int rows = getContentResolver().
                                                    delete(deleteUri, null, null);
                                            // Only -1 counts as failure. A result of 0 rows lets
                                            // the scan go on and the cache entry still be removed.
                                            if (rows == -1) {
                                                break deleteBlock;
                                                //事件删除失败
                                            }
                                        }
                                        cursor.moveToNext();
                                    }
                                    //删除缓存里的对应事件
                                    SerialCache cache = SerialCache.InstanceHolder.INSTANCE;
                                    CalendarBean calendar = (CalendarBean)cache.readObject("key_calendar_event");
                                    if(calendar!=null) {
                                        List<Calendarer> listId = calendar.getListId();
                                        label:
                                        for (int j = 0; j < listId.size(); j++) {
                                            if (listId.get(j).getEventId() == eventId) {
                                                listId.remove(j);
                                                calendar.setListId(listId);
                                                // The old entry is removed before the updated bean
                                                // is written back under the same key.
                                                cache.remove("key_calendar_event");
                                                cache.write("key_calendar_event",calendar);
                                                break label;
                                            }
                                        }

                                    }
                                    //事件删除成功
                                    CalendarBean c = (CalendarBean)cache.readObject("key_calendar_event");
                                }
                            }
                            finally{
                                // Closing in finally releases the cursor even when the scan or the
                                // cache step throws.
                                cursor.close();
                            }
                        }
                    }
                    // Only the expired list is rebuilt afterwards, which also refreshes the
                    // expiredEvents field.
                    loadExpiredEvents();
                    dialog.dismiss();
                }
            });
            Button cancel = dialog.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Marks onCreate as needing Android 7.0 (API 24) or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_calendar);
        emptyButton = findViewById(R.id.tx_empty_multiple);
        emptyButton.setOnClickListener(this);
        RelativeLayout r = findViewById(R.id.rel_calendar);
        sortIcon = findViewById(R.id.icon_sort_importance);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        //初始化recyclerViews
        validRecycler = findViewById(R.id.recycler_calendar);
        expiredRecycler = findViewById(R.id.recycler_calendar_invalid);
        // The RecyclerViews must be found before loading, since both loaders call methods on them.
        loadValidEvents();
        loadExpiredEvents();

        addButton = findViewById(R.id.bt_addEvent);
        addButton.setOnClickListener(this);
        //定义排序的spinner
        sortSpinner = findViewById(R.id.tx_sort_spinner);
        ArrayList<String> list = new ArrayList<>();
        // Entry 0 sorts by deadline and entry 1 by importance. Handling the selection is left to
        // ReminderSortListener, which is given this activity.
        list.add("按截至日期排序");
        list.add("按重要程度排序");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(CalendarActivity.this, android.R.layout.simple_list_item_1, list);
        sortSpinner.setAdapter(adapter);
        sortSpinner.setOnItemSelectedListener(new ReminderSortListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns, such as after
        // CalendarAddActivity finishes, so both lists reflect the calendar's current events.
        loadValidEvents();
        loadExpiredEvents();
    }
}
