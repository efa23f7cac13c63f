/*
 * Checks the guide pager's first image, its three page dots, share and enter, and that signing in
 * needs a user name. A dot that is not enabled marks the current page, so each page change should
 * disable one dot and re-enable the previous one.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.guide.GuideActivity;
import com.example.dezhiwkc.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GuideTest extends AppTestBase {

	private GuideActivity guide() {
		return Robolectric.buildActivity(GuideActivity.class).setup().get();
	}

	@Test
	public void firstPageImageDotTapAndSwipe() throws Exception {
		GuideActivity guide = guide();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		// ViewPagerAdapter adds each page at index 0, so the first page is the last child.
		waitFor(() -> ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable() != null);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.pag);
		assertEquals(3, dots.getChildCount());
		// At start, dot 0 is the disabled, current one.
		assertFalse(dots.getChildAt(0).isEnabled());

		// Tapping a dot moves the pager to that page and switches which dot is disabled.
		dots.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		// Changing the page directly goes through GuidePageChangeListener, which updates the dots.
		pager.setCurrentItem(1);
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());
	}

	@Test
	public void shareOpensChooserAndEnterOpensSignIn() {
		GuideActivity guide = guide();
		((ViewGroup) guide.findViewById(R.id.pag)).getChildAt(2).performClick();
		guide.findViewById(R.id.guide_share).performClick();
		Intent chooser = shadowOf(guide).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a send intent whose text contains "寒假". Sharing also sets the
		// application's isShared flag.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("寒假"));
		assertTrue(ApplicationManage.getAplicationManageInstance().isShared);

		guide.findViewById(R.id.guide_enter).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Enter opens sign-in and finishes the guide, so the guide is not left on the back stack.
		assertTrue(guide.isFinishing());
	}

	@Test
	public void signInNeedsAName() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		// An empty name is refused with a toast and starts nothing.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		MainActivity main = signIn("li");
		assertEquals("li", Global.UserID);
		// After a real sign-in, the user id is stored, and the session id from the server is 32
		// characters long.
		assertEquals(32, Global.PHPSESSID.length());
	}
}
