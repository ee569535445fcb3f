/*
 * Runs Runner jobs on one shared cached thread pool, wrapping each job in a RunnerWrapper that
 * also holds this scheduler.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务调度中心
 */
public class TaskScheduler {
    /**
     * The cached pool makes threads on demand and reuses idle ones, and the factory below gives
     * each one a number.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory());// 线程池调度

    static {
        Executors.newSingleThreadExecutor();
    }

    public TaskScheduler() {
        new HashMap<>();
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadNumber = new AtomicInteger();

        @Override
        public Thread newThread(Runnable command) {
            // Numbers start at 1 and rise by one for every thread the pool creates, counted
            // atomically across threads.
            int number = threadNumber.incrementAndGet();
            return new Thread(command, "" + number);
        }
    }

    public static class Holder {
        public static TaskScheduler DEF = new TaskScheduler();
    }


    public void execute(Runner runner) {
        if (executor != null) {
            // Returns at once, and the runner runs later on a pool thread.
            executor.execute(new RunnerWrapper(this, runner));
        }
    }

}
