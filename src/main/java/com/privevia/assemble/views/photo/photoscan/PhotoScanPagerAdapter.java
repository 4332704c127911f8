/*
 * Base pager adapter for scrolling through photos. It treats each page object as the page view
 * itself and removes that view when the pager destroys the page.
 */
package com.privevia.assemble.views.photo.photoscan;

import app.util.Logger;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoScanPagerAdapter<T> extends PagerAdapter {


    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned for a page is the view itself, so identity decides the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        new PhotoView(null);
        throw null;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.log("正在销毁第几页：" + position);
        // Relies on each page object being a View.
        container.removeView((View) object);
    }
}
