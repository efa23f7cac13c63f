/*
 * Sends a map of parameters as a URL-encoded form POST to the "api" path under
 * Global.PLAY_VIDEO_ADDRESS_HEAD and reads the reply body as UTF-8 text. Each call runs on its own
 * thread. The outcome is posted back to the main looper: onSuccess receives the reply, and
 * onFailed receives the code that Err.codeOf derives from whatever was thrown.
 */
package com.example.dezhiwkc.net;

import android.os.Handler;
import android.os.Looper;

import com.example.dezhiwkc.entity.Global;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the signed parameters to the course server on a background thread and calls back on the
 * main thread.
 */
public class PostManager {

	public interface ICallBack {
		void onFailed(Integer err_num);

		void onSuccess(String responseJson);
	}

	/**
	 * Bound to the main looper, so both callbacks run on the UI thread whichever thread called
	 * doInBackground.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void doInBackground(final Map<String, Object> map, final ICallBack callBack) {
		// Each call starts a fresh thread, so two concurrent requests may finish in either order.
		new Thread() {
			@Override
			public void run() {
				try {
					final String reply = post(map);
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(reply);
						}
					});
				} catch (final Exception e) {
					// Every failure (encoding, I/O, timeout or non-200 status) ends here, and the
					// callback gets a code rather than the exception.
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailed(Err.codeOf(e));
						}
					});
				}
			}
		}.start();
	}

	private String post(Map<String, Object> map) throws Exception {
		StringBuilder form = new StringBuilder();
		// Entries are joined in the map's iteration order, and both key and value are encoded, so
		// {a=1, b="x y"} gives "a=1&b=x+y".
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		// The address is read on every call, so changing Global.PLAY_VIDEO_ADDRESS_HEAD redirects
		// later requests.
		HttpURLConnection conn = (HttpURLConnection) new URL(Global.PLAY_VIDEO_ADDRESS_HEAD + "api").openConnection();
		// Exceeding the 10 s connect or 20 s read limit throws SocketTimeoutException, which Err
		// reports as TIMEOUT.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// Any status other than 200 aborts before the body is read, so a 404 reaches onFailed as
		// 404.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new Err.HttpException(conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
