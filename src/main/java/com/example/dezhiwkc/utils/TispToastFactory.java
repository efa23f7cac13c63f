/*
 * Builds a short-duration toast, which the caller still has to show().
 */
package com.example.dezhiwkc.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class TispToastFactory {

	public static Toast getToast(Context context, String msg) {
		return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	}
}
