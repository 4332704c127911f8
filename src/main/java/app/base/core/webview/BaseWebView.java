/*
 * WebView for in-app pages, set up once in the constructor so every instance runs scripts and
 * keeps DOM storage.
 */
package app.base.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内网页的 WebView：开启 JavaScript 和 DOM 存储，页面按屏幕宽度显示
 */
public class BaseWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this opens pages zoomed out to fit the view's width.
        settings.setLoadWithOverviewMode(true);
    }
}
