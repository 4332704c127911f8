/*
 * ViewPager for sliding through pictures, built from a layout through its attribute constructor;
 * setAdapter hands the adapter straight to ViewPager.
 */
package com.privevia.assemble.views.photo.photoscan;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 图片滑动控件
 */

public class PsViewPager extends ViewPager {

    public PsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

}
