/*
 * Lists the chat contacts returned by EMChatManager, one name per row_contact row, through a plain
 * ArrayAdapter. The list is read once when the screen is created and is not refreshed afterwards.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.koudaijiaoyu.R;
import com.easemob.chat.EMChatManager;

/**
 * 我的同学：当前登录账号的联系人
 */
public class ClassmateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classmate);
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, R.layout.row_contact,
				R.id.name, EMChatManager.getInstance().getContacts()));
	}
}
