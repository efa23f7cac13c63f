/*
 * Parses a play-address response shaped as head {statuscode, message} and body {video_address}.
 * The message and address are kept for the caller to read after decodeVido returns.
 */
package com.example.dezhiwkc.jsonfor;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析视频播放地址响应
 *
 */
public class JsonForVideoPlayer {

	private String mMessage = "";// 响应信息
	private String video_address = "";// 视频地址

	/**
	 * 解析响应，statuscode为100时读取body.video_address并返回true
	 */
	public boolean decodeVido(String jsonStr) {
		boolean status = false;
		// Empty or null input returns false and leaves both fields as they were.
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject headJsonObj = jsonObject.getJSONObject("head");
				String statusCode = headJsonObj.getString("statuscode");
				// Read before the status check, so the message is kept on failure codes too.
				mMessage = headJsonObj.getString("message");

				// Only "100" counts as success; any other code returns false, with the message
				// already set.
				if (statusCode.equals("100")) {
					video_address = jsonObject.getJSONObject("body").getString("video_address");
					status = true;
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing key returns false; any value read before the error
				// stays set.
				e.printStackTrace();
			}
		}
		return status;
	}

	public String getVideo_address() {
		return video_address;
	}

	public String getmMessage() {
		return mMessage;
	}

}
