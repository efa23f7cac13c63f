/*
 * Robolectric base for the app's tests. Before each test it starts a local course server once,
 * points the app's global addresses at it, and resets the static state that survives between tests
 * in one JVM. Its helpers pump the main looper until replies from background threads arrive,
 * follow started-activity intents, and walk the guide and sign-in flow to a loaded course list.
 * They also locate lists and rows and collect visible text for assertions.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.guide.GuideActivity;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.login.LoginActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.Billing;
import server.CourseServer;

/** Starts the stand-in server once and walks the app from its launcher to the course list. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Static, so one server is shared by every test class run in the same process.
	 */
	protected static CourseServer server;

	@Before
	public void resetApp() {
		if (server == null)
			server = CourseServer.start(0);
		// Must be set before any activity is built, because PostManager reads it on each request.
		Global.PLAY_VIDEO_ADDRESS_HEAD = "http://127.0.0.1:" + server.port() + "/";
		Global.GUIDE_IMAGE_ADDRESS = Global.PLAY_VIDEO_ADDRESS_HEAD + "img/guide_one.png";
		// Reset to the period and subject that the course list loads by default. The tests expect
		// the title "高中  语文" from these values.
		FragmentClassList.PERIOD_XUEDUAN_SEARCH = "1022";
		FragmentClassList.PERIOD_XUEKE_SEARCH = "1001";
		FragmentClassList.KNOWLEDGE_SEARCH = "";
		FragmentClassList.data_list = new ArrayList<ClassInfo>();
		MainActivity.canReset = false;
		Global.downloaders.clear();
		Billing.setPaidForTest(false);
	}

	/** Runs the main looper until the condition holds (replies arrive from other threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 20 ms sleeps, about ten seconds plus idle time, before failing with
		// "timed out". Each idle() runs whatever PostManager or ImageLoader has posted to the main
		// looper.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		assertTrue("timed out", false);
	}

	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, and the activity is then built
		// from that same intent so its extras carry over.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Guide -> enter -> sign in as the user -> main screen with its course list loaded. */
	protected MainActivity signIn(String user) throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Simulates the guide's enter action without a real view.
		guide.toMain(null);
		LoginActivity login = next(guide, LoginActivity.class);
		((TextView) login.findViewById(R.id.login_name)).setText(user);
		login.findViewById(R.id.login_button).performClick();
		final MainActivity main = next(login, MainActivity.class);
		// The course list comes back from a background thread, so the test waits until its adapter
		// holds at least one row.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(main) != null && list(main).getCount() > 0;
			}
		});
		return main;
	}

	protected static android.widget.ListView list(Activity main) {
		return (android.widget.ListView) main.findViewById(R.id.class_listview);
	}

	/** The first ListView in the view of this id: a menu's list. */
	protected static android.widget.ListView menu(Activity main, int id) {
		View v = main.findViewById(id);
		// Descends through first children only. It fails with a ClassCastException if it reaches a
		// non-group view before a ListView.
		while (!(v instanceof android.widget.ListView))
			v = ((ViewGroup) v).getChildAt(0);
		return (android.widget.ListView) v;
	}

	protected static FragmentClassList classList(MainActivity main) {
		return (FragmentClassList) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The row of the course list that shows this video name, laid out. */
	protected static View row(Activity main, String videoname) {
		android.widget.ListView listView = list(main);
		for (int i = 0; i < listView.getCount(); i++) {
			// Asks the adapter for a fresh row each time, so the returned view has the adapter's
			// listeners but is not attached to the list.
			View row = listView.getAdapter().getView(i, null, listView);
			if (((TextView) row.findViewById(R.id.item_class_title)).getText().toString().equals(videoname))
				return row;
		}
		throw new AssertionError("no row " + videoname);
	}

	/**
	 * Depth-first: each visible TextView (buttons included) contributes its text plus "\n", and a
	 * hidden or gone view drops its whole subtree. A group holding "a" and a gone "b" gives "a\n".
	 */
	protected static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}
}
