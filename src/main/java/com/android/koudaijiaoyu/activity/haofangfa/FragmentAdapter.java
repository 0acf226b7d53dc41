/*
 * Supplies the two fragments of a pager: position 0 builds a JiaoyufangfaFragment and position 1 a
 * XuexifangfaFragment.
 */
package com.android.koudaijiaoyu.activity.haofangfa;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter {
	/** Tab数量 */
	public static final int TAB_COUNT = 2;

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 leaves this null; getCount keeps the pager within those
		// two.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new JiaoyufangfaFragment();
			break;
		case 1:
			fragment = new XuexifangfaFragment();
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}
}
