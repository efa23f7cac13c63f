/*
 * Signs in, then opens the course details, the subject pack list, a banner link and the video
 * player. It checks what each screen shows and what the test server records. The details and pack
 * screens must finish with a result code, and passing that result back to the main screen while
 * payment succeeds stores membership period "1022".
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.dezhiwkc.clas.ClassInfo_Activity;
import com.example.dezhiwkc.clas.Packs_Special_Activity;
import com.example.dezhiwkc.clas.Shuffling_Activity;
import com.example.dezhiwkc.clas.VideoViewPlayingActivity;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.utils.MyUtil;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;

public class CourseScreensTest extends AppTestBase {

	/** Waits for the activity that main (or its fragment) started, then builds it. */
	private <T extends Activity> T started(MainActivity main, Class<T> type) throws Exception {
		// peek leaves the intent queued so next() can still take and check it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main, type);
	}

	/** The screen's result as the framework delivers it to main's fragment, then the membership. */
	private void deliver(MainActivity main, Activity screen, int result) {
		assertTrue(screen.isFinishing());
		assertEquals(result, shadowOf(screen).getResultCode());
		// The paid flag is set before the result is delivered, so the main screen's handling of
		// that result completes the purchase.
		Billing.setPaidForTest(true);
		shadowOf(main).receiveResult(screen.getIntent(), result, null);
		assertEquals("1022", MyUtil.getPreference(main, "memberperiod"));
	}

	@Test
	public void courseTapShowsDetailsAndItsButtonBuysMembership() throws Exception {
		MainActivity main = signIn("course");
		int pos = 0;
		// Looks up the list position of video "101" rather than assuming the server's order. It
		// runs past the end if that video is absent.
		while (!FragmentClassList.data_list.get(pos).getVideoid().equals("101"))
			pos++;
		// Position and id are both pos, which is how a real tap on that row is reported.
		list(main).performItemClick(row(main, "静夜思赏析"), pos, pos);
		ClassInfo_Activity info = started(main, ClassInfo_Activity.class);
		String shown = texts(info.getWindow().getDecorView());
		for (String s : new String[] { "静夜思赏析", "王老师", "教龄二十年", "唐诗鉴赏入门" })
			assertTrue(shown, shown.contains(s));
		info.findViewById(R.id.classinfo_member).performClick();
		// The details screen is expected to finish with result code 77.
		deliver(main, info, 77);
	}

	@Test
	public void packImageTapListsPacksAndItsButtonBuysMembership() throws Exception {
		MainActivity main = signIn("packs");
		ListView menu = menu(main, R.id.menu_frame);
		int pos = 0;
		// Finds the "数学" entry in the left subject menu by its adapter item.
		while (!menu.getAdapter().getItem(pos).equals("数学"))
			pos++;
		menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
		// The pack image appears only after the subject's course list reloads, so the test waits
		// for both.
		waitFor(() -> main.findViewById(R.id.packImage).getVisibility() == View.VISIBLE
				&& list(main).getCount() > 0);
		main.findViewById(R.id.packImage).performClick();
		Packs_Special_Activity packs = started(main, Packs_Special_Activity.class);
		ViewGroup items = (ViewGroup) packs.findViewById(R.id.packs_list);
		// Exactly two packs. "单调性\n三视图" means these two texts appear as consecutive visible
		// TextViews.
		assertEquals(2, items.getChildCount());
		String shown = texts(items);
		for (String s : new String[] { "函数专题精讲", "张老师", "单调性\n三视图", "几何专题", "赵老师" })
			assertTrue(shown, shown.contains(s));
		packs.findViewById(R.id.packs_member).performClick();
		// The packs screen is expected to finish with result code 88.
		deliver(main, packs, 88);
	}

	@Test
	public void bannerTapIsCountedAndOpensItsLink() throws Exception {
		MainActivity main = signIn("banner");
		FragmentClassList fragment = classList(main);
		waitFor(() -> FragmentClassList.getPageViews(fragment) != null);
		// Reads the count first so the assertion checks that exactly one tap was added for this
		// period and subject.
		int taps = server.bannerTaps("1022", "1001");
		// With three banners, 301 % 3 = 1, so the shown page is index 1. The check also confirms
		// the pager accepted an item beyond the banner count.
		FragmentClassList.getViewPager(fragment).setCurrentItem(301);
		int page = FragmentClassList.getViewPager(fragment).getCurrentItem() % 3;
		assertEquals(1, page);
		FragmentClassList.getPageViews(fragment).get(page).performClick();
		Shuffling_Activity shuffling = started(main, Shuffling_Activity.class);
		assertEquals(taps + 1, server.bannerTaps("1022", "1001"));
		WebView web = (WebView) ((ViewGroup) shuffling.findViewById(android.R.id.content)).getChildAt(0);
		// Page index 1 links to "banner/2.html" because the file number is page + 1.
		assertEquals("http://127.0.0.1:" + server.port() + "/banner/" + (page + 1) + ".html",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void playOpensThePlayerUntilFreePlaysRunOutThenOffersMembership() throws Exception {
		MainActivity main = signIn("player");
		View play = row(main, "静夜思赏析").findViewById(R.id.item_class_play);
		// The first three plays each open the player with the video's m3u8 address.
		for (int i = 0; i < 3; i++) {
			play.performClick();
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(VideoViewPlayingActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(Global.PLAY_VIDEO_ADDRESS_HEAD + "video/101/index.m3u8", intent.getDataString());
		}
		// The fourth play is refused with a "超出免费观看次数" dialog whose positive button is "购买会员".
		play.performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "超出免费观看次数".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("购买会员", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		Billing.setPaidForTest(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1022".equals(MyUtil.getPreference(main, "memberperiod")));
		// Buying membership from that dialog stores "1022" but starts no player.
		assertNull(shadowOf(main).peekNextStartedActivity());

		// Tapping play on this video produces the toast "视频不存在".
		row(main, "之乎者也").findViewById(R.id.item_class_play).performClick();
		waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
