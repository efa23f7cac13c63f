/*
 * Runs the course row's collect and download buttons against the test server. It covers a
 * non-member's refused purchase and a member's full download into the cache folder and database.
 * It also covers the "该下载任务已下载完成" repeat, a video missing its last segment, the download count
 * limit and the WiFi-only setting. Downloads run on DownloadTask threads, so the tests poll the
 * database and join those threads before asserting.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.example.dezhiwkc.downloader.VideoDownLoader;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.utils.FileCache;
import com.example.dezhiwkc.utils.MyUtil;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;
import unnamed.DownloadTask;

public class DownloadTest extends AppTestBase {

	private static final String POEM = "静夜思赏析";

	@After
	public void restoreLimit() {
		// DOWNLOADNUM is static, so the limit that one test sets to 0 is put back to 20 for the
		// tests that follow.
		Global.DOWNLOADNUM = 20;
	}

	private static void tap(MainActivity main, int id) {
		row(main, POEM).findViewById(id).performClick();
	}

	/**
	 * Waits up to ten seconds per live DownloadTask thread, so their database and file writes
	 * finish before the assertions and before the next test.
	 */
	private static void joinDownloads() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof DownloadTask)
				t.join(10000);
	}

	/** The latest alert must carry this title; its positive button is pressed. */
	private static void confirm(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The state and pgr of the video's row in the downloads table, or "" without one. */
	private static String downloadRow(MainActivity main, String videoid) {
		File file = main.getDatabasePath("dezhiwkc.db");
		// "" also covers the case where the app has not created its database yet.
		if (!file.exists())
			return "";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			// COALESCE turns "no row" into '' instead of a failed query. A finished row reads like
			// "4 100", meaning state 4 with pgr 100.
			return DatabaseUtils.stringForQuery(db,
					"SELECT COALESCE((SELECT state || ' ' || pgr FROM downloads WHERE videoid=?), '')", new String[] { videoid });
		} finally {
			db.close();
		}
	}

	@Test
	public void collectStoresTheCourseOnce() throws Exception {
		MainActivity main = signIn("collector");
		tap(main, R.id.item_class_collect);
		// The first collect succeeds and the second is refused with "无法重复收藏!".
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.item_class_collect);
		assertEquals("无法重复收藏!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nonMemberGetsPurchaseDialogThatStaysUnpaid() throws Exception {
		MainActivity main = signIn("visitor");
		tap(main, R.id.item_class_download);
		// Confirming the purchase without the paid flag shows "未完成支付", grants no membership and
		// creates no download row.
		confirm("无法下载");
		assertEquals("未完成支付", ShadowToast.getTextOfLatestToast());
		assertEquals("", MyUtil.getPreference(main, "memberperiod"));
		assertEquals("", downloadRow(main, "101"));
	}

	@Test
	public void memberConfirmsWithoutWifiAndGetsTheWholeVideo() throws Exception {
		final MainActivity main = signIn("member");
		Billing.setPaidForTest(true);
		tap(main, R.id.item_class_download);
		// The paid flag is set, but the first tap still asks to buy because the user is not yet a
		// member, and confirming stores membership "1022".
		confirm("无法下载");
		assertEquals("1022", MyUtil.getPreference(main, "memberperiod"));

		tap(main, R.id.item_class_download);
		// A member gets the "wifi设置提示" dialog first, and confirming it starts the download anyway.
		confirm("wifi设置提示");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return downloadRow(main, "101").equals("4 100");
			}
		});
		joinDownloads();
		assertEquals("4 100", downloadRow(main, "101"));
		File dir = new File(new FileCache(main).getCacheDir() + "101/");
		// The playlist and all three segments must be present and non-empty under the cache
		// folder's "101/" subfolder.
		for (String name : new String[] { "index.m3u8", "seg0.ts", "seg1.ts", "seg2.ts" })
			assertTrue(name, new File(dir, name).length() > 0);
		boolean broadcast = false;
		// At least one broadcast with ACTION_DOWNLOAD must have been sent during the download.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			broadcast |= VideoDownLoader.ACTION_DOWNLOAD.equals(i.getAction());
		assertTrue(broadcast);

		// Tapping download on a finished video only shows "该下载任务已下载完成".
		tap(main, R.id.item_class_download);
		confirm("wifi设置提示");
		assertEquals("该下载任务已下载完成", ShadowToast.getTextOfLatestToast());

		// Video 102's last segment is missing on the server: its row ends paused, not done.
		row(main, "宋词入门").findViewById(R.id.item_class_download).performClick();
		confirm("wifi设置提示");
		waitFor(() -> downloadRow(main, "102").startsWith("3 "));
		joinDownloads();
		assertTrue(downloadRow(main, "102").startsWith("3 "));
	}

	@Test
	public void memberAtTheCountLimitIsRefused() throws Exception {
		MainActivity main = signIn("collector-of-many");
		Billing.setPaidForTest(true);
		main.ToMember();
		// With the limit at 0, any new download exceeds it, so confirming leads to "无法执行下载操作" and
		// no row is written.
		Global.DOWNLOADNUM = 0;
		tap(main, R.id.item_class_download);
		confirm("wifi设置提示");
		assertEquals("无法执行下载操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("", downloadRow(main, "101"));
	}

	@Test
	public void wifiOnlySettingOffersNetworkSettings() throws Exception {
		MainActivity main = signIn("wifi-only");
		Billing.setPaidForTest(true);
		main.ToMember();
		// With "sys_wifi" set to "1", the tap goes straight to NetWorkUtil's "网络设置提示" dialog.
		MyUtil.setPreference(main, "sys_wifi", "1");
		tap(main, R.id.item_class_download);
		assertEquals("网络设置提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
