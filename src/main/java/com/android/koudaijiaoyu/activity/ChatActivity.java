/*
 * Shows a read-only list of the messages in one stream, chosen by the "userId" extra, with the
 * title taken from "name". It then marks that stream read through MsgDAO. A SimpleCursorAdapter
 * maps the cursor's "content" and "time" columns onto received-message rows, and a custom binder
 * reformats the time. The DAO stays open while the list uses its cursor and is closed in
 * onDestroy.
 */
package com.android.koudaijiaoyu.activity;

import java.util.Date;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.dao.MsgDAO;
import com.easemob.util.DateUtils;

/**
 * 消息流页面：按时间先后列出某消息流("userId")的消息，标题为"name"，并将其标为已读。
 * 只用于查看，没有输入栏。
 */
public class ChatActivity extends BaseActivity {

	private MsgDAO msgDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		String stream = getIntent().getStringExtra("userId");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
		msgDAO = new MsgDAO(this);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.row_received_message,
				msgDAO.getMessages(stream), new String[] { "content", "time" },
				new int[] { R.id.tv_chatcontent, R.id.timestamp }, 0);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				// Returning false lets the adapter bind the content text in its default way; only
				// the timestamp view is rewritten, from milliseconds since the epoch into a
				// display string.
				if (view.getId() != R.id.timestamp)
					return false;
				((TextView) view).setText(DateUtils.getTimestampString(new Date(cursor.getLong(columnIndex))));
				return true;
			}
		});
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		msgDAO.markRead(stream);
	}

	@Override
	protected void onDestroy() {
		// Closes the DAO before the activity is torn down, once the list no longer needs its
		// cursor.
		msgDAO.close();
		super.onDestroy();
	}
}
