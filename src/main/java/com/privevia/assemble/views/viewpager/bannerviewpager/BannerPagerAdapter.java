/*
 * Base adapter for a banner pager. It reports Integer.MAX_VALUE pages so the pager can keep
 * scrolling forward, and treats each page object as its own view.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import app.util.Logger;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BannerPagerAdapter<T> extends PagerAdapter {

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return null;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild when the data set changes.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.log("正在销毁第几页：" + position);
        // Relies on each page object being a View added to the container.
        container.removeView((View) object);
    }
}
