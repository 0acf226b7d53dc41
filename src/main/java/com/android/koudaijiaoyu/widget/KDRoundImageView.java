/*
 * Clips the drawn image to a rounded rectangle the size of the view. Each onDraw rebuilds the path
 * from the current width and height, then lets ImageView paint inside the clip between save and
 * restore.
 */
package com.android.koudaijiaoyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView：图片按圆角矩形裁剪后显示
 */
public class KDRoundImageView extends ImageView {

	/** 圆角半径，单位dp */
	private static final float RADIUS_DP = 6;

	private Path path = new Path();
	private RectF rect = new RectF();

	public KDRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: at density 2.0 the radius is 12 px.
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
