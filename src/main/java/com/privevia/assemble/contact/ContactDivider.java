/*
 * Decoration that draws a divider drawable beneath rows. getItemOffsets runs per child during
 * layout and tags each view true for view type 2 and false otherwise. onDrawOver later walks the
 * attached children and draws the divider under those tagged true. The tag is the only state
 * passed between the two passes. No offset space is reserved, so the line is drawn over whatever
 * sits just below the row.
 */
package com.privevia.assemble.contact;

import app.core.util.FileUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrirel.asmr.R;

/** 只在联系人之间画分割线 */
public class ContactDivider extends RecyclerView.ItemDecoration {

    /**
     * Loaded once in the constructor; its intrinsic height sets the line's thickness.
     */
    public Drawable dividerDrawable;

    public ContactDivider(Context context) {
        Resources resources = context.getResources();
        dividerDrawable = resources.getDrawable(R.drawable.bm_contact_item_dividor);
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // 获取该Item在Adapter中的位置id
        int itemId = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and keeps its tag.
        if (itemId == RecyclerView.NO_POSITION) {
            return;
        }
        int viewType =
                parent.getAdapter()
                        .getItemViewType(itemId);
        // Type 2 is the contact type from ContactModel.getType. Headers report 1 and get false, so
        // no line appears under a header.
        if (viewType == 2) {
            view.setTag(true);
        } else {
            view.setTag(false);
        }
    }

    @Override
    public void onDrawOver(
            @NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The line is inset 16 dp from each padded edge. For example, with width 400, no padding
        // and 16 dp = 48 px, it spans x 48 to 352.
        int startX = parent.getPaddingLeft() + FileUtils.dpToPx(16.0F);
        int endX = parent.getWidth() - parent.getPaddingRight() - FileUtils.dpToPx(16.0F);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Views that never passed through getItemOffsets have no tag; the null check skips
            // them instead of unboxing null.
            Boolean draw = (Boolean) child.getTag();
            if (draw != null && draw) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the row's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerDrawable.getIntrinsicHeight();
                dividerDrawable.setBounds(startX, top, endX, bottom);
                dividerDrawable.draw(c);
                dividerDrawable.invalidateSelf();
            }
        }
    }
}
