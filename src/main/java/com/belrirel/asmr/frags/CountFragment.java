/*
 * Shows a running count screen whose time is read from TimeService.elapsedMs, with the part after
 * the last colon drawn at half size. The start button is shown and pause hidden at first, and
 * separate listeners handle start, pause and a long press on the root. initData posts message 17
 * to CountTimerHandler, and onDestroyView removes pending 17 messages before dropping the handler.
 */
package com.belrirel.asmr.frags;

import app.fragment.CountLongClickListener;
import app.fragment.CountPauseClickListener;
import app.fragment.CountStartClickListener;
import app.fragment.CountTimerHandler;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.app.Fragment;
import com.privevia.base.util.TimeUtil;
import com.belrirel.asmr.R;
import com.belrirel.asmr.service.TimeService;

public class CountFragment extends Fragment {

    public TextView timeText;
    public TextView startText;
    public TextView pauseText;

    public Handler handler;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_count;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        timeText = root.findViewById(R.id.tv_time);
        startText = root.findViewById(R.id.tv_start);
        pauseText = root.findViewById(R.id.tv_pause);
        startText.setVisibility(View.VISIBLE);
        pauseText.setVisibility(View.GONE);
        startText.setOnClickListener(new CountStartClickListener(this));
        pauseText.setOnClickListener(new CountPauseClickListener(this));

        // The formatted string must contain ':'; otherwise lastIndexOf returns -1 and setSpan
        // throws.
        String time = TimeUtil.convertMsToTimeWithMillis(TimeService.elapsedMs);
        SpannableString ss = new SpannableString(time);
        // For text ending in ":34", only ":34" is drawn at half size, from the last colon to the
        // end.
        ss.setSpan(new RelativeSizeSpan(0.5f), time.lastIndexOf(":"), time.length()
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timeText.setText(ss);

        root.findViewById(R.id.layout_root).setOnLongClickListener(new CountLongClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Created here rather than in initWidget, so onDestroyView relies on initData having run.
        this.handler = new Handler(new CountTimerHandler(CountFragment.this));
        this.handler.sendEmptyMessage(17);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeMessages(17);
        this.handler = null;
    }
}
