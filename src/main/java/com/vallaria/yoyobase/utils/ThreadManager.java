package com.vallaria.yoyobase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's shared background executor, reached as {@code getExecutorService()} or
 * {@code executorService}. Threads are added as tasks need them (some poll for a long time).
 */
public final class ThreadManager {

    private static final AtomicInteger COUNT = new AtomicInteger();

    public static final ExecutorService executorService = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "yoyo-pool-" + COUNT.incrementAndGet());
        }
    });

    public static ExecutorService getExecutorService() {
        return executorService;
    }
}
