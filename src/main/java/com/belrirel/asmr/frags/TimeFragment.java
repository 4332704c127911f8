/*
 * Shows the weekday, date and time with pause and start controls, plus tap and long-press handling
 * on the root view. The page type comes from the "key_type" argument. initData creates a Handler
 * backed by TimeUpdateHandler and sends messages 19 and 17 to it. onDestroyView removes both
 * messages and drops the handler.
 */
package com.belrirel.asmr.frags;

import app.fragment.TimeFragmentPlayListener;
import app.fragment.TimeFragmentDoubleTapListener;
import app.fragment.TimeFragmentPauseListener;
import app.fragment.TimeFragmentLongClickListener;
import app.fragment.TimeUpdateHandler;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.app.Fragment;
import com.belrirel.asmr.R;

public class TimeFragment extends Fragment {

    public View rootLayout;
    public View dateLayout;
    public TextView weekText;
    public TextView dateText;
    public TextView timeText;
    public TextView pauseText;
    public TextView startText;

    public Handler mHandler;
    /**
     * Weekday labels read from the common_week string array resource.
     */
    public String[] weekNames;
    public int fragmentType;
    public long lastTapTime;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_time;
    }

    @Override
    public void initArgs(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent; ScenePlayFragment always passes 1.
        fragmentType = bundle.getInt("key_type");
        super.initArgs(bundle);
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);

        weekNames = getResources().getStringArray(R.array.common_week);

        dateLayout = root.findViewById(R.id.layout_date);
        weekText = root.findViewById(R.id.tv_week);
        dateText = root.findViewById(R.id.tv_date);
        timeText = root.findViewById(R.id.tv_time);
        pauseText = root.findViewById(R.id.tv_pause);
        pauseText.setOnClickListener(new TimeFragmentPauseListener(this));
        startText = root.findViewById(R.id.tv_start);
        startText.setOnClickListener(new TimeFragmentPlayListener(this));
        rootLayout = root.findViewById(R.id.layout_root);
        rootLayout.setOnClickListener(new TimeFragmentDoubleTapListener(this));
        rootLayout.setOnLongClickListener(new TimeFragmentLongClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        mHandler = new Handler(new TimeUpdateHandler(this));
        // Both messages are sent once, with no delay, when the data is first loaded.
        mHandler.sendEmptyMessage(19);
        mHandler.sendEmptyMessage(17);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing both message codes stops pending updates; this assumes initData ran, or
        // mHandler is null.
        mHandler.removeMessages(17);
        mHandler.removeMessages(19);
        mHandler = null;
    }

}
