package com.android.koudaijiaoyu.activity;

/**
 * Has no behaviour of its own beyond BaseActivity.
 */
public class GroupDetailsActivity extends BaseActivity {
}
