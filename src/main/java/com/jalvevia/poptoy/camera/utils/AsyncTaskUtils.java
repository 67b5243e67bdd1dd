/*
 * Starts AsyncTasks in parallel instead of on the serial executor that plain execute() uses.
 */
package com.jalvevia.poptoy.camera.utils;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    /**
     * Runs the task on the thread pool, so it does not wait behind other tasks.
     */
    public static void executeTask(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
