/*
 * Shows a grid of 16 sample photos and opens a paging viewer when a cell is tapped. initViews
 * finds the GridView and attaches the click handler; initData then builds the Photo list and
 * attaches the adapter. The order in onCreate matters, because initData calls setAdapter on
 * gv_photos. A tap sends the tapped position and the whole list to ViewPagerActivity.
 */
package com.android.koudaijiaoyu.activity.xiangce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.adapter.XiangceGvAdapter;
import com.android.koudaijiaoyu.domain.Photo;

import java.util.ArrayList;

/**
 * 相册照片网格界面
 */
public class MoreXiangceActivity extends BaseActivity {

	/**
	 * Filled by initData and read by the click handler. No cell can be tapped before that, because
	 * the adapter is attached only once this list is built.
	 */
	private ArrayList<Photo> data;
	private GridView gv_photos;
	private XiangceGvAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morexiangce);
		
		initViews();
		initData();
	}
    
	private void initData() {
		data = new ArrayList<Photo>();
		// Indexes 0, 1, 2, 9, 12 and 15 get their own file names, and every other index takes the
		// default. For example, i = 5 falls through to the default case.
		for(int i=0;i<16;i++){
			Photo photo = new Photo();
			switch (i) {
			case 0:
				photo.setLocalfilename("jxt10000000001");
				break;
			case 1:
				photo.setLocalfilename("jxt10000000002");
				break;
			case 2:
				photo.setLocalfilename("jxt10000000003");
				break;
			case 9:
				photo.setLocalfilename("admin");
				break;
			case 12:
				photo.setLocalfilename("jxt10000000003");
				break;
			case 15:
				photo.setLocalfilename("jxt10000000004");
				break;
			case 16:
				photo.setLocalfilename("jxt10000000005");
				break;
			default:
				photo.setLocalfilename("jxt100000");
				break;
			}
			data.add(photo);
		}
		
		adapter = new XiangceGvAdapter(MoreXiangceActivity.this, data);
		gv_photos.setAdapter(adapter);
	}

	private void initViews() {
		gv_photos = (GridView) findViewById(R.id.gv_photos);
		gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.putExtra("pos", position);
				// The list goes in as a Serializable extra, so every Photo in it must be
				// serializable as well, or writing the Intent fails.
				intent.putExtra("data", data);
				intent.setClass(MoreXiangceActivity.this, ViewPagerActivity.class);
				startActivity(intent);
			}
		});
	}
}
