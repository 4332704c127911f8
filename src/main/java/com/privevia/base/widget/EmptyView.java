/*
 * A LinearLayout placeholder showing an icon and hint text, hidden by default, that swaps
 * visibility with a set of content views. setView must run before error() or ok(), since both walk
 * the list it builds; error() hides the content and shows the placeholder with a message, and ok()
 * does the reverse.
 */
package com.privevia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.privevia.base.R;
import com.privevia.base.util.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmptyView extends LinearLayout {
  private ImageView im_hint;
  private TextView tv_hint;
  //默认的图标
  private int defaultIcon = R.mipmap.im_empty_default;
  /**
   * Stays null unless the emptyHint attribute is non-empty; error() falls back to it when given no
   * text.
   */
  private String defaultHint;
  private List<View> list;

  public EmptyView(Context context) {
    super(context);
    init(context,null);
  }

  public EmptyView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context,attrs);
  }

  public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context,attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Inflating first puts im_hint and tv_hint under this view, so the findViewById calls below
    // can find them.
    inflate(context, R.layout.view_empty, this);
    defaultHint = null;
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
      defaultIcon = typedArray.getResourceId(R.styleable.EmptyView_emptyIcon, defaultIcon);
      String hint = typedArray.getString(R.styleable.EmptyView_emptyHint);
      if(!TextUtils.isEmpty(hint)) {
        defaultHint = hint;
      }
      // A TypedArray must be recycled once its values have been read.
      typedArray.recycle();
    }
    im_hint = findViewById(R.id.im_hint);
    tv_hint = findViewById(R.id.tv_hint);
    GlideUtil.displayImage(context, defaultIcon, im_hint);
    tv_hint.setText(defaultHint);
    // Starts hidden, so the placeholder shows only after error() is called.
    setVisibility(View.GONE);
  }
  public void error(String errorDesc) {
    for (int i = 0; i < list.size(); i++) {
      View view = list.get(i);
      view.setVisibility(GONE);
    }
    setVisibility(VISIBLE);
    // Null or empty text falls back to defaultHint.
    if (!TextUtils.isEmpty(errorDesc)) {
      tv_hint.setText(errorDesc);
    } else {
      tv_hint.setText(defaultHint);
    }
  }

  public void error() {
    error(null);
  }

  public void ok() {
    for (int i = 0; i < list.size(); i++) {
      View view = list.get(i);
      view.setVisibility(View.VISIBLE);
    }
    setVisibility(GONE);
  }

  public void setView(View... views) {
    // Each call replaces the earlier list, and the given views are hidden at once, so content
    // stays hidden until ok() runs.
    list = new ArrayList<View>();
    list.addAll(Arrays.asList(views));
    for (View view : views) {
      view.setVisibility(View.GONE);
    }
  }
}
