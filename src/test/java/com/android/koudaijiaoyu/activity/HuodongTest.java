/*
 * Robolectric tests for the activity, reporter-station, voting and timetable screens, run against
 * the local server. Downloaded pictures land in cache files named from the prefix C plus an index,
 * and bitmaps go into ImageCache. setUp resets that singleton by reflection before every test.
 * waitFor polls with real sleeps while idling the main looper, because image loading completes in
 * the background. Rows are always built with a null convertView.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;
import com.android.koudaijiaoyu.adapter.ToupiaoAdapter;
import com.android.koudaijiaoyu.domain.Toupiao;
import com.android.koudaijiaoyu.utils.ImageCache;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuodongTest {
	/**
	 * Cache file prefix; an index from 1 to 6 plus ".jpg" names each file used below.
	 */
	static final String C = "/sdcard/koudai/cache/jxt1000000000";

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		// Resets the singleton field to null before each test, so cache state from an earlier test
		// is not reused through it.
		Field f = ImageCache.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Up to 200 rounds of 50 ms, about 10 s. The final assert fails the test if the condition
	 * never held.
	 */
	static void waitFor(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.getAsBoolean());
	}

	static View row(Activity a, int lv, int i) {
		ListView l = (ListView) a.findViewById(lv);
		return l.getAdapter().getView(i, null, l);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void huodongRowsImagesAndTile() throws Exception {
		// Deletes cached pictures 1 to 4 so the rows must download them.
		for (int i = 1; i <= 4; i++)
			new File(C + i + ".jpg").delete();
		Activity a = Robolectric.buildActivity(HuodongActivity.class).setup().get();
		assertEquals(2, ((ListView) a.findViewById(R.id.lv_huodong)).getAdapter().getCount());
		final View r0 = row(a, R.id.lv_huodong, 0), r1 = row(a, R.id.lv_huodong, 1);
		assertTrue(text(r0, R.id.tv_title).startsWith("在HashMap"));
		assertTrue(text(r0, R.id.tv_first_title).startsWith("中新社"));
		assertTrue(text(r0, R.id.tv_second_title).startsWith("去年"));
		assertTrue(text(r0, R.id.tv_last_title).startsWith("西藏自治区"));
		assertTrue(text(r1, R.id.tv_title).startsWith("官方数据"));
		assertTrue(text(r1, R.id.tv_first_title).startsWith("立案"));
		assertTrue(text(r1, R.id.tv_last_title).startsWith("此外"));
		// The second row's layout has no second tile at all.
		assertNull(r1.findViewById(R.id.tv_second_title));
		assertEquals(View.VISIBLE, r0.findViewById(R.id.tv_date).getVisibility());
		// Only the first row shows its date.
		assertEquals(View.INVISIBLE, r1.findViewById(R.id.tv_date).getVisibility());

		final int[] iv = { R.id.iv_huodong, R.id.iv_first_huodong, R.id.iv_second_huodong, R.id.iv_last_huodong };
		final int[] pb = { R.id.pb_loadimage, R.id.pb_first_loadimage, R.id.pb_second_loadimage,
				R.id.pb_last_loadimage };
		// Waits until all four progress bars in the first row are GONE, marking each picture
		// loaded.
		waitFor(() -> {
			for (int i = 0; i < 4; i++)
				if (r0.findViewById(pb[i]).getVisibility() != View.GONE)
					return false;
			return true;
		});
		for (int i = 0; i < 4; i++) {
			// Tile i is backed by cache file i + 1.
			assertTrue(new File(C + (i + 1) + ".jpg").length() > 0);
			assertNotNull(((ImageView) r0.findViewById(iv[i])).getDrawable());
		}
		// The loaded bitmap is kept under its local file path.
		assertNotNull(ImageCache.getInstance().get(C + "3.jpg"));

		// The last tile of the second row opens a web page titled as a class notice.
		r1.findViewById(R.id.rl_last).performClick();
		Intent in = next(a);
		assertEquals(WebActivity.class.getName(), in.getComponent().getClassName());
		Activity w = Robolectric.buildActivity(WebActivity.class, in).setup().get();
		assertEquals("班级公告", text(w.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("http://app.example/html5/webactivity.htm",
				shadowOf((android.webkit.WebView) w.findViewById(R.id.wb_html)).getLastLoadedUrl());
	}

	@Test
	public void jizhezhanRowsAndTile() throws Exception {
		Activity a = Robolectric.buildActivity(JizhezhanActivity.class).setup().get();
		View r0 = row(a, R.id.lv_jizhezhan, 0), r1 = row(a, R.id.lv_jizhezhan, 1);
		assertNotNull(r0.findViewById(R.id.rl_second));
		assertNull(r1.findViewById(R.id.rl_second));
		assertEquals(View.INVISIBLE, r1.findViewById(R.id.tv_date).getVisibility());
		r0.findViewById(R.id.fl_top).performClick();
		Intent in = next(a);
		assertEquals(WebActivity.class.getName(), in.getComponent().getClassName());
		Activity w = Robolectric.buildActivity(WebActivity.class, in).setup().get();
		// The reporter-station page opens with an empty title.
		assertEquals("", text(w.getWindow().getDecorView(), R.id.tv_title));
	}

	@Test
	public void toupiaoPictureOpensBigImage() throws Exception {
		Activity a = Robolectric.buildActivity(ToupiaoActivity.class).setup().get();
		final View r0 = row(a, R.id.lv_toupiao, 0);
		View r1 = row(a, R.id.lv_toupiao, 1);
		assertEquals("张老师", text(r0, R.id.tv_name));
		assertEquals(View.VISIBLE, r0.findViewById(R.id.fl_loadimage).getVisibility());
		// Only the first vote row has a picture frame; the second hides it as GONE.
		assertEquals(View.GONE, r1.findViewById(R.id.fl_loadimage).getVisibility());
		waitFor(() -> r0.findViewById(R.id.pb_loadimage).getVisibility() == View.GONE
				&& r0.findViewById(R.id.pb_loadhead).getVisibility() == View.GONE);
		assertNotNull(((ImageView) r0.findViewById(R.id.iv_head)).getDrawable());
		// Paths 5 and 6 have no files on disk, so the adapter must take the head bitmap already in
		// ImageCache, the very same instance.
		Toupiao t = new Toupiao();
		t.setLocalheadpath(C + "5.jpg");
		t.setUrlheadpath("http://koudai.example/headimg/jxt10000000005.jpg");
		t.setLocalfilename(C + "6.jpg");
		t.setUrlfilename("http://koudai.example/headimg/jxt10000000006.jpg");
		Bitmap head = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		ImageCache.getInstance().put(C + "5.jpg", head);
		ImageCache.getInstance().put(C + "6.jpg", Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
		View r = new ToupiaoAdapter(a, Arrays.asList(t)).getView(0, null, null);
		assertSame(head, ((BitmapDrawable) ((ImageView) r.findViewById(R.id.iv_head)).getDrawable()).getBitmap());

		View pic = r0.findViewById(R.id.iv_toupiao_image);
		pic.performClick();
		Intent in = next(a);
		assertEquals(ShowBigImage.class.getName(), in.getComponent().getClassName());
		// While the local file exists, the intent carries its file Uri.
		assertEquals(Uri.fromFile(new File(C + "1.jpg")), in.getParcelableExtra("uri"));
		Activity big = Robolectric.buildActivity(ShowBigImage.class, in).setup().get();
		assertNotNull(((ImageView) big.findViewById(R.id.image)).getDrawable());

		// Once the file is gone, the tap passes the remote path instead, and the big-image screen
		// must download it back into the same file.
		new File(C + "1.jpg").delete();
		pic.performClick();
		in = next(a);
		assertNull(in.getParcelableExtra("uri"));
		assertEquals("http://koudai.example/headimg/jxt10000000001.jpg", in.getStringExtra("remotepath"));
		final Activity big2 = Robolectric.buildActivity(ShowBigImage.class, in).setup().get();
		waitFor(() -> big2.findViewById(R.id.pb_load_local).getVisibility() == View.GONE);
		assertTrue(new File(C + "1.jpg").exists());
		assertNotNull(((ImageView) big2.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void kechengbiaoArrowsAndLoading() throws Exception {
		Activity a = Robolectric.buildActivity(KechengbiaoActivity.class).setup().get();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Indexed by DAY_OF_WEEK - 1 because Calendar counts Sunday as 1.
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cl = Calendar.getInstance();
		View v = a.getWindow().getDecorView();
		assertEquals(f.format(cl.getTime()), text(v, R.id.tv_date));
		assertEquals(weeks[cl.get(Calendar.DAY_OF_WEEK) - 1], text(v, R.id.tv_week));
		// Four morning periods.
		assertEquals(4, ((ListView) a.findViewById(R.id.lv_shangwu)).getAdapter().getCount());
		assertEquals("语文", text(row(a, R.id.lv_xiawu, 0), R.id.tv_kemu));

		// The right arrow moves one day ahead and starts a load, shown by the visible progress
		// bar.
		a.findViewById(R.id.iv_right).performClick();
		cl.add(Calendar.DAY_OF_MONTH, 1);
		String tomorrow = f.format(cl.getTime());
		assertEquals(tomorrow, text(v, R.id.tv_date));
		assertEquals(weeks[cl.get(Calendar.DAY_OF_WEEK) - 1], text(v, R.id.tv_week));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pb_load).getVisibility());

		// A tap while loading only shows the busy toast, and the date stays on tomorrow.
		a.findViewById(R.id.iv_left).performClick();
		assertEquals("数据正在加载中", ShadowToast.getTextOfLatestToast());
		assertEquals(tomorrow, text(v, R.id.tv_date));

		// Three seconds of clock let the load finish, after which the left arrow works again and
		// returns to today.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.pb_load).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.sv_content).getVisibility());
		a.findViewById(R.id.iv_left).performClick();
		assertEquals(f.format(new java.util.Date()), text(v, R.id.tv_date));
	}
}
