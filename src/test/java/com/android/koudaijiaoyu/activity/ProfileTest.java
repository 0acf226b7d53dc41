/*
 * Drives the profile screens against the server from TestServer.get(): pupil registration,
 * behaviour without a network, head picture upload and the app update download. setUp stores the
 * server and application, saves the account h4user with a password in preferences and clears the
 * download flag. until waits for background work by running the main looper between checks.
 * Failures are exercised after setting http.proxyPort to 1, and the tests expect the failure
 * messages that follow.
 */
package com.android.koudaijiaoyu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.HXPreferenceUtils;
import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.TestServer;
import com.android.koudaijiaoyu.update.UpdateApkService;
import com.android.koudaijiaoyu.update.UpdateApkWifiService;
import com.android.koudaijiaoyu.utils.CommonUtils;
import com.android.koudaijiaoyu.utils.GetByAsyncTask;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private StandInServer srv;
	private Application app;

	@Before
	public void setUp() throws Exception {
		srv = TestServer.get();
		app = RuntimeEnvironment.getApplication();
		HXPreferenceUtils.getInstance().setSettingHXId("h4user");
		HXPreferenceUtils.getInstance().setSettingPwd("pw");
		KoudaiApplication.isDownload = false;
	}

	/**
	 * Polls up to 500 times with 20 ms sleeps, so it gives up after about 10 seconds plus idle
	 * time. Idling the main looper first lets results posted from background threads run before
	 * each check, and the test fails with timeout if the condition never holds.
	 */
	private static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.call()) return;
			Thread.sleep(20);
		}
		fail("timeout");
	}

	@Test
	public void registersPupil() throws Exception {
		final UpdateUserActivity a = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
		final Spinner sch = a.findViewById(R.id.sp_school), gc = a.findViewById(R.id.sp_gradenum);
		// Both spinners fill asynchronously, so the test waits for both adapters before reading
		// them.
		until(() -> sch.getAdapter() != null && gc.getAdapter() != null);
		assertEquals(3, sch.getAdapter().getCount());
		assertEquals("实验中学", sch.getAdapter().getItem(1).toString());
		sch.setSelection(1);
		// Selecting school position 1 loads its classes, so the wait is for that school's first
		// class to appear.
		until(() -> "初一一班".equals(gc.getAdapter().getItem(0).toString()));
		assertEquals(3, gc.getAdapter().getCount());
		int n = srv.pupils().size();
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("姓名未输入", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.name_EditText)).setText("张三");
		System.setProperty("http.proxyPort", "1");
		a.findViewById(R.id.btn_submit).performClick();
		until(() -> shadowOf(app).getLatestPopupWindow() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		PopupWindow failed = shadowOf(app).getLatestPopupWindow();
		assertEquals("信息提交失败", ((TextView) failed.getContentView().findViewById(R.id.tv_message)).getText().toString());
		failed.getContentView().findViewById(R.id.btn_go).performClick();
		assertTrue(a.findViewById(R.id.btn_submit).isClickable());
		srv = TestServer.get();
		a.findViewById(R.id.btn_submit).performClick();
		// Comparing to the failed popup by identity makes the wait end on the new result popup,
		// not the stale one from the failed attempt.
		until(() -> srv.pupils().size() > n && shadowOf(app).getLatestPopupWindow() != failed);
		assertEquals(n + 1, srv.pupils().size());
		assertEquals("张三", srv.pupils().get(n).get("stuname"));
		assertEquals("S2", srv.pupils().get(n).get("schid"));
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		assertEquals("信息提交成功", ((TextView) p.getContentView().findViewById(R.id.tv_message)).getText().toString());
		p.getContentView().findViewById(R.id.btn_go).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offline() throws Exception {
		assertEquals("", CommonUtils.getSend("http://203.0.113.10:8085/none.ashx", "a=1", "utf-8"));
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		UpdateUserActivity u = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
		assertTrue(ShadowToast.showedToast("未开启网络"));
		((EditText) u.findViewById(R.id.name_EditText)).setText("张三");
		u.findViewById(R.id.btn_submit).performClick();
		// Offline the class spinner gets no data, so with a name entered, validation stops at the
		// missing class.
		assertEquals("班级未选择", ShadowToast.getTextOfLatestToast());
		// get() waits for the task's result; the failed fetch leaves net_error_tip as the latest
		// toast.
		new GetByAsyncTask("http://203.0.113.10:8085/jiekou/getZiliao.ashx", "a=1").get();
		assertEquals(app.getString(R.string.net_error_tip), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadsHead() throws Exception {
		// Deleting h4user's cached head, the id set in setUp, makes the screen show
		// default_avatar.
		new File(Constant.HEADPATH + "h4user.jpg").delete();
		UploadHeadActivity a = Robolectric.buildActivity(UploadHeadActivity.class).setup().get();
		final ImageView head = a.findViewById(R.id.headImage);
		assertEquals(R.drawable.default_avatar, shadowOf(head.getBackground()).getCreatedFromResId());
		a.findViewById(R.id.setHeadLayout).performClick();
		ListView choice = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.classesList);
		assertEquals("拍照", choice.getAdapter().getItem(1));
		choice.performItemClick(null, 1, 1);
		// Result code 0 is RESULT_CANCELED: a cancelled camera shot must start nothing more.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		a.findViewById(R.id.setHeadLayout).performClick();
		choice = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.classesList);
		choice.performItemClick(null, 0, 0);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// RESULT_OK (-1) with a content URI from the other choice must lead to a crop request.
		shadowOf(a).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap bm = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		// The crop returns a 128 by 128 bitmap in the data extra, which the activity saves as
		// h4user.jpg and uploads.
		shadowOf(a).receiveResult(crop, -1, new Intent().putExtra("data", bm));
		final File f = new File(Constant.HEADPATH + "h4user.jpg");
		// The wait requires the server's copy to reach the local file's length, so the byte
		// comparison does not catch a partial upload.
		until(() -> srv.uploaded("h4user.jpg") != null && srv.uploaded("h4user.jpg").length() == f.length());
		assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(srv.uploaded("h4user.jpg").toPath()));
		assertEquals(128, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		a = Robolectric.buildActivity(UploadHeadActivity.class).setup().get();
		assertTrue(((ImageView) a.findViewById(R.id.headImage)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void updatesVersion() throws Exception {
		File apk = new File(Constant.SAVEPATH, "koudaijiaoyu.apk");
		apk.delete();
		// Server version 2 counts as newer, so the check offers an update.
		srv.setVersion(2);
		ActivityController<UpdateInfoActivity> c = Robolectric.buildActivity(UpdateInfoActivity.class).setup();
		UpdateInfoActivity a = c.get();
		a.checkVersion(null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本", shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent it = shadowOf(app).getNextStartedService();
		// Running the wifi update service with the intent the dialog started sets the download
		// flag.
		Robolectric.buildService(UpdateApkWifiService.class, it).create().startCommand(0, 1);
		assertTrue(KoudaiApplication.isDownload);
		a.checkVersion(null);
		assertEquals("新版本正在更新", ShadowToast.getTextOfLatestToast());
		UpdateApkService s = Robolectric.buildService(UpdateApkService.class).create().get();
		// Binding to UpdateApkService is routed to this hand-built instance and its binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateApkService.class), s.onBind(null));
		// The next started activity's intent reaches the running UpdateInfoActivity as a new
		// intent; the test then waits for it to finish.
		c.newIntent(shadowOf(app).getNextStartedActivity());
		until(a::isFinishing);
		assertEquals("当前进度 ： 100%", ((TextView) a.findViewById(R.id.currentPos)).getText().toString());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/app/koudaijiaoyu.apk").toPath()), Files.readAllBytes(apk.toPath()));
		assertFalse(KoudaiApplication.isDownload);
		srv.setVersion(1);
		a = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
		a.checkVersion(null);
		assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
		System.setProperty("http.proxyPort", "1");
		a.checkVersion(null);
		assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
		TestServer.get();
	}
}
