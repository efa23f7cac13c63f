/*
 * Static helpers used across the app: request signing, string preferences, device and manifest
 * lookups, a blocking confirmation dialog, and the membership period check.
 */
package com.example.dezhiwkc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 工具类
 */
public class MyUtil {

	/** 签名密钥，服务器用同一个 */
	private static final String KEY = "dezhiwkc";

	/**
	 * Keeps the sorted parameters and adds "sign": the MD5 of "k1=v1&k2=v2..." in key order
	 * followed by the key.
	 */
	public static HashMap<String, Object> addSigned(TreeMap<String, String> treeMap) {
		// Values are appended raw, not URL-encoded, so {a=2, b=1} produces "a=2&b=1" before the
		// key is appended.
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : treeMap.entrySet()) {
			if (text.length() > 0)
				text.append('&');
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		// Copies every parameter, so the result is the original parameters plus "sign".
		HashMap<String, Object> map = new HashMap<String, Object>(treeMap);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(
					(text + KEY).getBytes("UTF-8"));
			// BigInteger drops leading zero bytes, so %032x pads the digest back to exactly 32 hex
			// digits.
			map.put("sign", String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			// If hashing fails, the map is still returned, with no "sign" entry.
			e.printStackTrace();
		}
		return map;
	}

	/** 读取保存的字符串，未保存时为"" */
	public static String getPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void setPreference(Context context, String key, String value) {
		// commit() writes synchronously, so a getPreference right after sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		// A null address from the system is turned into "".
		return mac == null ? "" : mac;
	}

	/** 渠道编码，清单中的 CHANNEL */
	public static String getChannelCode(Context context) {
		// If the manifest has no meta-data block, the resulting exception yields "". If the block
		// exists but has no CHANNEL entry, getString returns null.
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
		} catch (Exception e) {
			return "";
		}
	}

	/** 提示框，确定后向 handler 发送 365 */
	public static void showMyAlertDialog(Context context, String message, final Handler handler) {
		// Not cancelable, so only the 确定 button closes the dialog, and the message is sent only
		// after the user presses it.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(365);
					}
				}).show();
	}

	/** 会员学段（逗号分隔）中有该学段时才可以 */
	public static boolean CanIPlay(String memberperiod, String period) {
		// Matches whole comma-separated entries: "1022,1023" allows "1022", but "10221" does not,
		// and an empty memberperiod allows no non-empty period.
		return Arrays.asList(memberperiod.split(",")).contains(period);
	}
}
