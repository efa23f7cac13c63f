/*
 * Maps a failed request to one integer code and that code to a Chinese message: HTTP statuses pass
 * through unchanged, timeouts become TIMEOUT, and anything else becomes CONNECT_FAILED.
 */
package com.example.dezhiwkc.net;

import java.net.SocketTimeoutException;

/**
 * 请求错误码与提示
 */
public class Err {

	public static final int CONNECT_FAILED = -1;// 连接失败
	public static final int TIMEOUT = -2;// 超时

	static class HttpException extends Exception {
		final int code;

		HttpException(int code) {
			this.code = code;
		}
	}

	static Integer codeOf(Exception e) {
		if (e instanceof HttpException)
			return ((HttpException) e).code;
		// Any exception that is neither an HTTP status nor a timeout counts as a failed
		// connection, including a refused socket.
		return e instanceof SocketTimeoutException ? TIMEOUT : CONNECT_FAILED;
	}

	public static String formatError(Integer code) {
		if (code == CONNECT_FAILED)
			return "网络连接失败,请检查网络";
		if (code == TIMEOUT)
			return "网络连接超时,请稍后再试";
		// Any other code is treated as an HTTP status, so 500 gives "服务器错误(500)".
		return "服务器错误(" + code + ")";
	}
}
