/*
 * Popup with take-photo, choose-from-album, no-photo and cancel items. All four share the caller's
 * listener, which tells them apart by view id and closes the popup itself.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.koudaijiaoyu.R;

/**
 * 拍照/从相册选择/不带照片的弹出框，每一项(连同取消)的点击都交给调用者的监听，由它关闭弹出框
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// The layout is inflated with no parent because the popup has no view hierarchy until it
		// is shown.
		View view = LayoutInflater.from(context).inflate(R.layout.selectpic_popupwindow, null);
		view.findViewById(R.id.tv_paizhao).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_chosephoto).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_nophoto).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_cancel).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key input such as the back key while it is showing.
		setFocusable(true);
		// 半透明背景，点击弹出框外部可关闭
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
