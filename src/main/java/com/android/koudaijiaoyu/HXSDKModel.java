package com.android.koudaijiaoyu;

/**
 * SDK model接口，提供一些和业务相关的方法接口
 */
public abstract class HXSDKModel {

	/**
	 * 获取学校id
	 * 
	 * @return 如果未找到则返回""
	 */
	public abstract String getSchid();

	/**
	 * 保存学校id到更新到app preference中
	 * 
	 * @param schid
	 *            学校id
	 */
	public abstract boolean saveSchid(String schid);

	/**
	 * 获取年级
	 * 
	 * @return 如果未找到则返回""
	 */

	public abstract String getGradenum();

	/**
	 * 保存年级到更新到app preference中
	 * 
	 * @param gradenum
	 *            年级
	 */
	public abstract boolean saveGradenum(String gradenum);

	/**
	 * 获取班级
	 * 
	 * @return 如果未找到则返回""
	 */

	public abstract String getClassnum();

	/**
	 * 保存班级到更新到app preference中
	 * 
	 * @param classnum
	 *            班级
	 */
	public abstract boolean saveClassnum(String classnum);

	/**
	 * 获取用户名
	 * 
	 * @return 如果未找到则返回""
	 */

	public abstract String getUsername();

	/**
	 * 保存username到更新到app preference中
	 * 
	 * @param username
	 *            用户名
	 */
	public abstract boolean saveUsername(String username);

	/**
	 * 获取用户环信id
	 * 
	 * @return 如果未找到则返回""
	 */

	public abstract String getHXId();

	/**
	 * 保存用户环信id到更新到app preference中
	 * 
	 * @param hxId
	 *            环信id
	 */
	public abstract boolean saveHXId(String hxId);

	/**
	 * 获取学校参选码
	 * 
	 * @return 如果未找到则返回""
	 */

	public abstract String getSchcode();

	/**
	 * 保存学校参选码到更新到app preference中
	 * 
	 * @param schcode
	 *            选码
	 */
	public abstract boolean saveSchcode(String schcode);

	/**
	 * 保存用户环信password到更新到app preference中
	 */
	public abstract boolean savePassword(String password);

	/**
	 * 获取用户环信password
	 */
	public abstract String getPwd();

	/**
	 * 是否是沙箱模式
	 */
	public boolean isSandboxMode() {
		// Defaults here are overridable; subclasses only need to supply the abstract getters and
		// savers.
		return false;
	}

	/**
	 * 判断是否是demo模式, 测试用.
	 */
	public boolean isDebugMode() {
		return false;
	}

	/**
	 * 获取消息阅读的回执开关
	 */
	public boolean getRequireReadAck() {
		// Read acknowledgements are on by default, delivery acknowledgements off.
		return true;
	}

	/**
	 * 获取消息回执开关
	 */
	public boolean getRequireDeliveryAck() {
		return false;
	}

	/**
	 * 保存用户身份信息
	 */
	public abstract boolean saveShenfen(String shenfen);

	/**
	 * 获取用户身份信息
	 */
	public abstract String getShenfen();

	/**
	 * 设置是否振动
	 * @param enabled
	 */
	public abstract void setSettingMsgVibrate(boolean enabled);

	/**
	 * 获取是否振动
	 */
	public abstract boolean getSettingMsgVibrate();

	/**
	 * 获取是否响亮
	 */
	public abstract boolean getSettingMsgSound();

	/**
	 * 设置是否响亮
	 */
	public abstract void setSettingMsgSound(boolean enabled);

	/**
	 * 获取是否扬声器
	 */
	public abstract boolean getSettingMsgSpeaker();
	/**
	 * 设置是否扬声器
	 */
	public abstract void setSettingMsgSpeaker(boolean enabled);
	
	/**
	 * 获取是否通知
	 */
	public abstract boolean getSettingMsgNotification();
	
	/**
	 * 设置是否通知
	 */
	public abstract void setSettingMsgNotification(boolean enabled);
}
