/*
 * A FrameLayout that takes the width its parent allows and forces its height to equal it, so it
 * always measures as a square.
 */
package com.privevia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形的FrameLayout
 */

public class SquareFrameLayout extends FrameLayout {
  public SquareFrameLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SquareFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareFrameLayout(Context context) {
    super(context);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize uses the spec's size for AT_MOST and EXACTLY and 0 for UNSPECIFIED.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));

    int childWidthSize = getMeasuredWidth();

    widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

    // Passing the width spec for both axes makes the height follow the width, e.g. a parent
    // offering 300 px wide and 500 px tall yields 300 by 300.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
