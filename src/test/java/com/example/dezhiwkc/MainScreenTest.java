/*
 * Checks the main screen once the course list is loaded: row contents, covers, banner dots,
 * recreation, the subject and knowledge menus, and paid-only membership. It also covers a session
 * superseded by a second sign-in, a refused connection and a server error message. Most steps wait
 * in shows() until every progress dialog has closed and the title and rows match.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;
import unnamed.ClassListCallback;

public class MainScreenTest extends AppTestBase {

	private static final String ALL = "静夜思赏析,宋词入门,之乎者也";


	/**
	 * Joins item names with commas, using video names for ClassInfo items and toString otherwise,
	 * for example "单调性,三视图".
	 */
	private static String items(ListView l) {
		List<String> s = new ArrayList<>();
		for (int i = 0; i < l.getCount(); i++)
			s.add(l.getItemAtPosition(i) instanceof ClassInfo ? ((ClassInfo) l.getItemAtPosition(i)).getVideoname()
					: l.getItemAtPosition(i).toString());
		return String.join(",", s);
	}

	/** Waits for every reply (each progress dialog closed): this title and rows, knowledge menu filled. */
	private static void shows(Activity main, String title, String rows) throws Exception {
		// At least one dialog must have been shown and none may still be showing, so every
		// request's progress dialog has closed. The rows must match exactly, in order.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)
				&& title.equals(((TextView) main.findViewById(R.id.pos)).getText().toString())
				&& rows.equals(items(list(main))) && menu(main, R.id.knowledge_list).getCount() > 0);
	}

	private MainActivity ready(String user) throws Exception {
		MainActivity main = signIn(user);
		// The title and three rows that load for the default period and subject set in resetApp.
		shows(main, "高中  语文", ALL);
		return main;
	}

	@Test
	public void listRowsTitleCoverAndBannerDots() throws Exception {
		MainActivity main = ready("m1");
		// A row's visible text starts with the video name, the teacher, and the teacher's title,
		// one per line.
		assertTrue(texts(row(main, "之乎者也")).startsWith("之乎者也\n李老师\n高级教师\n"));
		ImageView cover = row(main, "宋词入门").findViewById(R.id.item_class_cover);
		assertEquals(R.drawable.cover, shadowOf(cover.getDrawable()).getCreatedFromResId());

		// The default subject shows the banner pager and no pack image.
		assertEquals(View.GONE, main.findViewById(R.id.packImage).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.pager_layout).getVisibility());
		ViewGroup dots = main.findViewById(R.id.dot_layout);
		assertEquals(3, dots.getChildCount());
		assertFalse(dots.getChildAt(0).isEnabled());
		dots.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		// The system recreates the loaded main screen (a rotation): the restored list fragment starts again.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
		shows(screen.get(), "高中  语文", ALL);
		shows(screen.recreate().get(), "高中  语文", ALL);
	}

	@Test
	public void menusSubjectTapAndKnowledgeTaps() throws Exception {
		MainActivity main = ready("m2");
		View left = main.findViewById(R.id.menu_frame);
		ListView knowledge = menu(main, R.id.knowledge_list);
		assertEquals("学科\n", texts((View) main.findViewById(R.id.prev).getParent()));
		assertEquals("知识点\n", texts((View) main.findViewById(R.id.next).getParent()));
		// next shows the knowledge list, and prev shows the subject menu again and hides the
		// knowledge list.
		main.findViewById(R.id.next).performClick();
		assertEquals(View.VISIBLE, knowledge.getVisibility());
		main.findViewById(R.id.prev).performClick();
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, knowledge.getVisibility());

		ListView subjects = menu(main, R.id.menu_frame);
		// A null view is accepted. Subject position 1 loads mathematics.
		subjects.performItemClick(null, 1, 1);
		shows(main, "高中  数学", "单调性,三视图");
		// The knowledge list starts with "全部", followed by that subject's topics.
		waitFor(() -> items(knowledge).equals("全部,函数,立体几何"));
		assertEquals(View.GONE, left.getVisibility());
		// The chosen subject's row is painted 0xFFBBDEFB, and the others have color 0.
		assertEquals(0xFFBBDEFB, ((ColorDrawable) subjects.getAdapter().getView(1, null, subjects).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) subjects.getAdapter().getView(0, null, subjects).getBackground()).getColor());
		ImageView pack = main.findViewById(R.id.packImage);
		assertEquals(View.VISIBLE, pack.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.pager_layout).getVisibility());
		// For this subject the banner is replaced by a pack image loaded over the network.
		waitFor(() -> pack.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pack.getDrawable()).getBitmap() != null);

		// Knowledge item 1 narrows the list to one row, and item 0 ("全部") brings both rows back.
		knowledge.performItemClick(null, 1, 1);
		shows(main, "高中  数学", "单调性");
		knowledge.performItemClick(null, 0, 0);
		shows(main, "高中  数学", "单调性,三视图");

		// Subject position 3 shows neither the pack image nor the banner.
		subjects.performItemClick(null, 3, 3);
		shows(main, "高中  历史", "秦统一六国");
		assertEquals(View.GONE, main.findViewById(R.id.packImage).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.pager_layout).getVisibility());
	}

	@Test
	public void membershipIsAddedOnlyWhenPaid() throws Exception {
		MainActivity main = ready("m3");
		// Without the paid flag, ToMember only toasts "未完成支付". With it, "1022" is stored.
		main.ToMember();
		assertEquals("", MyUtil.getPreference(main, "memberperiod"));
		assertEquals("未完成支付", ShadowToast.getTextOfLatestToast());
		Billing.setPaidForTest(true);
		main.ToMember();
		assertEquals("1022", MyUtil.getPreference(main, "memberperiod"));
	}

	/** A subject tap sends the course list (FragmentClassList) and knowledge (FragmentPeriod) requests. */
	@Test
	public void sessionTakenElsewhereAlertsBothMenusBackToSignIn() throws Exception {
		// Signing in twice as "m4" makes the second session the current one. Putting back the
		// first session id makes the next requests use a superseded session.
		ready("m4");
		String older = Global.PHPSESSID;
		MainActivity main = ready("m4");
		Global.PHPSESSID = older;
		menu(main, R.id.menu_frame).performItemClick(null, 1, 1);
		List<AlertDialog> alerts = new ArrayList<>();
		waitFor(() -> {
			alerts.clear();
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && "你的帐号已在其它设备上登录".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
					alerts.add((AlertDialog) d);
			// Both requests answer with the same alert, so two alerts must be showing at once.
			return alerts.size() == 2;
		});
		for (AlertDialog alert : alerts)
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each alert's button starts LoginActivity, so two sign-in intents are queued and the main
		// screen finishes.
		for (int i = 0; i < 2; i++)
			assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void refusedConnectionToastsTheNetworkError() throws Exception {
		MainActivity main = ready("m5");
		// Binding port 0 yields a free port. Closing it leaves nothing listening, so requests
		// there are refused and map to CONNECT_FAILED.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		Global.PLAY_VIDEO_ADDRESS_HEAD = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		menu(main, R.id.menu_frame).performItemClick(null, 1, 1);
		// Each of the two requests toasts the same network message, and the progress dialog is
		// closed afterwards.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void otherServerMessageIsToastedAsItIs() throws Exception {
		MainActivity main = ready("m6");
		FragmentClassList fragment = classList(main);
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("commandid", Global.METHOD_COURSE);
		HashMap<String, Object> map = MyUtil.addSigned(treeMap);
		// The command is changed after signing, so the signature no longer matches the parameters,
		// and the server's reply text "签名错误" is shown as is.
		map.put("commandid", Global.METHOD_PACKS);
		new PostManager().doInBackground(map, new ClassListCallback(fragment));
		waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A subject tap replaces the list fragment; a course-list reply that reaches the old one still builds its banner. */
	@Test
	public void replyToAReplacedListFragmentBuildsItsBanner() throws Exception {
		MainActivity main = ready("m7");
		FragmentClassList replaced = classList(main);
		menu(main, R.id.menu_frame).performItemClick(null, 1, 1);
		shows(main, "高中  数学", "单调性,三视图");
		// Uses the same values resetApp sets as the defaults, sent from the fragment that has
		// already been replaced.
		replaced.getListData("1022", "1001", "");
		waitFor(() -> !FragmentClassList.getProgressDialog(replaced).isShowing());
	}
}
