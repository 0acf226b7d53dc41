/*
 * Walks the radio, method-list, weather and book screens by clicking, then following each started
 * intent through next, which builds the target activity from it. The radio test runs PlayService
 * by hand and inspects its player's shadow. The list test drives XListView's pull-to-refresh with
 * synthetic touch events.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.haofangfa.HaofangfaActivity;
import com.android.koudaijiaoyu.activity.haofangfa.QuanwenActivity;
import com.android.koudaijiaoyu.activity.jiaxiaodiantai.DiantaiClickInterface;
import com.android.koudaijiaoyu.activity.jiaxiaodiantai.DiantaiItemsActivity;
import com.android.koudaijiaoyu.activity.jiaxiaodiantai.DiantaiLevelsActivity;
import com.android.koudaijiaoyu.activity.jiaxiaodiantai.PlayActivity;
import com.android.koudaijiaoyu.activity.jiaxiaodiantai.PlayService;
import com.android.koudaijiaoyu.activity.qixiang.QixiangActivity;
import com.android.koudaijiaoyu.activity.tushu.BookShelfActivity;
import com.android.koudaijiaoyu.xlistview.XListView;

/** Radio, good methods (with XListView), weather and books. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity removes the intent from the queue and returns null if none was
	 * started, which fails here with a NullPointerException; a start for another class fails the
	 * assertion.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ShadowWebView web(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.wb_html));
	}

	@Test
	public void radioLevelItemsAndPlayer() throws Exception {
		DiantaiLevelsActivity levels = Robolectric.buildActivity(DiantaiLevelsActivity.class).setup().get();
		levels.findViewById(R.id.iv_diantai_xiaoxue).performClick();
		DiantaiItemsActivity items = next(levels, DiantaiItemsActivity.class);
		assertEquals("小学电台", text(items, R.id.tv_title));
		assertEquals("http://app.example/html5/android_diantaiitems.html", web(items).getLastLoadedUrl());
		// WebView exposes to page script only methods annotated with JavascriptInterface, so the
		// annotation check guards the page's access to playAudio.
		Object bridge = web(items).getJavascriptInterface("DiantaiInterface");
		assertTrue(bridge.getClass().getMethod("playAudio", String.class, String.class)
				.isAnnotationPresent(JavascriptInterface.class));

		((DiantaiClickInterface) bridge).playAudio("a.mp3", "三字经");
		PlayActivity play = next(items, PlayActivity.class);
		assertEquals("三字经", text(play, R.id.tv_title));
		String url = "http://app.example/html5/a.mp3";
		// Media info must be registered before the service sets the data source; 65000 ms is 1
		// minute 5 seconds, which the screen shows as 01:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
		ServiceController<PlayService> service = Robolectric
				.buildService(PlayService.class, shadowOf(play).getNextStartedService()).create().startCommand(0, 1);
		Field f = PlayService.class.getDeclaredField("mediaPlayer");
		f.setAccessible(true);
		// The service's player is private, so it is read by reflection; only its shadow exposes
		// the data source and state.
		ShadowMediaPlayer player = shadowOf((MediaPlayer) f.get(service.get()));
		idle();
		assertEquals(DataSource.toDataSource(url), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// Advancing the clock 3000 ms plays three seconds, which the current position shows as
		// 00:03 after the pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("01:05", text(play, R.id.final_progress));

		play.findViewById(R.id.iv_play).performClick();
		service.withIntent(shadowOf(play).getNextStartedService()).startCommand(0, 2);
		idle();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		assertEquals("00:03", text(play, R.id.current_progress));
		assertEquals("播放", text(play, R.id.iv_play));
	}

	@Test
	public void haofangfaTabsRowsAndPull() {
		HaofangfaActivity a = Robolectric.buildActivity(HaofangfaActivity.class).setup().get();
		idle();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_haofangfa);
		a.findViewById(R.id.rb_xuexifangfa).performClick();
		idle();
		assertEquals(1, vp.getCurrentItem());
		XListView lv = (XListView) a.findViewById(R.id.lv_xuexifangfa);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		QuanwenActivity q = next(a, QuanwenActivity.class);
		assertEquals("http://app.example/html5/webactivity.htm", web(q).getLastLoadedUrl());
		vp.setCurrentItem(0);
		// The sync also runs the other way: moving the pager back checks the first radio button.
		assertTrue(((RadioButton) a.findViewById(R.id.rb_jiaoyufangfa)).isChecked());

		// A one-element array lets the anonymous listener count refresh calls, since a captured
		// local must be effectively final.
		final int[] calls = new int[1];
		lv.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls[0]++;
			}

			public void onLoadMore() {
			}
		});
		TextView hint = (TextView) lv.findViewById(R.id.xlistview_header_hint_textview);
		View header = (View) lv.findViewById(R.id.xlistview_header_content).getParent();
		// A 60 px pull is too short to refresh: no callback, and the header returns to zero
		// height.
		pull(lv, 60);
		assertEquals(0, calls[0]);
		assertEquals(0, header.getHeight());
		// A 300 px pull triggers exactly one refresh and keeps the header open with the loading
		// hint.
		pull(lv, 300);
		assertEquals(1, calls[0]);
		assertEquals("正在加载...", hint.getText().toString());
		assertTrue(header.getHeight() > 0);
		lv.stopRefresh();
		idle();
		assertEquals(0, header.getHeight());
		assertEquals("下拉刷新", hint.getText().toString());
		// next already took the QuanwenActivity intent, so null here shows the pulls started no
		// screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	private static void pull(View v, int dy) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Each gesture presses at y 20, then moves and releases at 20 + dy with x fixed at 50;
			// idling afterwards runs whatever the list posted.
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 20 : 20 + dy, 0));
		}
		idle();
	}

	@Test
	public void weatherAndBooks() throws Exception {
		QixiangActivity q = Robolectric.buildActivity(QixiangActivity.class).setup().get();
		assertEquals("file:///android_asset/weather.html", web(q).getLastLoadedUrl());
		// Opening the asset proves weather.html is packaged; open throws an IOException otherwise.
		q.getAssets().open("weather.html").close();

		BookShelfActivity b = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
		ShadowWebView w = web(b);
		assertEquals("http://portal.example/html5/shelf.html", w.getLastLoadedUrl());
		String link = "http://portal.example/html5/book1.html";
		// The client claims the link and loads it into the same WebView, so it becomes the last
		// loaded URL.
		assertTrue(w.getWebViewClient().shouldOverrideUrlLoading((WebView) b.findViewById(R.id.wb_html), link));
		assertEquals(link, w.getLastLoadedUrl());
		w.setCanGoBack(true);
		// back goes back in history while the WebView can, and finishes the activity only when it
		// cannot.
		b.back(null);
		assertEquals(1, w.getGoBackInvocations());
		assertFalse(b.isFinishing());
		w.setCanGoBack(false);
		b.back(null);
		assertTrue(b.isFinishing());
	}
}
