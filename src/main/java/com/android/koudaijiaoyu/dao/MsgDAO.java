/*
 * Stores incoming chat text messages in a local SQLite table, grouped by stream, which saveMessage
 * sets to the sender. Every saved row starts unread. getMessages and getUnreadCount read one
 * stream, and markRead clears the flag for the whole stream at once. One SQLiteOpenHelper serves
 * all calls and creates the table on first open; close releases it.
 */
package com.android.koudaijiaoyu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 消息存储：每条消息按发送者(消息流)保存，并记录是否已读
 */
public class MsgDAO {

	private static final String DB_NAME = "koudai_msg.db";
	private static final String TABLE = "msg";

	private SQLiteOpenHelper helper;

	public MsgDAO(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgid TEXT, stream TEXT, content TEXT, time INTEGER, unread INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * 保存一条未读消息，消息流为其发送者
	 */
	public void saveMessage(EMMessage message) {
		ContentValues values = new ContentValues();
		values.put("msgid", message.getMsgId());
		values.put("stream", message.getFrom());
		// The body is cast to TextMessageBody, so only text messages can be stored; any other body
		// type throws ClassCastException.
		values.put("content", ((TextMessageBody) message.getBody()).getMessage());
		values.put("time", message.getMsgTime());
		values.put("unread", 1);
		helper.getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * 某消息流的消息，按时间先后（列 _id, content, time）
	 */
	public Cursor getMessages(String stream) {
		// Ordering by time and then _id keeps messages that share a timestamp in insertion order.
		return helper.getReadableDatabase().query(TABLE, new String[] { "_id", "content", "time" }, "stream=?",
				new String[] { stream }, null, null, "time, _id");
	}

	/**
	 * 某消息流的未读条数
	 */
	public String getUnreadCount(String stream) {
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE stream=? AND unread=1",
				new String[] { stream });
		// COUNT(*) always returns exactly one row, so moveToFirst succeeds and the result is "0"
		// for a stream with no unread messages.
		cursor.moveToFirst();
		String count = cursor.getString(0);
		cursor.close();
		return count;
	}

	/**
	 * 将某消息流标为已读
	 */
	public void markRead(String stream) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		helper.getWritableDatabase().update(TABLE, values, "stream=?", new String[] { stream });
	}

	public void close() {
		helper.close();
	}
}
