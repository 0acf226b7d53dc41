/*
 * ListView meant for use inside a list row; it measures to the full height of all its items, so it
 * never scrolls by itself.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在列表行里的评论列表：不滚动，按全部评论的高度显示
 */
public class CommentListView extends ListView {

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. With AT_MOST, the
	 * ListView adds up the heights of all its rows instead of stopping at a viewport.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大可能的高度测量，使所有的评论都显示出来
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
