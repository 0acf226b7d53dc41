/*
 * Bridges page JavaScript to native playback: playAudio opens PlayActivity with the title and with
 * the given relative path prefixed by a fixed base address.
 */
package com.android.koudaijiaoyu.activity.jiaxiaodiantai;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class DiantaiClickInterface {
	private Context context;
	
	public DiantaiClickInterface(Context context) {
		this.context = context;
	}
	
	/**
	 * The annotation exposes this method to page scripts.
	 */
	@JavascriptInterface
	public void playAudio(String url, String title){
		System.out.println(url + "--" + title);
		Intent intent = new Intent();
		intent.setClass(context, PlayActivity.class);
		intent.putExtra("url", "http://app.example/html5/" + url);
		intent.putExtra("title", title);
		context.startActivity(intent);
		
	}
	
}
