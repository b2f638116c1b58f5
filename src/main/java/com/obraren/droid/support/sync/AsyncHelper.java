/*
 * Runs any AsyncTask on the shared thread pool, so tasks may run in parallel.
 */
package com.obraren.droid.support.sync;

import android.os.AsyncTask;

public class AsyncHelper {
    public static void start(AsyncTask asyncTask) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
