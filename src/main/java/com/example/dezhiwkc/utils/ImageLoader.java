/*
 * Downloads an image from a URL on a shared pool, decodes it into a bitmap, and shows it on the
 * main thread. It shows the bitmap only if the view still carries that URL as its tag.
 */
package com.example.dezhiwkc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台线程下载，主线程显示
 */
public class ImageLoader {

	/**
	 * Static, so every loader shares these three threads and at most three images download at
	 * once.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * The view's tag remembers the latest address, so a recycled view shows only its last image.
	 */
	public void DisplayImage(final String url, final ImageView imageView, boolean isRound) {
		imageView.setTag(url);
		executor.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						public void run() {
							// If the view was given another URL in the meantime, its tag differs
							// and this older bitmap is dropped.
							if (url.equals(imageView.getTag()))
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// Failures are only logged, and the view keeps whatever image it had.
					P.systemOut("图片加载失败 " + url);
				}
			}
		});
	}
}
