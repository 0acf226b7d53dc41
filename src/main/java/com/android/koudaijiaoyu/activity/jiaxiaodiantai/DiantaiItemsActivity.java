/*
 * Shows a web page of radio items, titled from the launching intent. initViews binds the views,
 * configures the WebView, and registers DiantaiClickInterface as DiantaiInterface so page scripts
 * can start playback; then it loads the fixed page. The nested client keeps same-host http and
 * https navigation inside the WebView, hands other links to the system, and hides the progress bar
 * when loading ends or fails.
 */
package com.android.koudaijiaoyu.activity.jiaxiaodiantai;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;

public class DiantaiItemsActivity extends BaseActivity{
	private static final String ITEMS_URL = "http://app.example/html5/android_diantaiitems.html";
	/**
	 * Parsed once when the class loads, then compared case-insensitively with each navigated host.
	 */
	private static final String ITEMS_HOST = Uri.parse(ITEMS_URL).getHost();
	private WebView webView;
	private TextView tv_title;
	private ProgressBar pb_loadhtml;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoxiaomingtui);
		initViews();
	}
	
	private void initViews(){
		webView = (WebView) findViewById(R.id.wb_html);
		tv_title = (TextView) findViewById(R.id.tv_title);
		pb_loadhtml = (ProgressBar) findViewById(R.id.pb_loadhtml);
		
		String title = getIntent().getStringExtra("title");
		// A missing title extra shows as empty text rather than null.
		tv_title.setText(title == null ? "" : title);
		
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setAppCacheEnabled(true);
		// GBK applies only when a page does not declare its own charset.
		webSettings.setDefaultTextEncodingName("GBK");
		webSettings.setBuiltInZoomControls(false);
		
		webView.setWebViewClient(new KoudaiWebviewClient());
		// Registered before loadUrl so the interface exists when the page's scripts run.
		webView.addJavascriptInterface(new DiantaiClickInterface(this), "DiantaiInterface");
		webView.loadUrl(ITEMS_URL);
		
	}
	
	@Override
	public void back(View view) {
		this.finish();
	}
	
	private class KoudaiWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("URL:" + url);
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& ITEMS_HOST != null && ITEMS_HOST.equalsIgnoreCase(uri.getHost())) {
				view.loadUrl(url);
				return true;
			}
			// Every other link, such as a tel: or mailto: link or one to another host, goes to
			// whatever app handles it; if none does, the exception is printed and the link is
			// dropped.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			pb_loadhtml.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			pb_loadhtml.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
}
