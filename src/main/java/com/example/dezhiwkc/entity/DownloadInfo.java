/*
 * Carries one download's values as strings, in the same order as the downloads table's columns, so
 * Dao can map it to a row in one step. Identity, path and names are fixed by the constructor.
 * State, totalCount and pgr have setters, so progress can be updated on the object before it is
 * saved.
 */
package com.example.dezhiwkc.entity;

/**
 * 下载记录, one row of the downloads table. Every value is kept as a string.
 */
public class DownloadInfo {

	private String videoid;
	private String path;// 本地m3u8文件路径
	private String period;
	private String subject;
	private String teachername;
	private String videoname;
	/**
	 * The state is kept as text; "4" is the value Dao's finished-download check looks for.
	 */
	private String state;// 1:等待 2:正在下载 3:暂停 4:下载完毕
	/**
	 * Counts and progress are strings as well, so they must be parsed before any arithmetic.
	 */
	private String totalCount;
	private String currentNum;
	private String pgr;// 进度百分比
	private String time;
	private String spare1;
	private String spare2;
	private String spare3;
	private String hls_str;// 服务器上的m3u8地址

	/**
	 * The fifteen arguments follow the table's column order. All are strings, so a swap is not
	 * caught by the compiler.
	 */
	public DownloadInfo(String videoid, String path, String period, String subject,
			String teachername, String videoname, String state, String totalCount,
			String currentNum, String pgr, String time, String spare1, String spare2,
			String spare3, String hls_str) {
		this.videoid = videoid;
		this.path = path;
		this.period = period;
		this.subject = subject;
		this.teachername = teachername;
		this.videoname = videoname;
		this.state = state;
		this.totalCount = totalCount;
		this.currentNum = currentNum;
		this.pgr = pgr;
		this.time = time;
		this.spare1 = spare1;
		this.spare2 = spare2;
		this.spare3 = spare3;
		this.hls_str = hls_str;
	}

	public String getVideoid() {
		return videoid;
	}

	public String getPath() {
		return path;
	}

	public String getPeriod() {
		return period;
	}

	public String getSubject() {
		return subject;
	}

	public String getTeachername() {
		return teachername;
	}

	public String getVideoname() {
		return videoname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getCurrentNum() {
		return currentNum;
	}

	public String getPgr() {
		return pgr;
	}

	public void setPgr(String pgr) {
		this.pgr = pgr;
	}

	public String getTime() {
		return time;
	}

	public String getSpare1() {
		return spare1;
	}

	public String getSpare2() {
		return spare2;
	}

	public String getSpare3() {
		return spare3;
	}

	public String getHls_str() {
		return hls_str;
	}
}
