package com.example.dezhiwkc.entity;

import com.example.dezhiwkc.downloader.VideoDownLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量与当前会话
 */
public class Global {

	/**
	 * The course server's address, a setting of the app: requests go to its "api", and the
	 * relative video addresses it returns are played and downloaded from under it.
	 */
	public static String PLAY_VIDEO_ADDRESS_HEAD = "http://127.0.0.1:8765/";

	/** 引导页第一页的图片地址 */
	public static String GUIDE_IMAGE_ADDRESS = "http://dl.brightlearn.example/api/apk/guide_one.jpg";

	public static final String METHOD_SUBJECT = "getsubject";// 学科
	public static final String METHOD_KNOWLEDGE = "getknowledge";// 知识点
	public static final String METHOD_COURSE = "getcourse";// 课程列表
	public static final String METHOD_PACKS = "getpacks";// 课程包
	public static final String METHOD_GETPLAYURL = "getplayurl";// 播放地址

	public static String UserID = "";
	public static String PHPSESSID = "";

	public static String VIDEOID = "";
	public static String VIDEONAME = "";

	/** 正在下载和已下载的视频总数上限 */
	public static int DOWNLOADNUM = 20;
	public static Map<String, VideoDownLoader> downloaders = new HashMap<String, VideoDownLoader>();
}
