package com.android.koudaijiaoyu;

/** 
 * 常量类，定义了常用的一些常量
 */
public class Constant {
	/** 新的朋友邀请消息页面不需要显示未读消息的数目 */
	public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
	/** 群聊页面不需要显示未读消息的数目 */
	public final static String GROUP_USERNAME = "item_groups";
	/**
	 * Key name for a message attribute that marks a message as a voice call.
	 */
	public final static String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/** 
	 * 头像保存路径
	 */
	public final static String HEADPATH = "/sdcard/koudai/head/users/";
	/** 
	 * 更新版本apk保存路径
	 */
	public final static String SAVEPATH = "/sdcard/koudai/updateApk/";
	/** 
	 * APP缓存路径
	 */
	public static final String NEWSCACHEPATH = "/sdcard/koudai/cache/";
	

}
