/*
 * Provides a countdown page driven by listeners for tapping the time, start, pause and a long
 * press on the root. initData creates a Handler backed by CountdownTimerHandler and posts message
 * 17, and onDestroyView removes pending 17 messages and clears the field. Unlike CountFragment, it
 * sets no initial button visibility and no time text itself.
 */
package com.belrirel.asmr.frags;

import app.fragment.CountdownLongClickListener;
import app.fragment.CountdownPauseClickListener;
import app.fragment.CountdownSetClickListener;
import app.fragment.CountdownTimerHandler;
import app.fragment.CountdownToggleClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.app.Fragment;
import com.belrirel.asmr.R;

public class CountdownFragment extends Fragment {

    public TextView timeText;
    public TextView startText;
    public TextView pauseText;

    /**
     * Only set between initData and onDestroyView.
     */
    public Handler handler;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_countdown;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        timeText = root.findViewById(R.id.tv_time);
        startText = root.findViewById(R.id.tv_start);
        pauseText = root.findViewById(R.id.tv_pause);
        timeText.setOnClickListener(new CountdownSetClickListener(this));
        startText.setOnClickListener(new CountdownToggleClickListener(this));
        pauseText.setOnClickListener(new CountdownPauseClickListener(this));
        root.findViewById(R.id.layout_root).setOnLongClickListener(new CountdownLongClickListener(this));
    }

    @Override
    public void initArgs(Bundle bundle) {
        bundle.getInt("key_type");
        super.initArgs(bundle);
    }

    @Override
    public void initData() {
        super.initData();
        this.handler = new Handler(new CountdownTimerHandler(CountdownFragment.this));
        this.handler.sendEmptyMessage(17);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeMessages(17);
        this.handler = null;
    }
}
