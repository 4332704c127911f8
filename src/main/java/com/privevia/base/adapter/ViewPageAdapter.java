/*
 * Pages over a caller-built list of views. Each page's view is added to the container when
 * instantiated and removed when destroyed. The view itself serves as the page key, and titles are
 * optional per position.
 */
package com.privevia.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以 View 为页面的分页 Adapter，titles 可为 null（无标题）
 */
public class ViewPageAdapter extends PagerAdapter {

    private final List<View> mViews;
    private final List<String> mTitles;

    public ViewPageAdapter(List<View> views, List<String> titles) {
        // Both lists are held, not copied, so changes to them show only after
        // notifyDataSetChanged.
        this.mViews = views;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null views list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Valid because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // If the titles list is shorter than the views list, the remaining positions get a null
        // title.
        if (mTitles != null && position < mTitles.size()) {
            return mTitles.get(position);
        }
        return null;
    }
}
