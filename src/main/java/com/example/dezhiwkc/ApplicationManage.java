/*
 * Keeps the single application object in a static field once the app starts. It also stores "0"
 * for the "sys_wifi" preference whenever that preference reads as empty.
 */
package com.example.dezhiwkc;

import android.app.Application;

import com.example.dezhiwkc.utils.MyUtil;

/**
 * 应用全局状态
 */
public class ApplicationManage extends Application {

	private static ApplicationManage instance;

	/** 是否已分享 */
	public boolean isShared = false;

	public static ApplicationManage getAplicationManageInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set in onCreate, so getAplicationManageInstance returns null before the
		// application has been created.
		instance = this;
		// 默认：非wifi下载前询问
		if (MyUtil.getPreference(this, "sys_wifi").equals(""))
			MyUtil.setPreference(this, "sys_wifi", "0");
	}
}
