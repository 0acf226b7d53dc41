/*
 * Builds MainActivity through its full start lifecycle and checks that the five home-grid icons
 * are visible. It then renders the window's decor view into a bitmap, writes it as a PNG and
 * destroys the activity.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;

/**
 * The start: launches the launcher activity on the home grid and saves a picture of the screen
 * (target/home.png, or the file that -Dstart.picture names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void startShowsHomeGrid() throws Exception {
		TestServer.get();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		for (int id : new int[] { R.id.iv_xiaoyuanguangbo, R.id.iv_jiatingzuoye, R.id.iv_kechengbiao,
				R.id.iv_banjiquan, R.id.iv_wodeershou }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		View screen = activity.getWindow().getDecorView();
		// Measuring with EXACTLY specs and laying out at 0,0 fixes the view at 720 by 1280, the
		// same size as the bitmap, so the drawing fills the picture exactly.
		screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 720, 1280);
		// ARGB_8888 keeps four bytes per pixel, so this bitmap holds 720 × 1280 × 4 = 3,686,400
		// bytes.
		Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File(System.getProperty("start.picture", "target/home.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		controller.destroy();
	}
}
