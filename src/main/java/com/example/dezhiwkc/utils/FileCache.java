/*
 * Creates a "wkc" folder inside the app's cache directory and returns its path with a trailing
 * slash, so callers can append file names directly.
 */
package com.example.dezhiwkc.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "wkc");
		cacheDir.mkdirs();
	}

	/** 以"/"结尾 */
	public String getCacheDir() {
		return cacheDir.getAbsolutePath() + "/";
	}
}
