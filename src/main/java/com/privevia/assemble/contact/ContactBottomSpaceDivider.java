/*
 * Item decoration that adds 72 dp of space below the last row of the list and none elsewhere.
 */
package com.privevia.assemble.contact;

import app.core.util.FileUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ContactBottomSpaceDivider extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // requireNonNull throws if no adapter is set. A view being removed reports NO_POSITION
        // (-1), which matches count - 1 only when the adapter is empty.
        int count = Objects.requireNonNull(parent.getAdapter()).getItemCount();
        int position = parent.getChildAdapterPosition(view);
        if (position == count - 1) {
            // Only the bottom edge is set, and only for the final adapter position; every other
            // row keeps outRect as passed in.
            outRect.bottom = FileUtils.dpToPx(72.0F);
        }
    }
}
