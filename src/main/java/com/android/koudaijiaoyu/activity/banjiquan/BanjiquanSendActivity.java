/*
 * Composes a class-circle post with a grid of up to six image paths, taken from the "paths" extra
 * of the launching intent and of later intents carrying code 100. Sending only returns to
 * BanjiquanActivity with code 1000; the entered text is not passed along.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.utils.ScreenUtils;
import com.android.koudaijiaoyu.utils.Utility;

import java.util.ArrayList;

/**
 * 发表班级圈页面
 *
 */
public class BanjiquanSendActivity extends Activity {

	private ArrayList<String> imagePathList; // 路径集合
	private GVAdapter adapter;
	
	private EditText et_content;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banjiquan_send);
		ScreenUtils.initScreen(this);
		
		et_content = (EditText) findViewById(R.id.et_content);
		Button sendButton = (Button) findViewById(R.id.topbar_right_btn);
		Button backBtn = (Button) findViewById(R.id.topbar_left_btn);
		backBtn.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText("发送");

		GridView mainGV = (GridView) findViewById(R.id.main_gridView);
		TextView tv_title = (TextView) findViewById(R.id.topbar_title_tv);
		tv_title.setText("发表班级圈");

		imagePathList = new ArrayList<String>();
		adapter = new GVAdapter(BanjiquanSendActivity.this, imagePathList);
		mainGV.setAdapter(adapter);
		showImage(getIntent());
		
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BanjiquanSendActivity.this, BanjiquanActivity.class);
				// Clears any activities above an existing BanjiquanActivity so the feed is on top
				// again.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("code", 1000);
				startActivity(intent);
				finish();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	

	private void showImage(Intent intent) {
		// 获取返回集合
		ArrayList<String> paths = intent.getStringArrayListExtra("paths");

		if (paths != null) {
			boolean hasUpdate = false;
			for (String path : paths) {
				// Duplicates are skipped before the limit check, so an already listed path never
				// triggers the toast.
				if (imagePathList.contains(path)) {
					continue;
				}
				// With 5 paths held and 3 new ones, the first is added, the second hits 6 and
				// shows the toast, and the third is dropped.
				if (imagePathList.size() == 6) {
					Utility.showToast(this, "最多可添加6张图片。");
					break;
				}
				imagePathList.add(path);
				hasUpdate = true;
			}
			// The grid is redrawn only if at least one path was added.
			if (hasUpdate)
				adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 处理返回请求
	 **/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		System.out.println("code: " + code);
		// Only code 100 adds images; -1 marks a missing code, and other codes are ignored.
		if (code == 100)
			showImage(intent);
	}
}
