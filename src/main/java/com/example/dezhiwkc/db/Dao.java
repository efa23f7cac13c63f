/*
 * Wraps a local SQLite database with two tables. In collections a video can appear in more than
 * one row; in downloads, videoid is the key, so each video has at most one row. Check methods
 * report whether a video is in either table, insert methods add rows, and the save methods update
 * one column or a whole download row matched by videoid. The tables are created when the database
 * is first opened through the shared helper.
 */
package com.example.dezhiwkc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.dezhiwkc.entity.DownloadInfo;

/**
 * 本地数据库: 收藏 (collections) 和下载 (downloads), one row per video in downloads.
 */
public class Dao {

	private static final String DB_NAME = "dezhiwkc.db";
	private static final String COLLECTIONS = "collections";
	private static final String DOWNLOADS = "downloads";

	/**
	 * The helper keeps the database open after the first getWritableDatabase or
	 * getReadableDatabase call, so later calls reuse it.
	 */
	private final DbHelper helper;

	public Dao(Context context) {
		helper = new DbHelper(context);
	}

	/** true when the video is not collected yet */
	public boolean isCollectionHas(String videoid) {
		// The sense is inverted: true means no collection row has this videoid.
		return !exists("SELECT 1 FROM " + COLLECTIONS + " WHERE videoid=?", new String[] { videoid });
	}

	public void insertCollection(String videoid, String period, String subject, String videoname,
			String teachername, String type, String time, String spare1, String spare2,
			String spare3, String spare4, String spare5) {
		ContentValues values = new ContentValues();
		values.put("videoid", videoid);
		values.put("period", period);
		values.put("subject", subject);
		values.put("videoname", videoname);
		values.put("teachername", teachername);
		values.put("type", type);
		values.put("time", time);
		values.put("spare1", spare1);
		values.put("spare2", spare2);
		values.put("spare3", spare3);
		values.put("spare4", spare4);
		values.put("spare5", spare5);
		// Collections has no key, so every call adds a row, even for a video that is already
		// there.
		helper.getWritableDatabase().insert(COLLECTIONS, null, values);
	}

	/** false when a finished download (state "4") of the video exists */
	public boolean isDownloadListHas(String videoid) {
		// Also inverted: this returns false only when the video's row has state "4". A row in
		// state "1", "2" or "3", or no row at all, gives true.
		return !exists("SELECT 1 FROM " + DOWNLOADS + " WHERE videoid=? AND state=?",
				new String[] { videoid, "4" });
	}

	/** Inserts the row, replacing an older one of the same video. */
	public void insertInfos(DownloadInfo info) {
		// replace deletes any row with the same videoid primary key and then inserts, so every
		// column takes its value from info.
		helper.getWritableDatabase().replace(DOWNLOADS, null, toValues(info));
	}

	public int getAllDownNum() {
		// Counts every download row, finished or not.
		return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DOWNLOADS);
	}

	/** Updates the video's row with every value of info. */
	public void saveInfos(DownloadInfo info) {
		// Only an existing row changes; if no row has this videoid, nothing is written.
		helper.getWritableDatabase().update(DOWNLOADS, toValues(info), "videoid=?",
				new String[] { info.getVideoid() });
	}

	public void saveCurrentNum(String value, String videoid) {
		save("currentnum", value, videoid);
	}

	public void saveState(String value, String videoid) {
		save("state", value, videoid);
	}

	public void savePgr(String value, String videoid) {
		save("pgr", value, videoid);
	}

	/**
	 * Shared by the three single-column savers. The column name comes only from those callers, and
	 * the value is stored as given.
	 */
	private void save(String column, String value, String videoid) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		helper.getWritableDatabase().update(DOWNLOADS, values, "videoid=?", new String[] { videoid });
	}

	private boolean exists(String sql, String[] args) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			// moveToFirst is true only when the query returns at least one row, and the finally
			// block closes the cursor even if it throws.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Maps every DownloadInfo field to the column of the same name. Both replace and update use
	 * this map, so a new downloads column must be added here as well.
	 */
	private static ContentValues toValues(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("videoid", info.getVideoid());
		values.put("path", info.getPath());
		values.put("period", info.getPeriod());
		values.put("subject", info.getSubject());
		values.put("teachername", info.getTeachername());
		values.put("videoname", info.getVideoname());
		values.put("state", info.getState());
		values.put("totalcount", info.getTotalCount());
		values.put("currentnum", info.getCurrentNum());
		values.put("pgr", info.getPgr());
		values.put("time", info.getTime());
		values.put("spare1", info.getSpare1());
		values.put("spare2", info.getSpare2());
		values.put("spare3", info.getSpare3());
		values.put("hls_str", info.getHls_str());
		return values;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			// Schema version 1. onUpgrade does nothing, so raising the version alone leaves the
			// existing tables unchanged.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + COLLECTIONS + " (videoid TEXT, period TEXT, subject TEXT,"
					+ " videoname TEXT, teachername TEXT, type TEXT, time TEXT, spare1 TEXT,"
					+ " spare2 TEXT, spare3 TEXT, spare4 TEXT, spare5 TEXT)");
			// videoid as primary key is what lets insertInfos replace an older row instead of
			// adding a second one.
			db.execSQL("CREATE TABLE " + DOWNLOADS + " (videoid TEXT PRIMARY KEY, path TEXT,"
					+ " period TEXT, subject TEXT, teachername TEXT, videoname TEXT, state TEXT,"
					+ " totalcount TEXT, currentnum TEXT, pgr TEXT, time TEXT, spare1 TEXT,"
					+ " spare2 TEXT, spare3 TEXT, hls_str TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
