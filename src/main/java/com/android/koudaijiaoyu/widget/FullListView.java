/*
 * Measures the list at the full height of all its rows, so it can sit inside a scroll view without
 * scrolling on its own.
 */
package com.android.koudaijiaoyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView：高度按全部行计算，所有行一次显示，由外层ScrollView滚动
 */
public class FullListView extends ListView {

	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度、AT_MOST模式测量，ListView便会量出全部行的高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
