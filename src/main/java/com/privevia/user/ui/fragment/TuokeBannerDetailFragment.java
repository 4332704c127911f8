/*
 * A fragment that shows a single centred TextView holding the title of the banner given to its
 * constructor.
 */
package com.privevia.user.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privevia.user.api.domain.TuokeBannerDO;

/**
 * One page of TuokeBannerDetailActivity: shows its banner's title.
 */
public class TuokeBannerDetailFragment extends Fragment {
    public final TuokeBannerDO bannerDO;

    public TuokeBannerDetailFragment(TuokeBannerDO bannerDO) {
        this.bannerDO = bannerDO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code, not inflated, and returned as the whole page.
        TextView titleView = new TextView(inflater.getContext());
        titleView.setGravity(Gravity.CENTER);
        // The single-argument setTextSize uses sp units.
        titleView.setTextSize(18);
        // bannerDO must not be null here, since its title is read directly.
        titleView.setText(bannerDO.title);
        return titleView;
    }
}
