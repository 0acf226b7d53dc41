/*
 * Reuses ChatActivity for the fixed "jxtliuyan" stream with its own title.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;

/**
 * 教师留言：消息流 jxtliuyan
 */
public class LiuyanActivity extends ChatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be set before super.onCreate, because that method reads them.
		getIntent().putExtra("userId", "jxtliuyan");
		getIntent().putExtra("name", "教师留言");
		super.onCreate(savedInstanceState);
	}
}
