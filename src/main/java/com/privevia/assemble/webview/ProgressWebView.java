/*
 * WebView that places a thin progress bar along its top edge and installs its own page clients.
 * The constructor inflates the bar, sizes it to full width and 3 dp high, adds it as a hidden
 * child, then gives a chrome client and a URL client this view; since the bar is held in a public
 * field, those clients can reach it.
 */
package com.privevia.assemble.webview;

import app.util.ToastUtil;
import app.base.core.webview.BaseWebView;
import app.webview.ProgressChromeClient;
import app.webview.UrlOverrideClient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.belrirel.asmr.R;

public class ProgressWebView extends BaseWebView {
	public ProgressBar progressBar;
	public Context context;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		progressBar = (ProgressBar) inflater.inflate(
				R.layout.bm_layout_progress, null);
		// AbsoluteLayout params with x and y of 0 pin the bar to the top-left corner; the 3 dp
		// height is converted to pixels first.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				ToastUtil.dp2px(this.context, 3.0F), 0, 0);
		progressBar.setLayoutParams(params);

		addView(progressBar);
		// INVISIBLE rather than GONE, so the bar keeps its slot while hidden.
		progressBar.setVisibility(View.INVISIBLE);
		setWebChromeClient(new ProgressChromeClient(this));
		setWebViewClient(new UrlOverrideClient(this));
	}

}
