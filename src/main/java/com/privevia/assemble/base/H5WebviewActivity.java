/*
 * Shows one URL in a full-screen ProgressWebView. start packs the URL into the intent's EXTRA_URL,
 * and onCreate builds the view and loads that extra.
 */
package com.privevia.assemble.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.assemble.webview.ProgressWebView;

/**
 * 应用内网页（隐私政策、用户协议、会员协议等）
 */
public class H5WebviewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "extra_url";

    public ProgressWebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ProgressWebView(this, null);
        setContentView(webView);
        // getStringExtra returns null when the activity was started without the extra.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

}
