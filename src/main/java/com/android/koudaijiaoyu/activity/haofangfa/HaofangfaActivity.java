/*
 * Two-page ViewPager with two radio buttons kept in step in both directions. Tapping a button
 * moves the pager to its page. Selecting a page, by swiping or through setCurrentItem, checks the
 * matching button. FragmentAdapter supplies the two pages.
 */
package com.android.koudaijiaoyu.activity.haofangfa;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;

/**
 * 好方法：教育方法、学习方法两个标签，点标签翻到对应页，滑动翻页时选中对应标签
 */
public class HaofangfaActivity extends BaseActivity implements OnClickListener, OnPageChangeListener {

	private ViewPager vp_haofangfa;
	private RadioButton rb_jiaoyufangfa, rb_xuexifangfa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_haofangfa);
		initViews();
	}

	private void initViews() {
		vp_haofangfa = (ViewPager) findViewById(R.id.vp_haofangfa);
		rb_jiaoyufangfa = (RadioButton) findViewById(R.id.rb_jiaoyufangfa);
		rb_xuexifangfa = (RadioButton) findViewById(R.id.rb_xuexifangfa);

		vp_haofangfa.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		vp_haofangfa.setOnPageChangeListener(this);
		rb_jiaoyufangfa.setOnClickListener(this);
		rb_xuexifangfa.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_jiaoyufangfa:
			// setCurrentItem fires onPageSelected, which checks the button that was just tapped,
			// so the exchange ends there.
			vp_haofangfa.setCurrentItem(0);
			break;
		case R.id.rb_xuexifangfa:
			vp_haofangfa.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 checks the second button; with two pages that can only be
		// position 1.
		if (position == 0) {
			rb_jiaoyufangfa.setChecked(true);
		} else {
			rb_xuexifangfa.setChecked(true);
		}
	}

	/**
	 * Only the page selection matters, so the scroll callbacks are left empty.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
