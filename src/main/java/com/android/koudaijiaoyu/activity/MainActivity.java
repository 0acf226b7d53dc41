/*
 * Home screen that hosts HomeFragment and listens for incoming chat messages until it is
 * destroyed. A message with a "biz" attribute goes to Biz.done. Any other message is stored
 * through MsgDAO and announced with notifyNewMessage, and then the fragment refreshes its unread
 * count. The unread count is also refreshed on every resume.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.dao.MsgDAO;
import com.android.koudaijiaoyu.utils.Biz;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 主页：显示功能图标(HomeFragment)，并接收新消息
 */
public class MainActivity extends BaseActivity implements EMChatManager.NewMessageListener {

	private HomeFragment homeFragment;
	private MsgDAO msgDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// After the activity is recreated, the fragment manager already holds the fragment, so it
		// is reused and a second copy is not added.
		homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment).commit();
		}
		// The DAO is opened before the listener is registered on the next line, so onNewMessage
		// never sees a null msgDAO or homeFragment.
		msgDAO = new MsgDAO(this);
		// 注册新消息监听，直到页面销毁
		EMChatManager.getInstance().addNewMessageListener(this);
	}

	/**
	 * 新消息：带biz属性的为业务消息，其余按发送者保存并提示
	 */
	@Override
	public void onNewMessage(EMMessage message) {
		if (message.getStringAttribute("biz", null) != null) {
			Biz.done(message);
		} else {
			msgDAO.saveMessage(message);
			notifyNewMessage(message);
			homeFragment.updateUnread();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		homeFragment.updateUnread();
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before the DAO closes, so no message can arrive at a closed DAO.
		EMChatManager.getInstance().removeNewMessageListener(this);
		msgDAO.close();
		super.onDestroy();
	}
}
