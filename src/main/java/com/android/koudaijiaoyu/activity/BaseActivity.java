package com.android.koudaijiaoyu.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.utils.CommonUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.util.EasyUtils;

/**
 * Base for the app's activities: holds the notification manager and tells the chat manager when an
 * activity resumes.
 */
public class BaseActivity extends FragmentActivity {

	protected NotificationManager notificationManager;
	/**
	 * Fixed id, so each new notification replaces the previous one instead of stacking.
	 */
	private final static int notifiId = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched in onCreate, so notifyNewMessage must not run before onCreate.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume so the chat SDK knows an activity is in the foreground.
		EMChatManager.getInstance().activityResumed();
	}

	/**
	 * Only acts while the app is in the foreground; in the background nothing is posted.
	 */
	protected void notifyNewMessage(EMMessage message) {

		// 仅在应用处于前台时发送Notification消息
		if (EasyUtils.isAppRunningForeground(this)) {
			// 构造Notification
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.notification_icon)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true);
			String ticker = CommonUtils.getMessageDigest(message, this);
			if (message.getType() == EMMessage.Type.TXT) {
				// Text messages have short bracketed tokens of 2 to 3 characters, such as "[ab]",
				// replaced by "[表情]".
				ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
			} 
			// The ticker shown is always this fixed text, not the message digest.
			mBuilder.setTicker("您有一条未读的消息");

			Intent intent = new Intent();
			// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 before
			// creating this one.
			PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentIntent(pendingintent);
			Notification notification = mBuilder.build();
			// The same id is posted and then cancelled straight away.
			notificationManager.notify(notifiId, notification);
			notificationManager.cancel(notifiId);

		}
	}
	
	

}
