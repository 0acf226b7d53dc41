/*
 * Builds a fixed, in-memory list of four sample Toupiao records and shows them in a ListView
 * through ToupiaoAdapter. onCreate inflates the layout, then initViews, then initData, and that
 * order matters because initData attaches the adapter to the list view that initViews looks up.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.adapter.ToupiaoAdapter;
import com.android.koudaijiaoyu.domain.Toupiao;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票Activity
 * 
 */
public class ToupiaoActivity extends BaseActivity {

	private ToupiaoAdapter adapter;
	private ListView lv_toupiao;
	/**
	 * Backing list for the adapter. It is filled once in initData and not changed afterwards.
	 */
	private List<Toupiao> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toupiao);
		// initViews must run first, because initData calls setAdapter on lv_toupiao, which stays
		// null until initViews finds it.
		initViews();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		data = new ArrayList<Toupiao>();
		
		// i runs from 0 to 3, and each branch fills one fixed record. The final else handles i ==
		// 3.
		for (int i = 0; i < 4; i++) {
			Toupiao toupiao = new Toupiao();
			// Each record is stamped when it is created, so the four timestamps differ only by how
			// long the loop takes.
			toupiao.setTimestamp(System.currentTimeMillis());
			if (i==0){
				toupiao.setTitle("在HashMap中通过get()来获取value,通过put()来插入value,ContainsKey()则用来检验对象是否已经存在");
				toupiao.setUname("张老师");
				toupiao.setLocalheadpath("/sdcard/koudai/cache/jxt10000000001.jpg");
				toupiao.setLocalfilename("/sdcard/koudai/cache/jxt10000000001.jpg");
				toupiao.setUrlfilename("http://koudai.example/headimg/jxt10000000001.jpg");
				toupiao.setUrlheadpath("http://koudai.example/headimg/jxt10000000001.jpg");
				
			}else if (i==1){
				toupiao.setTitle("中新社拉萨1月27日电 (记者 李华)西藏自治区纪委27日在拉萨披露，2014年，西藏15人严重违反政治纪律，被给予党纪政纪处分。");
				toupiao.setUname("杜老师");
				toupiao.setLocalheadpath("/sdcard/koudai/cache/jxt10000000002.jpg");
				toupiao.setLocalfilename("/sdcard/koudai/cache/jxt10000000002.jpg");
				// Only this record has empty remote paths next to its local ones. The other three
				// use the same remote path for both file and head image.
				toupiao.setUrlfilename("");
				toupiao.setUrlheadpath("");
			}else if (i == 2){
				toupiao.setTitle("去年，中央第四巡视组向西藏反馈巡视情况时指出，当地在严明党的政治纪律方面，反分裂斗争形势依然复杂严峻，少数党员干部政治立场不坚定，维护稳定工作还需不断加强。");
				toupiao.setUname("刘老师");
				toupiao.setLocalheadpath("/sdcard/koudai/cache/jxt10000000003.jpg");
				toupiao.setLocalfilename("/sdcard/koudai/cache/jxt10000000003.jpg");
				toupiao.setUrlfilename("http://koudai.example/headimg/jxt10000000003.jpg");
				toupiao.setUrlheadpath("http://koudai.example/headimg/jxt10000000003.jpg");
				
			}else{
				toupiao.setTitle("西藏自治区纪委常委、秘书长王刚说，去年西藏纪委集中核查党员干部涉嫌违反政治纪律的问题线索");
				toupiao.setUname("董老师");
				toupiao.setLocalheadpath("/sdcard/koudai/cache/jxt10000000004.jpg");
				toupiao.setLocalfilename("/sdcard/koudai/cache/jxt10000000004.jpg");
				toupiao.setUrlfilename("http://koudai.example/headimg/jxt10000000004.jpg");
				toupiao.setUrlheadpath("http://koudai.example/headimg/jxt10000000004.jpg");
			}
			data.add(toupiao);
			
		}
		
		adapter = new ToupiaoAdapter(this, data);
		lv_toupiao.setAdapter(adapter);
	}

	private void initViews() {
		lv_toupiao = (ListView) findViewById(R.id.lv_toupiao);

		// The listener is registered, but its body is empty, so tapping a row does nothing.
		lv_toupiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * Overrides BaseActivity's back handler so that it simply finishes this screen.
	 */
	@Override
	public void back(View view) {
		this.finish();

	}

}
