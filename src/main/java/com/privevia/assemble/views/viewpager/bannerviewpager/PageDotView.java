/*
 * Shows a row of page-indicator dots that is built at run time. setDotSize clears the row and the
 * dots list, then adds one 8dp image per page with 5dp margins, so each dot occupies an 18dp-wide
 * slot. The dots list keeps the same order as the children. The normal drawable applies only to
 * dots created after it is set.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import app.util.ToastUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页码指示view，动态创建
 */

public class PageDotView extends LinearLayout {

	public List<ImageView> dots = new ArrayList<>();
	public int normalDotDrawableRes = R.drawable.bm_point_normal;
	public int dotCount;
	public Context context;

	public PageDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setDotSize(int dotCount) {
		this.dotCount = dotCount;
		// Clearing both the children and the list first keeps them matched in count and order; a
		// count of 0 or less leaves the row empty.
		removeAllViews();
		dots.clear();
		for (int i = 0; i < this.dotCount; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(normalDotDrawableRes);
			LayoutParams layoutParams = new LayoutParams(ToastUtil.dp2px(context, 8),
					ToastUtil.dp2px(context, 8));
			int margin = ToastUtil.dp2px(context, 5);
			layoutParams.setMargins(margin, margin, margin, margin);
			imageView.setLayoutParams(layoutParams);
			addView(imageView);
			dots.add(imageView);
		}
	}

	public void setSelectedDotDrawableRes(int selectedDot) {
	}

	public void setNormalDotDrawableRes(int normalDotDrawableRes) {
		// Takes effect on the next setDotSize, because existing dots keep their image.
		this.normalDotDrawableRes = normalDotDrawableRes;
	}

}
