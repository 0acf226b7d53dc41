/*
 * Pager that turns each cell of a BaseAdapter into one full page and starts at the "pos" extra.
 * pages() supplies the adapter: here a XiangceGvAdapter over the serialized "data" photos, while
 * PhotoPagerActivity supplies its own. Each page is a fresh getView with its iv_image switched to
 * FIT_CENTER, so the whole picture is shown.
 */
package com.android.koudaijiaoyu.activity.xiangce;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.adapter.XiangceGvAdapter;
import com.android.koudaijiaoyu.domain.Photo;

import java.util.ArrayList;

/**
 * 相册照片翻页浏览：从"pos"指定的照片开始，翻阅MoreXiangceActivity交来的"data"；
 * 每页是网格中同一张照片的格子，整张显示
 */
public class ViewPagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);

		final BaseAdapter pages = pages();
		ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pages.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so the match is an
				// identity check.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Passing a null convertView builds a new view for every page with no recycling.
				// Each page's layout must contain iv_image.
				View view = pages.getView(position, null, container);
				((ImageView) view.findViewById(R.id.iv_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The current item is set after the adapter so the index refers to existing pages; it
		// defaults to 0 when "pos" is absent.
		view_pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
	}

	/**
	 * 各页的格子：照片取自缓存目录，没有时显示占位图
	 */
	@SuppressWarnings("unchecked")
	protected BaseAdapter pages() {
		// The cast is unchecked: "data" must hold a serialized ArrayList of Photo.
		return new XiangceGvAdapter(this, (ArrayList<Photo>) getIntent().getSerializableExtra("data"));
	}
}
