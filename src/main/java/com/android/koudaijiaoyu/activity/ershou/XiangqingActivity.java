/*
 * Shows the item detail page from a bundled HTML asset in a WebView titled as the second-hand
 * market, with a JavaScript bridge registered under the name ErshouInterface. The WebView bypasses
 * its cache when a network is available and prefers cached content when offline.
 * KoudaiWebviewClient keeps links to bundled pages inside this WebView, hands any other address to
 * another app, and swaps the progress bar for the page once loading ends. Back steps through the
 * WebView's history before it closes the screen.
 */
package com.android.koudaijiaoyu.activity.ershou;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class XiangqingActivity extends BaseActivity {
	
	private WebView webView;
	private TextView tv_title;
	private ProgressBar pb_loadhtml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoxiaomingtui);
		initViews();
	}
	
	private void initViews() {
		// 初始化webview
		webView = (WebView) findViewById(R.id.wb_html);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("二手市场");
		pb_loadhtml = (ProgressBar) findViewById(R.id.pb_loadhtml);
		// 设置webview参数
		WebSettings ws = webView.getSettings();
		if (CommonUtils.isNetWorkConnected(this))// 有网络
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		else
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setAppCacheEnabled(true);
		ws.setDefaultTextEncodingName("GBK");
		ws.setBuiltInZoomControls(false);
		// 设置网页客户端，点击连接加载
		webView.setWebViewClient(new KoudaiWebviewClient());
		// The bridge is registered before loadUrl, so the asset page can reach it under this name
		// from its first load.
		webView.addJavascriptInterface(
				new ErshouInterface(this),
				"ErshouInterface");
		webView.loadUrl("file:///android_asset/ershou_info.html");
	}
	
	@Override
	public void back(View src) {
		// Links followed inside the page are undone one at a time, and the activity finishes only
		// when there is no history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	// 设置自己的webviewclient，本地页面的连接直接跳转，其它网址交给浏览器，不在带接口的页面中打开
	private class KoudaiWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("ShelfURL:" + url);
			if (url.startsWith("file:///android_asset/")) {
				view.loadUrl(url);
				return true;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The WebView is revealed only when a load finishes; on an error only the progress bar
			// is hidden, in onReceivedError below.
			pb_loadhtml.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// 出错时隐藏progressbar
			pb_loadhtml.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

}
