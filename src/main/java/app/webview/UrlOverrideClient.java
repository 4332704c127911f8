/*
 * Keeps http and https links inside the WebView and sends links with any other scheme to the
 * system as ACTION_VIEW intents.
 */
package app.webview;

import app.util.Logger;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privevia.assemble.webview.ProgressWebView;

public class UrlOverrideClient extends WebViewClient {

    public final ProgressWebView webView;

    public UrlOverrideClient(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The default implementation passes the request's URL to the String overload below, so
        // newer platforms get the same routing.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading url:" + url);
        try {
            // Both paths return true because the navigation is handled here, either by loading the
            // URL or by starting an activity. For example, tel:123 starts a view intent.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            }
            // 非 http(s) 链接交给系统处理
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webView.context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 没有应用能打开该链接时留在当前页
            return true;
        }
    }
}
