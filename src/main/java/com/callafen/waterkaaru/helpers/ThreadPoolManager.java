package com.callafen.waterkaaru.helpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two shared pools, made on first use. The general pool runs the overlay tasks and async queries;
 * the express pool runs the short sync queries those tasks wait on. They must stay separate: a
 * task waiting on a query in its own pool could wait until its timeout.
 */
public class ThreadPoolManager {

    // Zoveel threads als processoren, minstens twee
    private static final int AANTAL_THREADS = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static ExecutorService executorService;
    private static ExecutorService expressExecutor;

    /**
     * A pool closed by shutdown() is made again on the next call.
     */
    public static synchronized ExecutorService getExecutorService() {
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(AANTAL_THREADS);
        }
        return executorService;
    }

    /**
     * As many threads as the general pool, so every waiting task has a thread for its query.
     */
    public static synchronized ExecutorService getExpressExecutor() {
        if (expressExecutor == null || expressExecutor.isShutdown()) {
            expressExecutor = Executors.newFixedThreadPool(AANTAL_THREADS);
        }
        return expressExecutor;
    }

    /**
     * Closes only pools that exist; queued tasks still run.
     */
    public static synchronized void shutdown() {
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        if (expressExecutor != null) {
            expressExecutor.shutdown();
            expressExecutor = null;
        }
    }
}
