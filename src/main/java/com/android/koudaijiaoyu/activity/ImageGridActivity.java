/*
 * Adds nothing to BaseActivity; every behaviour is inherited from it.
 */
package com.android.koudaijiaoyu.activity;

public class ImageGridActivity extends BaseActivity{
}
