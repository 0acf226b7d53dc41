/*
 * Robolectric tests of the home screen: unread badges from incoming chat messages, the chat
 * screens they lead to, and a business message that stores the pupil's settings and is
 * acknowledged to the server. They also cover icon routing gated by the stored status and the
 * classmates list. Each test gets a fresh MainActivity, built after the status is reset to
 * UNREGISTER. tearDown takes it through pause, stop and destroy so it does not outlive the test.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.koudaijiaoyu.HXPreferenceUtils;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;
import com.android.koudaijiaoyu.activity.ershou.ErshouActivity;
import com.android.koudaijiaoyu.dao.MsgDAO;
import com.android.koudaijiaoyu.utils.Biz;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ActivityController<MainActivity> home;
	private MainActivity a;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		HXPreferenceUtils.getInstance().setSettingStatus("UNREGISTER");
		home = Robolectric.buildActivity(MainActivity.class).setup();
		a = home.get();
	}

	@After
	public void tearDown() {
		home.pause().stop().destroy();
	}

	/**
	 * Hands a new message from the given sender to the chat manager, and returns it so its time
	 * can be checked.
	 */
	private static EMMessage deliver(String from, String text) {
		EMMessage m = new EMMessage(from, text);
		EMChatManager.getInstance().deliver(m);
		return m;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * A null count means the badge is hidden as INVISIBLE; otherwise it must be visible with
	 * exactly that text.
	 */
	private void badge(int id, String count) {
		TextView b = a.findViewById(id);
		assertEquals(count == null ? View.INVISIBLE : View.VISIBLE, b.getVisibility());
		if (count != null)
			assertEquals(count, b.getText().toString());
	}

	/**
	 * Returns null when the click started nothing.
	 */
	private Intent tap(int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void streamsBadgesAndChatScreens() {
		// Lists this process as the only running one, at foreground importance, before any message
		// arrives.
		RunningAppProcessInfo front = new RunningAppProcessInfo(a.getPackageName(), Process.myPid(), null);
		front.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(front));
		EMMessage[] hw = new EMMessage[3];
		for (int k = 0; k < 3; k++)
			hw[k] = deliver("jxthomework", "作业" + k);
		deliver("jxtBroadcast", "广播");
		deliver("jxtliuyan", "留言");
		// Runs the looper tasks the deliveries queued, so the badges can be read.
		idle();
		badge(R.id.tv_unread_zuoye, "3");
		badge(R.id.tv_unread_guangbo, "1");
		badge(R.id.tv_unread_liuyan, "1");
		// No notice messages were delivered, so that badge stays hidden.
		badge(R.id.tv_unread_tongzhi, null);

		Intent i = tap(R.id.iv_jiatingzuoye);
		assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
		ChatActivity c = open(ChatActivity.class, i);
		assertEquals("家庭作业", text(c.findViewById(R.id.tv_title)));
		ListView list = c.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		for (int k = 0; k < 3; k++) {
			View row = list.getAdapter().getView(k, null, list);
			assertEquals("作业" + k, text(row.findViewById(R.id.tv_chatcontent)));
			// Each row's timestamp is the formatted send time of the matching message.
			assertEquals(DateUtils.getTimestampString(new Date(hw[k].getMsgTime())), text(row.findViewById(R.id.timestamp)));
		}
		// Pausing and resuming after the homework chat was opened clears its badge, while the
		// broadcast count stays.
		home.pause().resume();
		badge(R.id.tv_unread_zuoye, null);
		badge(R.id.tv_unread_guangbo, "1");

		ChatActivity l = open(LiuyanActivity.class, tap(R.id.iv_jiaoshiliuyan));
		assertEquals("教师留言", text(l.findViewById(R.id.tv_title)));
		assertEquals(1, ((ListView) l.findViewById(R.id.list)).getAdapter().getCount());
		ChatActivity e = open(ExamActivity.class, tap(R.id.iv_chengjifenxi));
		assertEquals("成绩分析", text(e.findViewById(R.id.tv_title)));
		assertEquals(0, ((ListView) e.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void bizMessageStoresPupilAndAcks() throws Exception {
		// A comma-separated body of five fields. The checks below show the first four stored as
		// school id, class, grade and name; the fifth is the id awaited in the server's acks.
		EMMessage m = new EMMessage("jxtadmin", "S1,2,3,张三,42");
		m.setAttribute("biz", "0");
		EMChatManager.getInstance().deliver(m);
		idle();
		HXPreferenceUtils p = HXPreferenceUtils.getInstance();
		assertEquals("S1", p.getSettingSchid());
		assertEquals("2", p.getSettingClassnum());
		assertEquals("3", p.getSettingGradenum());
		assertEquals("张三", p.getSettingName());
		assertEquals("xuesheng", p.getSettingStatus());
		// A later message handed straight to Biz.done must not replace the stored school id.
		Biz.done(new EMMessage("jxtadmin", "S9,9,9,王五,43"));
		assertEquals("S1", p.getSettingSchid());
		// Polls for up to 10 s of wall time, idling the main looper each round, until the server
		// records ack 42.
		long end = System.currentTimeMillis() + 10000;
		while (!TestServer.get().acks().contains("42") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(TestServer.get().acks().contains("42"));
		// The admin conversation must be left with no unread messages.
		assertEquals("0", new MsgDAO(a).getUnreadCount("jxtadmin"));
	}

	@Test
	public void iconsRouteAndStatusGate() {
		// Under status "0", the class-notice icon starts nothing and shows a popup whose button
		// leads to UpdateUserActivity.
		HXPreferenceUtils.getInstance().setSettingStatus("0");
		assertNull(tap(R.id.iv_banjitongzhi));
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		View go = w.getContentView().findViewById(R.id.btn_go);
		assertEquals("现在去完善", text(go));
		go.performClick();
		assertFalse(w.isShowing());
		assertEquals(UpdateUserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The second-hand icon is not gated by the same status.
		assertEquals(ErshouActivity.class.getName(), tap(R.id.iv_wodeershou).getComponent().getClassName());

		HXPreferenceUtils.getInstance().setSettingStatus("UNREGISTER");
		// Status UNREGISTER lets the timetable icon open directly.
		assertEquals(KechengbiaoActivity.class.getName(), tap(R.id.iv_kechengbiao).getComponent().getClassName());
	}

	@Test
	public void classmatesAreTheContacts() {
		// Contacts set on the chat manager become the classmates list, in the same order.
		EMChatManager.getInstance().setContacts(Arrays.asList("李四", "王五"));
		ListView list = open(ClassmateActivity.class, tap(R.id.iv_wodetongxue)).findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李四", list.getAdapter().getItem(0));
		assertEquals("王五", list.getAdapter().getItem(1));
	}
}
