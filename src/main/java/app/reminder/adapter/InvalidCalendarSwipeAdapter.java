/*
 * Recycler adapter that shows a copy of the given Calendarer list, one CalendarRowHolder per row,
 * and clears the sp_key_multiple_invalid cache entry when created.
 */
package app.reminder.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.reminder.bean.Calendarer;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import app.cache.serial.SerialCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动删除(过期的)
 */

public class InvalidCalendarSwipeAdapter extends RecyclerSwipeAdapter<Object> {

    /** The events shown, one row each, in the order given. */
    public List<Calendarer> mData;

    public InvalidCalendarSwipeAdapter(Context context, List<Calendarer> events) {
        // Copies the list, so later additions or removals on the caller's list do not change the
        // rows; the event objects themselves are shared.
        mData = new ArrayList<>(events);
        SerialCache serialCache = SerialCache.getInstance();
        //删除缓存
        if (serialCache.readObject("sp_key_multiple_invalid") != null) {
            serialCache.remove("sp_key_multiple_invalid");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CalendarRowHolder) holder).bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
