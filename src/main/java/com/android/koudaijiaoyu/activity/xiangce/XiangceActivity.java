/*
 * Lists five sample albums and opens the photo grid when one is tapped. initViews runs first: it
 * finds the ListView, sets the empty-state text and attaches the click handler. initData then
 * builds the rows and attaches XiangceAdapter. Each row is a five-element String array, holding a
 * date label, an album title, a photo-count label, a path under the local cache and a remote image
 * address, in that order. Tapping any row opens MoreXiangceActivity and finishes this screen.
 */
package com.android.koudaijiaoyu.activity.xiangce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.adapter.XiangceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表界面
 */
public class XiangceActivity extends BaseActivity {

	private ListView lv_xiangce;
	private XiangceAdapter xcAdapter;
	private TextView tv_empty;
	/**
	 * The adapter receives this list and reads each array by position, so the order of the five
	 * fields is fixed.
	 */
	private List<String[]> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangce);
		
		initViews();
		initData();
	}

	private void initData() {
		data = new ArrayList<String[]>();
		// The loop runs for i = 0 to 4. The i == 0 row is built by the final else branch, which
		// gives it the winter-holiday title.
		for (int i = 0; i < 5; i++) {
			String [] entry = new String[5];
			if(i==1){
				entry[0] = "03月04日";
				entry[1] = "校园表彰大会精彩瞬间";
				entry[2] = "（11个照片）";
				entry[3] = "/sdcard/koudai/cache/jxt10000000004.jpg";
				entry[4] = "http://portal.example/headimg/jxt10000000004.jpg";
	
			}else if(i==2){
				entry[0] = "04月03日";
				entry[1] = "新生活动剪裁图片";
				entry[2] = "（11个照片）";
				entry[3] = "/sdcard/koudai/cache/jxt10000000005.jpg";
				entry[4] = "http://portal.example/headimg/jxt10000000005.jpg";
				
			}else if(i==3){
				entry[0] = "05月23日";
				entry[1] = "劳动节运动会学生风采";
				entry[2] = "（12个照片）";
				entry[3] = "/sdcard/koudai/cache/jxt10000000002.jpg";
				entry[4] = "http://portal.example/headimg/jxt10000000002.jpg";
			}else if(i==4){
				entry[0] = "08月22日";
				entry[1] = "暑期智力比赛现场图片";
				entry[2] = "（10个照片）";
				entry[3] = "/sdcard/koudai/cache/jxt10000000004.jpg";
				entry[4] = "http://portal.example/headimg/jxt10000000004.jpg";
			}else if(i==5){
				entry[0] = "09月11日";
				entry[1] = "暑期旅游风景图片";
				entry[2] = "（13个照片）";
				entry[3] = "/sdcard/koudai/cache/jxt10000000002.jpg";
				entry[4] = "http://portal.example/headimg/jxt10000000002.jpg";
			}else {
				entry[0] = "01月11日";
				entry[1] = "去年寒假九寨沟风景图片";
				entry[2] = "（13个照片）";
				entry[3] = "/sdcard/koudai/cache/jxt10000000002.jpg";
				entry[4] = "";
			}
			data.add(entry);
		
		}
		xcAdapter = new XiangceAdapter(XiangceActivity.this, data);
		lv_xiangce.setAdapter(xcAdapter);
	}

	private void initViews() {
		lv_xiangce = (ListView) findViewById(R.id.lv_xiangce);
		tv_empty =(TextView) findViewById(R.id.tv_empty);
		// The empty view stays visible until an adapter with rows is attached, and it shows again
		// if the list becomes empty.
		lv_xiangce.setEmptyView(tv_empty);
		lv_xiangce.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(XiangceActivity.this, MoreXiangceActivity.class);
				startActivity(intent);	
				// Finishing here removes the list from the back stack, so leaving the grid does
				// not return to this screen.
				finish();
			}
			
		});
	}
	@Override
	public void back(View view) {
		finish();
	}
}
