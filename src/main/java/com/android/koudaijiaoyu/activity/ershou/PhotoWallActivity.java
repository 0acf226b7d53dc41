/*
 * The same photo wall as the class-circle one, except that the checked paths go back to
 * FabuActivity.
 */
package com.android.koudaijiaoyu.activity.ershou;

/**
 * 二手发布的照片墙：与班级圈的照片墙相同，勾选的图片带回发布页
 */
public class PhotoWallActivity extends com.android.koudaijiaoyu.activity.banjiquan.PhotoWallActivity {

	@Override
	protected Class<?> target() {
		return FabuActivity.class;
	}
}
