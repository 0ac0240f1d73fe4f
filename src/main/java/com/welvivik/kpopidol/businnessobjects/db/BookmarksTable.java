/*
 * Builds the SQLite CREATE TABLE statement for the bookmarks table from its column-name constants,
 * so the schema and the names used elsewhere come from one place.
 */
package com.welvivik.kpopidol.businnessobjects.db;

public class BookmarksTable {
	
	public static final String TABLE_NAME = "Bookmarks";
	
	public static final String COL_SONG_ID = "id";
	public static final String COL_SONG_NAME = "name";
	public static final String COL_SONG_CATEGORY = "category";
	public static final String COL_SONG_ADDRESS = "address";
	public static final String COL_SONG_PLAY_DURATION = "play_duration";
	
	/**
	 * Return SQL statement used to create table.
	 */
	public static String getCreateStatement(){
		StringBuilder builder = new StringBuilder();
		
		builder.append("CREATE ");
		builder.append("TABLE ");
		builder.append(TABLE_NAME).append(" ");
		builder.append("(");
		// The id column is an autoincrementing integer key and the other four columns are non-null
		// text; the last column has no trailing comma, since one before the closing parenthesis
		// would be a syntax error.
		builder.append(COL_SONG_ID).append(" integer PRIMARY KEY autoincrement, ");
		builder.append(COL_SONG_NAME).append(" text not null, ");
		builder.append(COL_SONG_CATEGORY).append(" text not null, ");
		builder.append(COL_SONG_ADDRESS).append(" text not null, ");
		builder.append(COL_SONG_PLAY_DURATION).append(" text not null ");
		builder.append(" ");
		builder.append(")");
		
		return builder.toString();
	}
}
