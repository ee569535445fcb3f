// Stand-in for the ad SDK's thread-pool factory (kept under the app's renamed SDK name): plain JDK pools.
package com.quamenia.ad;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolFactory {

    public static ThreadPoolExecutor newFirstPool() {
        return newPool();
    }

    public static ThreadPoolExecutor newSecondPool() {
        return newPool();
    }

    public static ThreadPoolExecutor newThirdPool() {
        return newPool();
    }

    public static ThreadPoolExecutor newFourthPool() {
        return newPool();
    }

    public static ScheduledThreadPoolExecutor newScheduledPool() {
        return new ScheduledThreadPoolExecutor(1);
    }

    private static ThreadPoolExecutor newPool() {
        return (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }
}
