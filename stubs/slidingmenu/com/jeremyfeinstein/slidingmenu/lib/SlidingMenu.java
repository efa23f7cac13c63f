package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry reached here serves: only the members
 * the app calls. The content fills the view; showMenu and showSecondaryMenu lay the left or the
 * right menu over it, and showContent hides both.
 */
public class SlidingMenu extends FrameLayout {

	private View menu;
	private View secondaryMenu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		addView(content, 0);
	}

	public void setMenu(View view) {
		menu = addMenu(view, Gravity.LEFT);
	}

	public void setSecondaryMenu(View view) {
		secondaryMenu = addMenu(view, Gravity.RIGHT);
	}

	private View addMenu(View view, int gravity) {
		addView(view, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 7 / 10,
				LayoutParams.MATCH_PARENT, gravity));
		view.setVisibility(GONE);
		return view;
	}

	public void showMenu() {
		menu.setVisibility(VISIBLE);
		secondaryMenu.setVisibility(GONE);
	}

	public void showSecondaryMenu() {
		secondaryMenu.setVisibility(VISIBLE);
		menu.setVisibility(GONE);
	}

	public void showContent() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}
}
