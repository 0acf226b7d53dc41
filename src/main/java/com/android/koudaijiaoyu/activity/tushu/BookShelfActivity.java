/*
 * Shows the home-school book shelf, a remote HTML5 page, inside a WebView. It shares its layout
 * and its setup steps with the weather screen: initViews sets the title, chooses a cache mode from
 * the connectivity at start, enables JavaScript and loads the page. The inner client keeps each
 * followed link inside the WebView, printing it to standard output, and hides the spinner when a
 * load ends or fails. back steps back through the WebView's history and finishes the activity once
 * that history is empty.
 */
package com.android.koudaijiaoyu.activity.tushu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.utils.CommonUtils;

/**
 * 家校图书
 *
 */
public class BookShelfActivity extends BaseActivity {

	private WebView webView;
	private ProgressBar pb_loadhtml;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoxiaomingtui);
		
		initViews();
	}

	private void initViews() {
		
		webView = (WebView) findViewById(R.id.wb_html);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("家校图书");
		
		pb_loadhtml = (ProgressBar) findViewById(R.id.pb_loadhtml);
		//设置缓存模式
		WebSettings ws = webView.getSettings();
		// When the device is online the cache is bypassed so the shelf is fetched fresh; when it
		// is offline, cached copies are served and the network is tried only for content that has
		// no cached copy.
		if (CommonUtils.isNetWorkConnected(BookShelfActivity.this)) {
		    // 有网络时不使用缓存
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
		    // 无网络时优先使用缓存
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		//设置支持javascript
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);	
		ws.setAppCacheEnabled(true); //缓存
		ws.setDefaultTextEncodingName("GBK");
		ws.setBuiltInZoomControls(false); //是否使用内置缩放态
		
		// This must come before loadUrl so the first load's finish or error callback hides the
		// progress bar.
		webView.setWebViewClient(new KoudaiWebviewClient());
		webView.loadUrl("http://portal.example/html5/shelf.html");
	}

	@Override
	public void back(View view) {
		// Each press goes back one page, so after following two links it takes three presses to
		// close the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	private class KoudaiWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Printed to standard output, not to the Android log.
			System.out.println("ShelfURL:"+url);
			view.loadUrl(url);
			return true; // true需要手动，否则就是自动
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// This runs for every page that finishes, not just the first, and each time it hides
			// the spinner and shows the WebView.
			pb_loadhtml.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// This leaves the WebView's visibility unchanged.
			pb_loadhtml.setVisibility(View.INVISIBLE);
		}
	}
}
