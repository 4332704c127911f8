/*
 * Shows WebView load progress on the ProgressWebView's progress bar. Any value below 100 shows the
 * bar, and reaching 100 hides it one second later.
 */
package app.webview;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.privevia.assemble.webview.ProgressWebView;

/**
 * webview 加载进度控制
 */
public class ProgressChromeClient extends WebChromeClient {

    public final ProgressWebView webView;

    public ProgressChromeClient(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webView.progressBar.setProgress(newProgress);//设置进度值
        if (newProgress == 100) {
            // The delay keeps the full bar visible for a second. A Handler created with no
            // arguments posts to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
            }, 1000);
        } else {
            webView.progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
        }
    }
}
