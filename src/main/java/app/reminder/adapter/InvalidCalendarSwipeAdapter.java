package app.reminder.adapter;

import android.content.Context;

import com.privevia.assemble.reminder.bean.Calendarer;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import app.cache.serial.SerialCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动删除(过期的)
 */

public class InvalidCalendarSwipeAdapter extends RecyclerSwipeAdapter<Object> {
    /**
     * Same as the active list, but it clears the key used for expired events.
     */
    public InvalidCalendarSwipeAdapter(Context context, List<Calendarer> mData1) {
        List<Calendarer> mData = new ArrayList<>();
        SerialCache serialCache = SerialCache.getInstance();
        //删除缓存
        if (serialCache.readObject("sp_key_multiple_invalid") != null) {
            serialCache.remove("sp_key_multiple_invalid");
        }
    }
}
