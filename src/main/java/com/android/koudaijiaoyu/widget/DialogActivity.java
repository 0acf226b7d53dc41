/*
 * A full-screen popup showing a title, a message and one button over a translucent dark
 * background, with a bottom animation. The constructor inflates the layout, looks up the three
 * views and installs touch handling. Callers then fill the texts with setText and attach the
 * button action with setListener.
 */
package com.android.koudaijiaoyu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;

public class DialogActivity extends PopupWindow {

	private Button btn_go;
	private View mMenuView;
	private TextView tv_title;
	private TextView tv_message;

	
	public DialogActivity(Activity context){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_dialog, null);
		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		tv_message=(TextView) mMenuView.findViewById(R.id.tv_message);
		btn_go = (Button) mMenuView.findViewById(R.id.btn_go);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// getTop of pop_layout is its offset inside the root view, so a release above it,
				// in the dimmed area, dismisses the popup. With top 400, a release at y 250 closes
				// it, while y 600 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming every touch, including ACTION_DOWN, is what lets the later ACTION_UP
				// reach this listener.
				return true;
			}
		});
	}
	public void setText(String title,String message,String btnText){
		tv_title.setText(title);
		tv_message.setText(message);
		btn_go.setText(btnText);
	}
	public void setListener(View.OnClickListener clickListener){
		btn_go.setOnClickListener(clickListener);
	}
	
	

}
