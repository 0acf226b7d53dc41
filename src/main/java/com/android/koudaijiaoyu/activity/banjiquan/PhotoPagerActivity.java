package com.android.koudaijiaoyu.activity.banjiquan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;

import java.util.ArrayList;

/**
 * 班级圈图片翻页浏览：从"pos"指定的图片开始，翻阅一条动态的图片地址"data"
 */
public class PhotoPagerActivity extends BaseActivity {

	private ArrayList<String> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);

		data = getIntent().getStringArrayListExtra("data");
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
				View view = getLayoutInflater().inflate(R.layout.gv_item_xiangce, container, false);
				ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
				ProgressBar pb_loadimage = (ProgressBar) view.findViewById(R.id.pb_loadimage);
				iv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// 与网格中的图片同一缓存：有直接显示，没有异步加载
				String url = data.get(position);
				String localPath = Constant.NEWSCACHEPATH + url.substring(url.lastIndexOf("/") + 1);
				Bitmap bitmap = ImageCache.getInstance().get(localPath);
				if (bitmap != null) {
					iv_image.setImageBitmap(bitmap);
					pb_loadimage.setVisibility(View.GONE);
				} else {
					new JizhezhanLoadImageTask().execute(localPath, url, iv_image, pb_loadimage, PhotoPagerActivity.this);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		view_pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
	}
}
