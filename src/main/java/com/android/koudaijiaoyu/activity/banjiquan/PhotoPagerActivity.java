/*
 * Reuses ViewPagerActivity's pager and replaces only the page source, which becomes a
 * GridViewAdapter over the "data" address list.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.widget.BaseAdapter;

import com.android.koudaijiaoyu.activity.xiangce.ViewPagerActivity;
import com.android.koudaijiaoyu.adapter.GridViewAdapter;

/**
 * 班级圈图片翻页浏览：从"pos"指定的图片开始，翻阅一条动态的图片地址"data"；
 * 每页与动态中的图片网格同一缓存：有直接显示，没有异步加载
 */
public class PhotoPagerActivity extends ViewPagerActivity {

	@Override
	protected BaseAdapter pages() {
		return new GridViewAdapter(this, getIntent().getStringArrayListExtra("data"));
	}
}
