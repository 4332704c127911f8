package app.reminder.adapter;

import android.app.Activity;
import android.content.Context;

import com.privevia.assemble.reminder.bean.Calendarer;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import app.cache.serial.SerialCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动删除
 */

public class CalendarSwipeAdapter extends RecyclerSwipeAdapter<Object> {


    /**
     * The constructor only clears the multiple-selection cache entry, so every new adapter starts
     * with no stored selection.
     */
    public CalendarSwipeAdapter(Context context, Activity activity, List<Calendarer> mData1) {
        List<Calendarer> mData = new ArrayList<>();
        SerialCache serialCache = SerialCache.getInstance();
        //删除缓存
        if (serialCache.readObject("sp_key_multiple") != null) {
            serialCache.remove("sp_key_multiple");
        }

    }

}
