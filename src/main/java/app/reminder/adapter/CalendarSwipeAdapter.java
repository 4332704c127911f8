package app.reminder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.reminder.bean.Calendarer;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import app.cache.serial.SerialCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动删除
 */

public class CalendarSwipeAdapter extends RecyclerSwipeAdapter<Object> {

    /** The events shown, one row each, in the order given. */
    public List<Calendarer> mData;

    /**
     * The constructor keeps the events and clears the multiple-selection cache entry, so every new
     * adapter starts with no stored selection.
     */
    public CalendarSwipeAdapter(Context context, Activity activity, List<Calendarer> events) {
        mData = new ArrayList<>(events);
        SerialCache serialCache = SerialCache.getInstance();
        //删除缓存
        if (serialCache.readObject("sp_key_multiple") != null) {
            serialCache.remove("sp_key_multiple");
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
