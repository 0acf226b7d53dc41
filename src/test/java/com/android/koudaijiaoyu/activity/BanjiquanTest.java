/*
 * Robolectric tests of the class-circle feed and its send flows, run against the local server that
 * setUp points the HTTP proxy at. The helpers unwrap the feed adapter, build fresh rows, pop and
 * check the next started intent, and click an item in the send popup. The send test borrows
 * ErshouTest's media provider and its shared rows list.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;
import com.android.koudaijiaoyu.activity.banjiquan.BanjiquanActivity;
import com.android.koudaijiaoyu.activity.banjiquan.BanjiquanSendActivity;
import com.android.koudaijiaoyu.activity.banjiquan.PhotoPagerActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BanjiquanTest {
	/**
	 * The ListView wraps its adapter because of its header and footer rows, so unwrapping gives
	 * post positions without that offset.
	 */
	static ListAdapter posts(BanjiquanActivity b) {
		ListView lv = (ListView) b.findViewById(R.id.lv_banjiquan);
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/**
	 * A null convertView builds a new row, so a second call shows the adapter's state after a
	 * change.
	 */
	static View row(BanjiquanActivity b, int pos) {
		return posts(b).getView(pos, null, (ListView) b.findViewById(R.id.lv_banjiquan));
	}

	/**
	 * getNextStartedActivity consumes the intent. If nothing was started, the null intent makes
	 * the check throw.
	 */
	static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	static void popup(Activity a, int item) {
		a.findViewById(R.id.ib_circleclass_send).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	@Before
	public void setUp() throws Exception {
		TestServer.get();
	}

	@Test
	public void feedCommentAndPhotos() throws Exception {
		BanjiquanActivity b = Robolectric.setupActivity(BanjiquanActivity.class);
		assertNotNull(b.findViewById(R.id.iv_head_img));
		assertEquals(4, posts(b).getCount());

		GridView g = (GridView) b.findViewById(R.id.gv_lv_gridView);
		View cell = g.getChildAt(1);
		ImageView iv = (ImageView) cell.findViewById(R.id.iv_image);
		// Polls up to 200 times at 50 ms, idling the main looper between sleeps so results posted
		// from background work get applied.
		for (int n = 0; n < 200 && iv.getDrawable() == null; n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(new File("/sdcard/koudai/cache/2.jpg").exists());
		int[] p = new int[2];
		cell.getLocationInWindow(p);
		// This is the centre of the cell in window coordinates, so the DOWN/UP pair sent through
		// the decor view goes through real hit-testing.
		float x = p[0] + cell.getWidth() / 2f, y = p[1] + cell.getHeight() / 2f;
		View d = b.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the clock one second lets the pending tap handling run before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent i = next(b, PhotoPagerActivity.class);
		PhotoPagerActivity pp = Robolectric.buildActivity(PhotoPagerActivity.class, i).setup().get();
		ViewPager vp = (ViewPager) pp.findViewById(R.id.view_pager);
		assertEquals(3, vp.getAdapter().getCount());
		// Page 1 matches the tapped cell, the second of three pictures.
		assertEquals(1, vp.getCurrentItem());

		View r = row(b, 2);
		assertEquals(0, ((ListView) r.findViewById(R.id.lv_item_listView)).getAdapter().getCount());
		r.findViewById(R.id.iv_liuyan).performClick();
		// A freshly built row shows one comment after the click.
		assertEquals(1, ((ListView) row(b, 2).findViewById(R.id.lv_item_listView)).getAdapter().getCount());
		assertEquals(0, ((GridView) row(b, 3).findViewById(R.id.gv_lv_gridView)).getAdapter().getCount());
	}

	@Test
	public void sendWithoutPhotoAndCamera() {
		// rows is static and shared with ErshouTest, so it is reset and seeded before the provider
		// is registered.
		ErshouTest.rows.clear();
		ErshouTest.rows.add("/zz/DCIM/old.jpg");
		Robolectric.setupContentProvider(ErshouTest.Media.class, "media");
		BanjiquanActivity b = Robolectric.setupActivity(BanjiquanActivity.class);
		popup(b, R.id.tv_nophoto);
		BanjiquanSendActivity s = Robolectric.buildActivity(BanjiquanSendActivity.class,
				next(b, BanjiquanSendActivity.class)).setup().get();
		s.findViewById(R.id.topbar_right_btn).performClick();
		assertTrue(s.isFinishing());
		// The send screen hands code 1000 back to the feed in its intent.
		assertEquals(1000, next(s, BanjiquanActivity.class).getIntExtra("code", 0));

		popup(b, R.id.tv_paizhao);
		Intent cam = shadowOf(b).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		assertNotNull(cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(b).receiveResult(cam, Activity.RESULT_CANCELED, null);
		// A cancelled capture opens nothing.
		assertNull(shadowOf(b).getNextStartedActivity());
		popup(b, R.id.tv_paizhao);
		shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_OK, null);
		s = Robolectric.buildActivity(BanjiquanSendActivity.class, next(b, BanjiquanSendActivity.class)).setup().get();
		ListAdapter ad = ((GridView) s.findViewById(R.id.main_gridView)).getAdapter();
		assertEquals(1, ad.getCount());
		// The send grid must hold exactly one picture: the last path in rows at that point.
		assertEquals(ErshouTest.rows.get(ErshouTest.rows.size() - 1), ad.getItem(0));

		popup(b, R.id.tv_paizhao);
		cam = shadowOf(b).getNextStartedActivity();
		// With the media rows emptied just before the result, an OK capture must not open the send
		// screen.
		ErshouTest.rows.clear();
		shadowOf(b).receiveResult(cam, Activity.RESULT_OK, null);
		assertNull(shadowOf(b).getNextStartedActivity());
	}
}
