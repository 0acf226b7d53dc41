package com.android.koudaijiaoyu.activity.xiangce;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.domain.Photo;

import java.util.ArrayList;

/**
 * 相册照片翻页浏览：从"pos"指定的照片开始，翻阅MoreXiangceActivity交来的"data"
 */
public class ViewPagerActivity extends BaseActivity {

	private ArrayList<Photo> data;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);

		data = (ArrayList<Photo>) getIntent().getSerializableExtra("data");
		ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ViewPagerActivity.this);
				// 照片取自缓存目录，没有时显示占位图
				Bitmap bitmap = BitmapFactory.decodeFile(Constant.NEWSCACHEPATH + data.get(position).getLocalfilename() + ".jpg");
				if (bitmap == null) {
					iv.setImageResource(R.drawable.signin_local_gallry);
				} else {
					iv.setImageBitmap(bitmap);
				}
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		view_pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
	}
}
