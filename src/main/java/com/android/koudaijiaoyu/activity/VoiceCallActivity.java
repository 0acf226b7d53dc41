package com.android.koudaijiaoyu.activity;

/**
 * 语音通话页面
 * 
 */
public class VoiceCallActivity extends BaseActivity {
	
}
