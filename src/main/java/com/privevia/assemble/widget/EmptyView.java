/*
 * Placeholder shown when a list has nothing to display. It inflates an image and a hint text,
 * filled from XML attributes or defaults. Callers pass the content views to setView, which records
 * them and hides them with GONE.
 */
package com.privevia.assemble.widget;

import app.core.util.StyleAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmptyView extends LinearLayout {

    public int imageResId;//资源Id
    public String hintMessage;//提示文字
    public ImageView hintImage;
    public TextView hintText;
    public List<View> hiddenViews;

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.bm_view_empty, this);
        // The built-in image and a null hint are the defaults when no attributes are given.
        imageResId = R.drawable.common_img_result_none;
        hintMessage = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleAttrs.emptyViewAttrs);
            // Index 1 of the styled array is the image; if it is unset, the default image set
            // above is kept.
            imageResId = typedArray.getResourceId(1, imageResId);
            // Index 0 is the hint; a missing or empty string leaves hintMessage null, so the text
            // view shows nothing.
            String thintMsg = typedArray.getString(0);
            if (!TextUtils.isEmpty(thintMsg)) {
                hintMessage = thintMsg;
            }
            // The TypedArray is pooled, so it is recycled once both values are read and is not
            // touched afterward.
            typedArray.recycle();
        }
        hintImage = this.findViewById(R.id.im_hint);
        hintText = this.findViewById(R.id.tv_hint);
        hintImage.setImageResource(imageResId);
        hintText.setText(hintMessage);
    }


    public void setView(View... views) {
        // Each call builds a new list, so views from an earlier call are no longer tracked, though
        // they stay hidden.
        hiddenViews = new ArrayList<>();
        hiddenViews.addAll(Arrays.asList(views));
        //默认隐藏列表数据布局
        for (View view : views) {
            view.setVisibility(GONE);
        }
    }

}
