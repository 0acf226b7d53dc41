/*
 * Fills a ListView with two NewsModel entries built in code, using JizhezhanAdapter. onCreate sets
 * the layout, runs initViews to look up lv_jizhezhan, and then runs initData. That order matters
 * because initData ends by calling setAdapter on that field. Each entry holds a list of
 * three-string rows, a row count and a time value.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.adapter.JizhezhanAdapter;
import com.android.koudaijiaoyu.domain.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 记者站
 */
public class JizhezhanActivity extends BaseActivity {

	private ListView lv_jizhezhan;
	private JizhezhanAdapter adapter;
	
	/**
	 * Created and filled only inside initData, then given to the adapter; nothing else here
	 * modifies it.
	 */
	private List<NewsModel> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jizhezhan);
		initViews();
		initData();
	}

	/**
	 * Two passes: i == 0 adds four rows and sets size 4, and i == 1 adds three rows and sets size
	 * 3. The stored size therefore always matches the rows passed to setList.
	 */
	private void initData() {
		data = new ArrayList<NewsModel>();
		for (int i = 0; i < 2; i++) {

			NewsModel model = new NewsModel();
			List<String[]> mList = new ArrayList<String[]>();
			if (i == 0) {
				for (int j = 0; j < 4; j++) {
					// Slot 0 is the text, slot 1 a local /sdcard cache path, and slot 2 an http
					// address; slots 1 and 2 end in the same file name.
					String[] array = new String[3];
					if (j == 0) {
						array[0] = "在HashMap中通过get()来获取value,通过put()来插入value,ContainsKey()则用来检验对象是否已经存在";
						array[1] = "/sdcard/koudai/cache/jxt10000000001.jpg";
						array[2] = "http://media.example/headimg/jxt10000000001.jpg";
					} else if (j == 1) {
						array[0] = "中新社拉萨1月27日电 (记者 赵延)西藏自治区纪委27日在拉萨披露，2014年，西藏15人严重违反政治纪律，被给予党纪政纪处分。";
						array[1] = "/sdcard/koudai/cache/jxt10000000002.jpg";
						array[2] = "http://media.example/headimg/jxt10000000002.jpg";
					} else if (j == 2) {
						array[0] = "去年，中央第四巡视组向西藏反馈巡视情况时指出，当地在严明党的政治纪律方面，反分裂斗争形势依然复杂严峻，少数党员干部政治立场不坚定，维护稳定工作还需不断加强。";
						array[1] = "/sdcard/koudai/cache/jxt10000000003.jpg";
						array[2] = "http://media.example/headimg/jxt10000000003.jpg";
					} else {
						array[0] = "西藏自治区纪委常委、秘书长王刚说，去年西藏纪委集中核查党员干部涉嫌违反政治纪律的问题线索";
						array[1] = "/sdcard/koudai/cache/jxt10000000004.jpg";
						array[2] = "http://media.example/headimg/jxt10000000004.jpg";
					}
					mList.add(array);
				}
				model.setSize(4);
				// Current milliseconds. The second model adds 2000, placing its time roughly two
				// seconds after the first.
				model.setTime(System.currentTimeMillis());
			} else if (i == 1) {
				for (int j = 0; j < 3; j++) {
					String[] array = new String[3];
					if (j == 0) {
						array[0] = "官方数据显示，去年西藏纪检监察机关共受理民众举报案件1494件(次)，同比增长131.7%";
						array[1] = "/sdcard/koudai/cache/jxt10000000001.jpg";
						array[2] = "http://media.example/headimg/jxt10000000001.jpg";
					} else if (j == 1) {
						array[0] = "立案329件，同比增长161.1%；西藏自治区纪委自办案件22起，同比增长450%。";
						array[1] = "/sdcard/koudai/cache/jxt10000000002.jpg";
						array[2] = "http://media.example/headimg/jxt10000000002.jpg";
					} else {
						// This last row points at the ...04 files and skips ...03.
						array[0] = "此外，2014年，西藏全区纪检监察机关共查处违反中央八项规定问题201个，处理240人，其中给予党纪政纪处分138人。";
						array[1] = "/sdcard/koudai/cache/jxt10000000004.jpg";
						array[2] = "http://media.example/headimg/jxt10000000004.jpg";
					}
					mList.add(array);
				}
				model.setSize(3);
				model.setTime(System.currentTimeMillis() + 2000);
			}
			// Set after the if/else so that each model gets the list built in its own pass.
			model.setList(mList);
			data.add(model);
		}
		
		adapter = new JizhezhanAdapter(this, data);
		lv_jizhezhan.setAdapter(adapter);
	}

	private void initViews() {
		lv_jizhezhan = (ListView) findViewById(R.id.lv_jizhezhan);
	}

	/**
	 * Override of the base activity's back; all it does is finish().
	 */
	@Override
	public void back(View v) {
		finish();
	}
}
