/*
 * Holds the state of one video's download and provides static helpers for the download work. These
 * helpers read the segment names from a remote playlist, save the playlist and each segment into
 * the folder of the local playlist path, and broadcast progress. downloadVideo stores the
 * DownloadInfo and starts a DownloadTask with this object. The volatile fields are exposed through
 * static accessors, and setting state to 3 makes later downloadSegment calls return -1. Progress
 * goes out as ACTION_DOWNLOAD broadcasts carrying videoid, state and a whole percentage.
 */
package com.example.dezhiwkc.downloader;

import android.content.Context;
import android.content.Intent;

import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadTask;

/**
 * Downloads one HLS video into the folder of its local playlist path. The fields are read and
 * written by the DownloadTask thread through the static accessors.
 */
public class VideoDownLoader {

	public static final String ACTION_DOWNLOAD = "com.example.dezhiwkc.DOWNLOAD";

	private final Context context;
	private final Dao dbService;
	/**
	 * volatile, so a state set from one thread, such as pause (3), is seen by another thread on
	 * its next read.
	 */
	private volatile int state = 1;// 1:等待 2:正在下载 3:暂停 4:下载完毕
	private volatile List<String> segmentList;
	private volatile int totalCount;
	private volatile String videoId;
	private volatile int currentNum;
	private volatile DownloadInfo info;

	public VideoDownLoader(Context context) {
		this.context = context;
		this.dbService = new Dao(context);
	}

	public void downloadVideo(DownloadInfo info) {
		// info is stored before the thread starts, because downloadSegment reads the local path
		// and the playlist address from it.
		this.info = info;
		new DownloadTask(this, info).start();
	}

	/** 读取m3u8, returns the segment entries (lines that are not empty and not tags) */
	public static List<String> getM3U8DataTS(String url) throws Exception {
		List<String> list = new ArrayList<String>();
		HttpURLConnection conn = open(url);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Lines are trimmed; empty lines and lines starting with # are skipped. For the
				// lines "#EXTM3U", "seg0.ts" and "" only "seg0.ts" is kept, exactly as written.
				if (line.length() > 0 && !line.startsWith("#"))
					list.add(line);
			}
			reader.close();
		} finally {
			conn.disconnect();
		}
		return list;
	}

	/**
	 * 下载一个片段 into the playlist's folder under name; the first one also saves the playlist.
	 * Returns i, -1 when stopped, -2 on failure.
	 */
	public static int downloadSegment(VideoDownLoader d, String absoluteURL, String name, int i) {
		// The pause check runs once per call, so a segment that is already being saved still
		// finishes.
		if (d.state == 3)
			return -1;
		try {
			File playlist = new File(d.info.getPath());
			// Segment 0 also fetches the playlist from the server address plus hls_str and writes
			// it to the local path.
			if (i == 0)
				save(Global.PLAY_VIDEO_ADDRESS_HEAD + d.info.getHls_str(), playlist);
			// Segments are written beside the saved playlist, so a playlist whose entries are bare
			// names finds them in the same folder.
			save(absoluteURL, new File(playlist.getParentFile(), name));
			return i;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in creating the folder, connecting or writing, returns -2.
			return -2;
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect and 20 s between reads; a stalled server makes the read throw, and save
		// passes that up.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	/** Fetches url into file, creating its folder. */
	private static void save(String url, File file) throws Exception {
		File dir = file.getParentFile();
		// A missing folder is created, and a failed mkdirs throws before any connection opens.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs())
			throw new Exception("cannot create " + dir);
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				// Copies in 8 KB chunks; FileOutputStream overwrites an existing file with the
				// same name from the start.
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** 进度百分比, a whole number */
	public String getPgr(int current, int total) {
		// A zero total returns "0" instead of dividing by zero.
		if (total == 0)
			return "0";
		// Multiplying as a long keeps large counts from overflowing, and the division truncates: 7
		// of 9 gives 700 / 9 = 77, so "77".
		return (int) (current * 100L / total) + "";
	}

	public void sendBroadcastForUi() {
		// State 4 always reports "100", whatever the counts.
		send(videoId, state + "", state == 4 ? "100" : getPgr(currentNum, totalCount));
	}

	public void sendBroadcastForUiWAIT(String videoId) {
		// Reports the given videoId with state "3", but the progress comes from this object's
		// counts.
		send(videoId, "3", getPgr(currentNum, totalCount));
	}

	private void send(String videoId, String state, String pgr) {
		Intent intent = new Intent(ACTION_DOWNLOAD);
		intent.putExtra("videoid", videoId);
		intent.putExtra("state", state);
		intent.putExtra("pgr", pgr);
		// Sent as a plain broadcast, so any receiver registered for ACTION_DOWNLOAD gets all three
		// extras as strings.
		context.sendBroadcast(intent);
	}

	public static int getState(VideoDownLoader d) {
		return d.state;
	}

	public static void setState(VideoDownLoader d, int state) {
		d.state = state;
	}

	public static List<String> getSegmentList(VideoDownLoader d) {
		return d.segmentList;
	}

	public static void setSegmentList(VideoDownLoader d, List<String> segmentList) {
		d.segmentList = segmentList;
	}

	public static int getTotalCount(VideoDownLoader d) {
		return d.totalCount;
	}

	public static void setTotalCount(VideoDownLoader d, int totalCount) {
		d.totalCount = totalCount;
	}

	public static String getVideoId(VideoDownLoader d) {
		return d.videoId;
	}

	public static void setVideoId(VideoDownLoader d, String videoId) {
		d.videoId = videoId;
	}

	public static int getCurrentNum(VideoDownLoader d) {
		return d.currentNum;
	}

	public static void setCurrentNum(VideoDownLoader d, int currentNum) {
		d.currentNum = currentNum;
	}

	public static Dao getDbService(VideoDownLoader d) {
		return d.dbService;
	}
}
