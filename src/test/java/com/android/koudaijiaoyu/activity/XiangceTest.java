/*
 * Follows the photo albums from the album list to one album's photo grid and into the full-screen
 * pager. At each step it checks the counts and the position handed along.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;
import com.android.koudaijiaoyu.activity.xiangce.MoreXiangceActivity;
import com.android.koudaijiaoyu.activity.xiangce.ViewPagerActivity;
import com.android.koudaijiaoyu.activity.xiangce.XiangceActivity;
import com.android.koudaijiaoyu.utils.ImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiangceTest {

	@Test
	public void albumsGridAndPager() throws Exception {
		TestServer.get();
		XiangceActivity x = Robolectric.setupActivity(XiangceActivity.class);
		ListView lv = (ListView) x.findViewById(R.id.lv_xiangce);
		assertEquals(5, lv.getAdapter().getCount());
		// Caching a 4 by 4 bitmap under this path is expected to give row 1 a cover drawable.
		ImageCache.getInstance().put("/sdcard/koudai/cache/jxt10000000004.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		View r = lv.getAdapter().getView(1, null, lv);
		ImageView cover = (ImageView) r.findViewById(R.id.iv_title);
		assertNotNull(cover.getDrawable());
		// Reusing row 1's view for row 0 must clear the cover, so a recycled row never keeps
		// another album's picture.
		lv.getAdapter().getView(0, r, lv);
		assertNull(cover.getDrawable());
		lv.performItemClick(null, 1, 1);
		// Choosing an album finishes the list activity and starts the grid for that album.
		assertTrue(x.isFinishing());
		Intent i = shadowOf(x).getNextStartedActivity();
		assertEquals(MoreXiangceActivity.class.getName(), i.getComponent().getClassName());

		MoreXiangceActivity m = Robolectric.buildActivity(MoreXiangceActivity.class, i).setup().get();
		GridView g = (GridView) m.findViewById(R.id.gv_photos);
		assertEquals(16, g.getAdapter().getCount());
		// The tapped position 3 travels in the intent, so the pager opens on page 3 of the same 16
		// photos.
		g.performItemClick(null, 3, 3);
		i = shadowOf(m).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), i.getComponent().getClassName());

		ViewPagerActivity v = Robolectric.buildActivity(ViewPagerActivity.class, i).setup().get();
		ViewPager p = (ViewPager) v.findViewById(R.id.view_pager);
		assertEquals(16, p.getAdapter().getCount());
		assertEquals(3, p.getCurrentItem());
		// One step right moves to page 4.
		p.arrowScroll(View.FOCUS_RIGHT);
		assertEquals(4, p.getCurrentItem());
	}
}
