/*
 * GridView for use inside a list row: it measures to the full height of all its cells and takes
 * every touch itself.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在列表行里的图片网格：不滚动，按全部图片的高度显示
 */
public class GridView extends android.widget.GridView {

	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The same AT_MOST measure with Integer.MAX_VALUE >> 2 makes the grid add up all its rows
	 * instead of scrolling.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大可能的高度测量，使所有的格子都显示出来
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	/**
	 * Returning true for every event, including the first down, sends the whole gesture to the
	 * grid's own onTouchEvent, so the child views' click listeners never fire.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 图片加载完成后被设为可点击，会吞掉触摸；由网格自己处理，点图片才成为条目点击
		return true;
	}
}
