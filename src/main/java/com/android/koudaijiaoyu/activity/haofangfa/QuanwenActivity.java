/*
 * Shows the article at the "URL" extra in a WebView with JavaScript enabled and GBK as the default
 * text encoding, under a fixed title. Links load in the same view. When a page finishes, the
 * progress bar is hidden and the WebView is made visible; on an error, only the bar is hidden.
 */
package com.android.koudaijiaoyu.activity.haofangfa;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;

/**
 * 好方法的全文：显示"URL"指向的网页
 */
public class QuanwenActivity extends BaseActivity {

	private WebView webView;
	private ProgressBar pb_loadhtml;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_jiaoxiaomingtui layout, which must provide wb_html, pb_loadhtml and
		// tv_title.
		setContentView(R.layout.activity_jiaoxiaomingtui);
		initViews();
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.wb_html);
		pb_loadhtml = (ProgressBar) findViewById(R.id.pb_loadhtml);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("全文");

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// GBK applies only to pages that declare no charset of their own.
		ws.setDefaultTextEncodingName("GBK");

		webView.setWebViewClient(new KoudaiWebviewClient());
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	private class KoudaiWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pb_loadhtml.setVisibility(View.INVISIBLE);
			// Visibility changes only on a finished load; an error leaves the WebView at whatever
			// visibility it had.
			webView.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			pb_loadhtml.setVisibility(View.INVISIBLE);
		}
	}
}
