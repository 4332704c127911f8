/*
 * Arranges child avatar views in one horizontal row where each overlaps the previous one by a
 * fraction of its width. onMeasure forces every child to the same square size and sums the row
 * width. onLayout then places the children with the same overlap, so the measured width matches
 * the row's right edge.
 */
package com.belrirel.asmr.widget;

import app.res.styleable.Styleables;
import app.user.util.UserHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.asmr.R;

public class DiscussionAvatarView extends ViewGroup {

    public int maxCount;
    public float overlapRatio; //重叠比例
    public int avatarRadius;
    public boolean leftToRight;
    public Context context;
    public LayoutInflater inflater;

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.attrs);
        if (typedArray != null) {
            // The radius attribute (default 13) goes through UserHelper.dpToPx before being
            // stored, and avatars are sized at twice that value.
            int radius = typedArray.getInteger(R.styleable.DiscussionAvatarView_radius, 13);
            overlapRatio = typedArray.getFloat(R.styleable.DiscussionAvatarView_space, 0.5f);
            maxCount = typedArray.getInteger(R.styleable.DiscussionAvatarView_maxCount, 6);
            // The isLastComplete attribute sets the direction: true lays children out in index
            // order, false from the last child back to the first.
            boolean isLeftToRight = typedArray.getBoolean(R.styleable.DiscussionAvatarView_isLastComplete, true);
            typedArray.getBoolean(R.styleable.DiscussionAvatarView_isShowAnimation, true);
            typedArray.getBoolean(R.styleable.DiscussionAvatarView_isShowFrame, true);
            typedArray.getColor(R.styleable.DiscussionAvatarView_frameColor, 0xFFFF0000);
            avatarRadius = UserHelper.dpToPx(radius);
            leftToRight = isLeftToRight;
            typedArray.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int startL = 0;
        int count = getChildCount();
        int startR = 0;
        for (int i = 0; i < count; ++i) {
            // Children still draw in index order. In reverse mode the leftmost avatar is therefore
            // drawn on top of its neighbours, and in index order the rightmost is.
            View avatar = leftToRight ? getChildAt(i) : getChildAt(getChildCount() - i - 1);
            int measuredWidth = avatar.getMeasuredWidth();
            int measureHeight = avatar.getMeasuredHeight();
            int theL, theR;
            // Example with 40 px avatars and ratio 0.5: child 0 spans 0–40, child 1 spans 20–60
            // and child 2 spans 40–80, so each starts half a width after the previous one.
            theL = startL;
            if (i == 0) {
                theR = startR + measuredWidth;
            } else {
                theR = (int) (startR + overlapRatio * measuredWidth);
            }
            avatar.layout(theL, 0, theR, measureHeight);
            startL = (int) (startL + overlapRatio * measuredWidth);
            startR = theR;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0, height = 0;
        int heightD = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthD = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View avatar = getChildAt(i);
            ViewGroup.LayoutParams lp = avatar.getLayoutParams();
            // These layout params are overwritten, so any child size set in XML is ignored and all
            // avatars become the same square, which the overlap arithmetic in onLayout relies on.
            lp.width = avatarRadius * 2;
            lp.height = avatarRadius * 2;
            avatar.setLayoutParams(lp);
            measureChild(avatar, widthMeasureSpec, heightMeasureSpec);
            int w = avatar.getMeasuredWidth();
            int h = avatar.getMeasuredHeight();
            // Only the first maxCount children add to the width; three 40 px children at ratio 0.5
            // give 40 + 20 + 20 = 80.
            if (i < maxCount) {
                if (i == 0) {
                    width += w;
                } else {
                    width = (int) (w * overlapRatio + width);
                }
            }
            height = Math.max(height, h);
        }

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthD;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightD;
        }
        setMeasuredDimension(width, height);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        int childCount = getChildCount();
        if (childCount > maxCount) {
            int removeOffset = childCount - maxCount;
            // Each removal takes the current leftmost avatar (index 0 in index order, the last
            // index in reverse mode), so the rightmost avatars are kept; maxCount 0 removes all of
            // them.
            for (int i = 0; i < removeOffset; ++i) {
                if (leftToRight) {
                    removeViewAt(0);
                } else {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }

}
