package com.welvivik.kpopidol.businnessobjects.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvivik.kpopidol.app.MusicTubeApp;

import java.io.File;

/**
 * {@link SQLiteOpenHelper} that also exposes the database file location.
 *
 */
public abstract class SQLiteOpenHelperEx extends SQLiteOpenHelper {

	public SQLiteOpenHelperEx(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Return database path
	 * @return	path of the database file.
	 */
	public String getDatabasePath(){
		// Resolved through the app-wide context, not the one given to the constructor. The path is
		// returned whether or not the file exists yet.
		return MusicTubeApp.getContext().getDatabasePath(getDatabaseName()).getPath();
	}
	
	/**
	 * Return database folder.
	 * @return File object of the folder holding the database file.
	 */
	public File getDatabaseDirectory(){
		return MusicTubeApp.getContext().getDatabasePath(getDatabaseName()).getParentFile();
	}
	
	/**
	 * Clear open database.
	 */
	protected abstract void clearDatabaseInstance();
	
}
