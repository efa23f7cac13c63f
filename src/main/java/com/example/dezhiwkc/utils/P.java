/*
 * Writes debug messages to logcat at info level under the tag "dezhiwkc".
 */
package com.example.dezhiwkc.utils;

import android.util.Log;

/**
 * 调试输出
 */
public class P {

	public static void systemOut(String msg) {
		Log.i("dezhiwkc", msg);
	}
}
