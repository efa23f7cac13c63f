/*
 * Halves a button's opacity while it is pressed and restores it on release or cancel. The listener
 * returns false, so it consumes no events and the button's click handling still runs.
 */
package com.example.dezhiwkc.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * 按下时变暗
 */
public class ImageButtonTool {

	public static void setButtonStateChangeListener(ImageButton button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					v.setAlpha(0.5f);
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					v.setAlpha(1f);
				return false;
			}
		});
	}
}
