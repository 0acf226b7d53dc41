package com.android.koudaijiaoyu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper over the "saveInfo" preferences; init must run before getInstance, which
 * otherwise throws.
 */
public class HXPreferenceUtils {
	/**
	 * The instance, the preferences and the shared editor are static, so every caller writes
	 * through the same editor.
	 */
	private static HXPreferenceUtils mPreferenceUtils;
	public final static String PREFERENCE_NAME = "saveInfo";
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;

	// setting
	private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	/**
	 * Every setting flag read below defaults to true when it has never been written.
	 */
	private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
	// 学校id
	private static final String PREF_SCHID = "schid";
	// 学校候选码
	private static final String PREF_SCHCODE = "schcode";
	// gradenum
	private static final String PREF_GRADENUM = "gradenum";
	// classnum
	private static final String PREF_CLASSNUM = "classnum";
	// 姓名
	private static final String PREF_NAME = "name";
	// 手机号
	private static final String PREF_PHONE = "phone";
	// 用户身份
	private static final String PREF_STATUS = "shenfen";
	// 环信id
	private static final String PREF_HXID = "hxid";
	// 环信密码
	private static final String PREF_PWD = "pwd";

	/**
	 * Private so the single instance is only created through init.
	 */
	private HXPreferenceUtils(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	/**
	 * Synchronized so two first calls cannot both build an instance; later calls keep the first
	 * Context and ignore their own.
	 */
	public synchronized static void init(Context cxt) {
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new HXPreferenceUtils(cxt);
		}
	}

	/**
	 * 获取当前实例
	 */
	public static HXPreferenceUtils getInstance() {
		// Throws rather than returning null, so callers that skip init fail at once.
		if (mPreferenceUtils == null) {
			throw new RuntimeException("please init first!");
		}
		return mPreferenceUtils;
	}

	public void setSettingMsgNotification(boolean enabled) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, enabled);
		editor.commit();
	}

	public boolean getSettingMsgNotification() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
	}

	public void setSettingMsgSound(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_SOUND, enabled);
		editor.commit();
	}

	public boolean getSettingMsgSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	public void setSettingMsgVibrate(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled);
		editor.commit();
	}

	public boolean getSettingMsgVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	public void setSettingMsgSpeaker(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, enabled);
		editor.commit();
	}

	public boolean getSettingMsgSpeaker() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}

	public void setSettingSchid(String schid) {
		editor.putString(PREF_SCHID, schid);
		editor.commit();
	}

	public String getSettingSchid() {
		// Unset string fields read back as "", so callers cannot tell an empty value from a
		// missing one.
		return mSharedPreferences.getString(PREF_SCHID, "");
	}

	public void setSettingGradenum(String gradenum) {
		editor.putString(PREF_GRADENUM, gradenum);
		editor.commit();
	}

	public String getSettingGradenum() {
		return mSharedPreferences.getString(PREF_GRADENUM, "");
	}

	public void setSettingClassnum(String classnum) {
		editor.putString(PREF_CLASSNUM, classnum);
		editor.commit();
	}

	public String getSettingName() {
		return mSharedPreferences.getString(PREF_NAME, "");
	}

	public void setSettingName(String name) {
		editor.putString(PREF_NAME, name);
		editor.commit();
	}

	public String getSettingClassnum() {
		return mSharedPreferences.getString(PREF_CLASSNUM, "");
	}

	public void setSettingPhone(String phone) {
		editor.putString(PREF_PHONE, phone);
		editor.commit();
	}

	public String getSettingPhone() {
		return mSharedPreferences.getString(PREF_PHONE, "");
	}

	public void setSettingStatus(String status) {
		editor.putString(PREF_STATUS, status);
		editor.commit();
	}

	public String getSettingStatus() {
		// Unlike the other fields, an unset status reads as "UNREGISTER", not "".
		return mSharedPreferences.getString(PREF_STATUS, "UNREGISTER");
	}

	public void setSettingSchcode(String schcode) {
		editor.putString(PREF_SCHCODE, schcode);
		editor.commit();
	}

	public String getSettingSchcode() {
		return mSharedPreferences.getString(PREF_SCHCODE, "");
	}

	public void setSettingHXId(String hxId) {
		editor.putString(PREF_HXID, hxId);
		editor.commit();
	}

	public String getSettingHXId() {
		return mSharedPreferences.getString(PREF_HXID, "");
	}

	public void setSettingPwd(String pwd) {
		editor.putString(PREF_PWD, pwd);
		editor.commit();
	}

	public String getSettingPwd() {
		return mSharedPreferences.getString(PREF_PWD, "");
	}

}
