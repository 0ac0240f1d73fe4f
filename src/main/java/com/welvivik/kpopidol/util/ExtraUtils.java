package com.welvivik.kpopidol.util;

import android.content.res.Resources;

public class ExtraUtils {

	/**
	 * Converts density-independent pixels to pixels for the current screen density.
	 */
	public static int dpToPx(float dp) {
		// Uses the system display metrics; for example, 8 dp at density 2.75 gives 22 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
