package com.brabenia.dianjing.thread;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide executor. The holder class creates it on the first getInstance call, which class
 * loading makes thread-safe.
 */
public class ThreadPoolManager {

    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private static int NUM_OF_CORES = Runtime.getRuntime().availableProcessors();
    private ExecutorService mExecutorService;

    /**
     * Core and maximum size both equal the CPU count and the queue is unbounded, so the pool never
     * exceeds NUM_OF_CORES threads and extra tasks wait in the queue.
     */
    private ThreadPoolManager() {
        BlockingDeque<Runnable> mBlockingDeque = new LinkedBlockingDeque<>();
        // TimeUnit the time unit for the {@code keepAliveTime} argument
        // mBlockingDeque the queue to use for holding tasks before they are
        //                  executed.  This queue will hold only the {@code Runnable}
        //                  tasks submitted by the {@code execute} method.
        mExecutorService = new ThreadPoolExecutor(NUM_OF_CORES, NUM_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mBlockingDeque);
    }

    private static final class Holder{
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance(){
        return Holder.INSTANCE;
    }

    public ExecutorService getExecutorService(){
        return mExecutorService;
    }

}
