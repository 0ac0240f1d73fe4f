package com.welvivik.kpopidol.businnessobjects.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welvivik.kpopidol.app.MusicTubeApp;
import com.welvivik.kpopidol.data.SingleData;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarked songs, kept in the Bookmarks table. A song is told apart by its address (its video
 * id), because a song that came through a Parcel has no id.
 */
public class BookmarksDb extends SQLiteOpenHelperEx {

	private static final String DATABASE_NAME = "bookmarks.db";
	/**
	 * Raising this runs onUpgrade, which does nothing, so the existing table would be kept
	 * unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	private static BookmarksDb bookmarksDb = null;

	/** Set on every change, so a screen that was not listening can tell it must reload. */
	private boolean hasUpdated = false;
	private BookmarksDbListener listener;

	private BookmarksDb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Shares the class lock with clearDatabaseInstance, so getting and clearing the instance never
	 * interleave.
	 */
	public static synchronized BookmarksDb getBookmarksDb() {
		if (bookmarksDb == null)
			bookmarksDb = new BookmarksDb(MusicTubeApp.getContext());
		return bookmarksDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(BookmarksTable.getCreateStatement());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void clearDatabaseInstance() {
		synchronized (BookmarksDb.class) {
			close();
			// The next getBookmarksDb makes a new helper; the listener and hasUpdated flag set on
			// this one are not carried over.
			bookmarksDb = null;
		}
	}

	public void setBookmarksDbListener(BookmarksDbListener listener) {
		// Only one listener is kept. Setting another replaces it, and null stops notifications.
		this.listener = listener;
	}

	/**
	 * Stores the song; returns false when it could not be stored, for example when a field is
	 * missing.
	 */
	public boolean add(SingleData video) {
		ContentValues values = new ContentValues();
		values.put(BookmarksTable.COL_SONG_NAME, video.getName());
		values.put(BookmarksTable.COL_SONG_CATEGORY, video.getCategory());
		values.put(BookmarksTable.COL_SONG_ADDRESS, video.getAddress());
		values.put(BookmarksTable.COL_SONG_PLAY_DURATION, video.getPlaytime());
		// Nothing checks for duplicates, so adding a song twice stores two rows. insert returns -1
		// when the row is refused, as with a null category in the tests.
		boolean added = getWritableDatabase().insert(BookmarksTable.TABLE_NAME, null, values) != -1;
		if (added)
			onUpdated();
		return added;
	}

	/**
	 * Deletes every stored row of the song; returns false when there was none.
	 */
	public boolean remove(SingleData video) {
		boolean removed = getWritableDatabase().delete(BookmarksTable.TABLE_NAME,
				BookmarksTable.COL_SONG_ADDRESS + " = ?", new String[]{video.getAddress()}) > 0;
		if (removed)
			onUpdated();
		return removed;
	}

	public boolean isBookmarked(SingleData video) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), BookmarksTable.TABLE_NAME,
				BookmarksTable.COL_SONG_ADDRESS + " = ?", new String[]{video.getAddress()}) > 0;
	}

	public int getTotalBookmarks() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), BookmarksTable.TABLE_NAME);
	}

	/**
	 * The stored songs, in the order they were bookmarked.
	 */
	public List<SingleData> getBookmarkedVideos() {
		List<SingleData> videos = new ArrayList<>();
		// Ordering by the id column gives bookmark order only because each insert gets a larger
		// id.
		Cursor cursor = getReadableDatabase().query(BookmarksTable.TABLE_NAME, null, null, null, null, null,
				BookmarksTable.COL_SONG_ID);
		try {
			while (cursor.moveToNext()) {
				videos.add(new SingleData(
						cursor.getString(cursor.getColumnIndexOrThrow(BookmarksTable.COL_SONG_ID)),
						cursor.getString(cursor.getColumnIndexOrThrow(BookmarksTable.COL_SONG_NAME)),
						cursor.getString(cursor.getColumnIndexOrThrow(BookmarksTable.COL_SONG_ADDRESS)),
						cursor.getString(cursor.getColumnIndexOrThrow(BookmarksTable.COL_SONG_CATEGORY)),
						cursor.getString(cursor.getColumnIndexOrThrow(BookmarksTable.COL_SONG_PLAY_DURATION))));
			}
		} finally {
			// Closed even when getColumnIndexOrThrow throws on a missing column.
			cursor.close();
		}
		return videos;
	}

	public boolean isHasUpdated() {
		return hasUpdated;
	}

	/**
	 * The database only ever sets the flag; clearing it is up to callers.
	 */
	public void setHasUpdated(boolean hasUpdated) {
		this.hasUpdated = hasUpdated;
	}

	private void onUpdated() {
		hasUpdated = true;
		// The listener runs on whichever thread made the change.
		if (listener != null)
			listener.onBookmarksDbUpdated();
	}

	/**
	 * Told after each change of the stored bookmarks.
	 */
	public interface BookmarksDbListener {
		void onBookmarksDbUpdated();
	}
}
