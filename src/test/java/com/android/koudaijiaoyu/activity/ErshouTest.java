/*
 * Robolectric tests for the second-hand market: the list and pull refresh, the detail WebView,
 * publishing with the photo wall, camera and crop, row recycling, and the class-circle photo wall.
 * Media answers MediaStore queries and inserts from the static rows list. It is registered under
 * the "media" authority before each test, after rows is cleared, and BanjiquanTest reuses both.
 * The upload test first calls TestServer.get() so its requests reach the local server.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;
import com.android.koudaijiaoyu.activity.banjiquan.BanjiquanSendActivity;
import com.android.koudaijiaoyu.activity.ershou.ErshouActivity;
import com.android.koudaijiaoyu.activity.ershou.FabuActivity;
import com.android.koudaijiaoyu.activity.ershou.PhotoWallActivity;
import com.android.koudaijiaoyu.activity.ershou.XiangqingActivity;
import com.android.koudaijiaoyu.xlistview.XListView;
import com.easemob.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErshouTest {
	/**
	 * Backing rows for Media, one file path each. The list is static, so every test must reset it.
	 */
	static List<String> rows = new ArrayList<String>();

	/** media store: one _data column, rows in _id order when asked, else by path; insert adds DCIM/<display name>.jpg */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Copies before sorting so the shared list keeps its insertion order.
			List<String> l = new ArrayList<String>(rows);
			// Only an order of exactly "_id" keeps insertion order; any other order, null
			// included, sorts by path. Example: rows [/b, /a] come back as /b, /a for "_id" and as
			// /a, /b for null.
			if (!MediaStore.Images.Media._ID.equals(o)) Collections.sort(l);
			for (String r : l) c.addRow(new Object[] { r });
			return c;
		}
		public Uri insert(Uri u, ContentValues v) {
			// Only values holding the display name and nothing else are accepted. Anything else
			// adds no row and returns null.
			if (v.size() != 1 || !v.containsKey(MediaStore.Images.Media.DISPLAY_NAME)) return null;
			rows.add(Environment.getExternalStorageDirectory() + "/DCIM/" + v.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + ".jpg");
			// The id is the new row count, which is the 1-based position of the added path.
			return ContentUris.withAppendedId(u, rows.size());
		}
		public String getType(Uri u) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		rows.clear();
		// "media" is the authority MediaStore content URIs use, so the app's queries land in
		// Media.
		Robolectric.setupContentProvider(Media.class, "media");
	}

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Reads every grid item as a String path, in adapter order.
	 */
	static List<String> grid(Activity a, int id) {
		ListAdapter ad = ((GridView) a.findViewById(id)).getAdapter();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) l.add((String) ad.getItem(i));
		return l;
	}

	static void popup(Activity a, int item) {
		a.findViewById(R.id.tv_addphoto).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	@Test
	public void listPullAndDetail() throws Exception {
		ErshouActivity a = Robolectric.setupActivity(ErshouActivity.class);
		XListView lv = (XListView) a.findViewById(R.id.lv_ershou);
		int h = lv.getHeaderViewsCount();
		// Eight posts once header and footer rows are excluded.
		assertEquals(8, lv.getAdapter().getCount() - h - lv.getFooterViewsCount());
		// h + 1 skips the header rows to reach the second post.
		View r = lv.getAdapter().getView(h + 1, null, lv);
		assertEquals("北戴河", ((TextView) r.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("100元", ((TextView) r.findViewById(R.id.tv_price)).getText().toString());

		// Calls the refresh callback directly. Idling 300 ms of clock lets delayed work run, after
		// which the header time must show the current timestamp.
		a.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		TextView time = (TextView) lv.findViewById(R.id.xlistview_header_time);
		assertEquals(DateUtils.getTimestampString(new Date()), time.getText().toString());

		// With a null view, position h + 3 selects the fourth post.
		lv.performItemClick(null, h + 3, h + 3);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(XiangqingActivity.class.getName(), i.getComponent().getClassName());
		XiangqingActivity x = Robolectric.buildActivity(XiangqingActivity.class, i).setup().get();
		assertEquals("二手市场", ((TextView) x.findViewById(R.id.tv_title)).getText().toString());
		WebView w = (WebView) x.findViewById(R.id.wb_html);
		assertEquals("file:///android_asset/ershou_info.html", shadowOf(w).getLastLoadedUrl());
		assertNotNull(shadowOf(w).getJavascriptInterface("ErshouInterface"));
		// A true result means the WebView does not load the link itself. The last URL stays the
		// asset page, and an ACTION_VIEW intent carries the link out instead.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://elsewhere.example/"));
		assertEquals("file:///android_asset/ershou_info.html", shadowOf(w).getLastLoadedUrl());
		Intent out = shadowOf(x).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://elsewhere.example/", out.getDataString());
		x.getAssets().open("ershou_info.html").close();
		// back() steps back inside the WebView while it has history, and finishes the screen only
		// once it has none.
		shadowOf(w).setCanGoBack(true);
		x.back(null);
		assertEquals(1, shadowOf(w).getGoBackInvocations());
		assertFalse(x.isFinishing());
		shadowOf(w).setCanGoBack(false);
		x.back(null);
		assertTrue(x.isFinishing());
	}

	@Test
	public void photoWallLimitAndUpload() throws Exception {
		TestServer.get();
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		ArrayList<String> p = new ArrayList<String>();
		// Ten files with distinct contents, so the byte comparison after upload can tell them
		// apart.
		for (int i = 0; i < 10; i++) {
			File f = new File(dir, "h8_" + i + ".jpg");
			Files.write(f.toPath(), ("picture " + i).getBytes());
			p.add(f.getPath());
		}
		// Only the first three are in the media store, and the wall must list exactly those, in
		// this order.
		rows.addAll(p.subList(0, 3));
		ActivityController<FabuActivity> c = Robolectric.buildActivity(FabuActivity.class).setup();
		FabuActivity f = c.get();
		popup(f, R.id.tv_chosephoto);
		Intent i = shadowOf(f).getNextStartedActivity();
		assertEquals(PhotoWallActivity.class.getName(), i.getComponent().getClassName());
		PhotoWallActivity w = Robolectric.buildActivity(PhotoWallActivity.class, i).setup().get();
		assertEquals(p.subList(0, 3), grid(w, R.id.photo_wall_grid));
		GridView g = (GridView) w.findViewById(R.id.photo_wall_grid);
		// Selects wall positions 0 and 2.
		g.performItemClick(null, 0, 0);
		g.performItemClick(null, 2, 2);
		w.findViewById(R.id.topbar_right_btn).performClick();
		assertTrue(w.isFinishing());
		Intent back = shadowOf(w).getNextStartedActivity();
		assertEquals(FabuActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// newIntent delivers the CLEAR_TOP intent to the existing FabuActivity. The grid must then
		// hold the two picked paths.
		c.newIntent(back);
		assertEquals(Arrays.asList(p.get(0), p.get(2)), grid(f, R.id.photo_gridView));

		((TextView) f.findViewById(R.id.jiageEditText)).setText("50元");
		((TextView) f.findViewById(R.id.phoneEditText)).setText("13800000000");
		((TextView) f.findViewById(R.id.xiangqingEditText)).setText("九成新 \"自行车\"");
		// Seven more paths on top of the two chosen exceed the limit. The grid keeps 6, and a
		// toast reports the cap.
		c.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths",
				new ArrayList<String>(p.subList(3, 10))));
		List<String> got = grid(f, R.id.photo_gridView);
		assertEquals(6, got.size());
		assertEquals("最多可添加6张图片。", ShadowToast.getTextOfLatestToast());

		f.findViewById(R.id.btn_fabu).performClick();
		// Polls for up to 10 s for the screen to finish after the upload.
		for (int n = 0; n < 200 && !f.isFinishing(); n++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(f.isFinishing());
		// The latest form post the server received.
		Map<String, String> post = TestServer.get().posts().get(TestServer.get().posts().size() - 1);
		assertEquals("50元", post.get("price"));
		assertEquals("13800000000", post.get("phone"));
		assertEquals("九成新 \"自行车\"", post.get("details"));
		// The area field is sent even though the test never sets it.
		assertEquals("海港区", post.get("area"));
		for (String s : got) {
			// Each kept picture must reach the server under its file name with identical bytes.
			File up = TestServer.get().uploaded(new File(s).getName());
			assertArrayEquals(Files.readAllBytes(new File(s).toPath()), Files.readAllBytes(up.toPath()));
		}
	}

	@Test
	public void cameraAddsNewestPicture() {
		// An existing picture, so the new one can be told from the old.
		rows.add("/zz/DCIM/old.jpg");
		FabuActivity f = Robolectric.setupActivity(FabuActivity.class);
		popup(f, R.id.tv_paizhao);
		Intent cam = shadowOf(f).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		assertNotNull(cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(f).receiveResult(cam, Activity.RESULT_OK, null);
		// rows.get(1) exists only if the capture has added a second row by now. The grid must show
		// that new path, not the older one.
		assertEquals(Arrays.asList(rows.get(1)), grid(f, R.id.photo_gridView));

		popup(f, R.id.tv_paizhao);
		cam = shadowOf(f).getNextStartedActivity();
		// With no media rows, an OK capture must add nothing.
		rows.clear();
		shadowOf(f).receiveResult(cam, Activity.RESULT_OK, null);
		assertEquals(1, grid(f, R.id.photo_gridView).size());

		Environment.getExternalStorageDirectory().mkdirs();
		// The crop result's "data" bitmap must be saved to a non-empty file appended to the grid.
		f.startPhotoZoom(Uri.parse("content://media/external/images/media/2"));
		Intent crop = shadowOf(f).getNextStartedActivity();
		Bitmap bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(f).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bm));
		List<String> got = grid(f, R.id.photo_gridView);
		assertEquals(2, got.size());
		assertTrue(new File(got.get(1)).length() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void recycledRowDropsOldHead() throws Exception {
		File head = new File("/sdcard/koudai/head/users/admin.jpg");
		head.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(head);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The admin head file exists on disk and the sampleuser one is removed. The test expects
		// the first row to show a head picture.
		new File("/sdcard/koudai/head/users/jxt_sampleuser.jpg").delete();
		ErshouActivity a = Robolectric.setupActivity(ErshouActivity.class);
		XListView lv = (XListView) a.findViewById(R.id.lv_ershou);
		int h = lv.getHeaderViewsCount();
		View r = lv.getAdapter().getView(h, null, lv);
		ImageView iv = (ImageView) r.findViewById(R.id.iv_uhead);
		assertNotNull(iv.getDrawable());
		// Passing r back as convertView reuses it. The second post's row must then drop the first
		// post's head picture.
		assertSame(r, lv.getAdapter().getView(h + 1, r, lv));
		assertNull(iv.getDrawable());
	}

	@Test
	public void banjiquanWallReturnsToSend() {
		rows.add("/sdcard/DCIM/a.jpg");
		// The class-circle wall lists the single media row. Picking it and confirming must start
		// the send screen with that path.
		Activity w = Robolectric.setupActivity(com.android.koudaijiaoyu.activity.banjiquan.PhotoWallActivity.class);
		((GridView) w.findViewById(R.id.photo_wall_grid)).performItemClick(null, 0, 0);
		w.findViewById(R.id.topbar_right_btn).performClick();
		Intent i = shadowOf(w).getNextStartedActivity();
		assertEquals(BanjiquanSendActivity.class.getName(), i.getComponent().getClassName());
		Activity s = Robolectric.buildActivity(BanjiquanSendActivity.class, i).setup().get();
		assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), grid(s, R.id.main_gridView));
	}
}
