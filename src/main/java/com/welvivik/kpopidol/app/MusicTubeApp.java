package com.welvivik.kpopidol.app;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the parts of the app that have none of their own, such as
 * the bookmarks database.
 */
public class MusicTubeApp extends Application {

	/**
	 * Null until onCreate has run, so getStr called earlier throws NullPointerException.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context, not an activity, so holding it statically keeps no screen
		// alive.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static String getStr(int resId) {
		return context.getString(resId);
	}
}
