/*
 * Reuses ChatActivity for the fixed "jxtExams" stream with its own title.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;

/**
 * 成绩分析：消息流 jxtExams
 */
public class ExamActivity extends ChatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be set before super.onCreate, because that method reads them.
		getIntent().putExtra("userId", "jxtExams");
		getIntent().putExtra("name", "成绩分析");
		super.onCreate(savedInstanceState);
	}
}
