/*
 * Implements HXSDKModel by passing every getter and setter straight to the HXPreferenceUtils
 * singleton. That singleton holds the signed-in school, grade, class, user name, chat id, school
 * code, password and role, plus the four message alert switches. Nothing is cached here, so each
 * read returns whatever the preferences hold at that moment. Every save method returns true after
 * the write, so a caller cannot detect a failed save from the return value. HXPreferenceUtils.init
 * must run before any call; KoudaiApplication.onCreate runs it before it builds this model.
 */
package com.android.koudaijiaoyu;

/**
 * HXSDKModel over the "saveInfo" preferences of HXPreferenceUtils.
 */
public class DefaultHXSDKModel extends HXSDKModel {

	/**
	 * The singleton is fetched on every call rather than kept in a field, so the model holds no
	 * state of its own.
	 */
	private HXPreferenceUtils prefs() {
		return HXPreferenceUtils.getInstance();
	}

	@Override
	public String getSchid() {
		return prefs().getSettingSchid();
	}

	@Override
	public boolean saveSchid(String schid) {
		prefs().setSettingSchid(schid);
		return true;
	}

	@Override
	public String getGradenum() {
		return prefs().getSettingGradenum();
	}

	@Override
	public boolean saveGradenum(String gradenum) {
		prefs().setSettingGradenum(gradenum);
		return true;
	}

	@Override
	public String getClassnum() {
		return prefs().getSettingClassnum();
	}

	@Override
	public boolean saveClassnum(String classnum) {
		prefs().setSettingClassnum(classnum);
		return true;
	}

	@Override
	public String getUsername() {
		return prefs().getSettingName();
	}

	@Override
	public boolean saveUsername(String username) {
		prefs().setSettingName(username);
		return true;
	}

	@Override
	public String getHXId() {
		return prefs().getSettingHXId();
	}

	@Override
	public boolean saveHXId(String hxId) {
		prefs().setSettingHXId(hxId);
		return true;
	}

	@Override
	public String getSchcode() {
		return prefs().getSettingSchcode();
	}

	@Override
	public boolean saveSchcode(String schcode) {
		prefs().setSettingSchcode(schcode);
		return true;
	}

	/**
	 * The password is written to the pwd setting and read back through getPwd, which
	 * KoudaiApplication.getPassword uses as the chat password.
	 */
	@Override
	public boolean savePassword(String password) {
		prefs().setSettingPwd(password);
		return true;
	}

	@Override
	public String getPwd() {
		return prefs().getSettingPwd();
	}

	/**
	 * The role ("shenfen") is kept in the status setting, so saveShenfen and getShenfen share that
	 * setting with getSettingStatus.
	 */
	@Override
	public boolean saveShenfen(String shenfen) {
		prefs().setSettingStatus(shenfen);
		return true;
	}

	@Override
	public String getShenfen() {
		return prefs().getSettingStatus();
	}

	@Override
	public void setSettingMsgVibrate(boolean enabled) {
		prefs().setSettingMsgVibrate(enabled);
	}

	@Override
	public boolean getSettingMsgVibrate() {
		return prefs().getSettingMsgVibrate();
	}

	@Override
	public boolean getSettingMsgSound() {
		return prefs().getSettingMsgSound();
	}

	@Override
	public void setSettingMsgSound(boolean enabled) {
		prefs().setSettingMsgSound(enabled);
	}

	@Override
	public boolean getSettingMsgSpeaker() {
		return prefs().getSettingMsgSpeaker();
	}

	@Override
	public void setSettingMsgSpeaker(boolean enabled) {
		prefs().setSettingMsgSpeaker(enabled);
	}

	@Override
	public boolean getSettingMsgNotification() {
		return prefs().getSettingMsgNotification();
	}

	@Override
	public void setSettingMsgNotification(boolean enabled) {
		prefs().setSettingMsgNotification(enabled);
	}
}
