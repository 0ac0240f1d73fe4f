package com.welvivik.kpopidol.businnessobjects;

import android.os.AsyncTask;

/**
 * An AsyncTask that can run on the thread pool, beside other tasks, instead of waiting its turn on
 * the serial executor.
 */
public abstract class AsyncTaskParallel<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> executeInParallel(Params... params) {
		// Tasks on THREAD_POOL_EXECUTOR run at the same time, so tasks started this way must not
		// depend on running one after another.
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}
}
