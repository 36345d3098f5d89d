/*
 * Opens the app database and creates the livevod table on first use. The table is keyed by vodId
 * and holds a status and a local path. queryByVodId reads a row into a LiveVod bean, and
 * UpdateVodId writes a bean's status and path back to the row for a given id. Both go through one
 * SQLiteOpenHelper, which opens the database lazily and keeps the open connection.
 */
package com.solvito.tiku.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvito.tiku.json.LiveVod;

/**
 * The app's database. Table livevod keeps a row for each recording the user downloads.
 */
public class DatabaseUtil {

	private static final String DB_NAME = "wantiku.db";
	/**
	 * The version is 1 and onUpgrade is empty, so raising the version by itself leaves the
	 * existing table unchanged.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE_LIVE_VOD = "livevod";

	private final SQLiteOpenHelper helper;

	public DatabaseUtil(Context context) {
		// Constructing the helper does not open the file. onCreate runs on the first
		// getReadableDatabase or getWritableDatabase call, when the database does not exist yet.
		helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// vodId is the primary key, so each recording has at most one row. The other
				// columns default to an empty string and reject null.
				db.execSQL("CREATE TABLE " + TABLE_LIVE_VOD
						+ " (vodId TEXT PRIMARY KEY, status TEXT NOT NULL DEFAULT '', localPath TEXT NOT NULL DEFAULT '')");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** The row of the recording; a LiveVod with empty fields when there is none. */
	public LiveVod queryByVodId(String vodId) {
		// The bean starts with empty strings, so a missing row returns an empty LiveVod instead of
		// null.
		LiveVod vod = new LiveVod();
		try (Cursor cursor = helper.getReadableDatabase().query(TABLE_LIVE_VOD,
				new String[]{"vodId", "status", "localPath"}, "vodId = ?", new String[]{vodId},
				null, null, null)) {
			// A primary-key match gives at most one row. Column indexes 0 to 2 follow the
			// projection order above.
			if (cursor.moveToFirst()) {
				vod.vodId = cursor.getString(0);
				vod.status = cursor.getString(1);
				vod.localPath = cursor.getString(2);
			}
		}
		return vod;
	}

	/** Writes the bean's status and local path to the recording's row. */
	public void UpdateVodId(LiveVod vod, String vodId) {
		ContentValues values = new ContentValues();
		values.put("status", vod.status);
		values.put("localPath", vod.localPath);
		// The row is chosen by the vodId argument, not vod.vodId. When no row matches, zero rows
		// change and nothing is inserted.
		helper.getWritableDatabase().update(TABLE_LIVE_VOD, values, "vodId = ?", new String[]{vodId});
	}
}
