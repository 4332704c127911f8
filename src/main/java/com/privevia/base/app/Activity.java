/*
 * A base screen that runs a fixed set-up sequence in onCreate and draws its content under a
 * transparent status bar. Subclasses supply the layout id and can override the initArgs,
 * initBefore, initWidget and initData hooks. setImmersionView and the static padStatusBar push a
 * title view below the status bar, and the Fragment base class reuses padStatusBar.
 * setStatusTextColor switches the status bar text between dark and light by toggling one system UI
 * bit.
 */
package com.privevia.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：内容延伸到透明状态栏下，按 initArgs -> initBefore -> setContentView
 * -> initWidget -> initData 的顺序初始化界面
 */
public abstract class Activity extends AppCompatActivity {

    /**
     * Set to this at the start of onCreate, so it is null before onCreate runs.
     */
    public Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 没有 extras 时传空 Bundle，参数缺失由子类在 initArgs 中判断
        Bundle extras = getIntent().getExtras();
        // A false result finishes the screen and returns before setContentView, so initBefore,
        // initWidget and initData never run for rejected arguments.
        if (!initArgs(extras != null ? extras : new Bundle())) {
            // 参数不合法，界面不打开
            finish();
            return;
        }
        initBefore();
        // initBefore runs first, so the window flags are set, and any state a subclass creates
        // there (PresenterActivity builds its presenter) is ready before the layout is inflated
        // and initWidget runs.
        setContentView(getContentLayoutId());
        initWidget(savedInstanceState);
        initData();
    }

    public abstract int getContentLayoutId();

    /**
     * 接收 Intent 参数，返回 false 表示参数不正确，界面直接关闭
     */
    public boolean initArgs(Bundle bundle) {
        // 默认不需要参数，总是可以打开
        return true;
    }

    /**
     * setContentView 之前调用：设置透明状态栏，内容布局延伸到状态栏下
     */
    public void initBefore() {
        // Applied only on API 21 and later; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // ORs the bits into the current flags so bits set earlier, such as the light status
            // bar, are kept. LAYOUT_FULLSCREEN lays the content under the status bar, and
            // LAYOUT_STABLE keeps the insets from changing.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 初始化控件，子类覆写
     */
    public void initWidget(Bundle savedInstanceState) {
        // 钩子：默认没有控件需要初始化
    }

    /**
     * 初始化数据，控件初始化之后调用，子类覆写
     */
    public void initData() {
        // 钩子：默认没有数据需要加载
    }

    /**
     * 让标题栏位于状态栏之下
     */
    public void setImmersionView(View view) {
        padStatusBar(view);
    }

    /**
     * 状态栏文字颜色：dark 为 true 时深色文字，否则浅色文字
     */
    public void setStatusTextColor(boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so below that the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only the light-bar bit and leaves the layout bits set by initBefore.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 给 view 顶部加上状态栏高度的 padding；固定高度的 view 同时加高，内容不被挤压
     */
    static void padStatusBar(View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(view.getContext());
        // Returns before touching anything when the platform dimen is missing, because
        // getStatusBarHeight returns 0 in that case.
        if (statusBarHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed positive height grows, because MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative. For example, a 144 px toolbar with a 72 px status bar becomes 216 px, and the
        // extra top padding still leaves 144 px for its content.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        // Adds to the existing top padding, so calling it twice on one view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when
        // the name is not found, and this method then returns 0.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
