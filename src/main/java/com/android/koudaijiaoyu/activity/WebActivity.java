/*
 * Opens a fixed page in a WebView with JavaScript enabled and sets the screen title from the
 * "title" extra, or empty when that extra is absent. Links load in the same WebView, and the
 * progress bar is hidden when a page finishes. Both the top-bar back view and the system back key
 * step back through the WebView's history before the screen closes.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;

/**
 * 网页界面：标题取自"title"，显示班级页面
 */
public class WebActivity extends BaseActivity {
	private static final String PAGE_URL = "http://app.example/html5/webactivity.htm";
	private WebView webView;
	private TextView tv_title;
	private ProgressBar pb_loadhtml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initViews();
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.wb_html);
		tv_title = (TextView) findViewById(R.id.tv_title);
		pb_loadhtml = (ProgressBar) findViewById(R.id.pb_loadhtml);

		String title = getIntent().getStringExtra("title");
		tv_title.setText(title == null ? "" : title);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接在本界面内打开
				view.loadUrl(url);
				// Loading the URL and returning true keeps every link inside this view instead of
				// handing it to another app.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pb_loadhtml.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}
		});
		webView.loadUrl(PAGE_URL);
	}

	@Override
	public void back(View view) {
		onBackPressed();
	}

	/**
	 * 网页能后退时先后退，否则关闭界面
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
