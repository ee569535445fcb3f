/*
 * Singleton that hands out five shared executors created by ThreadPoolFactory. The executors live
 * in static volatile fields, so every caller gets the same ones. The first, third and fourth are
 * built eagerly by initPools, which can be called directly or runs from the private constructor on
 * the first getInstance. The second and the scheduled executor are built lazily on first request.
 * Each getter returns the stored executor, creating it first if its field is still null.
 */
package com.quamenia.ad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 线程池管理类
 */

public class ThreadPoolManager {
    private static volatile ThreadPoolExecutor firstPool = null;
    private static volatile ThreadPoolExecutor secondPool = null;
    private static volatile ThreadPoolExecutor thirdPool = null;
    private static volatile ThreadPoolExecutor fourthPool = null;
    private static volatile ScheduledThreadPoolExecutor scheduledPool = null;
    /**
     * Set only after the three eager pools are assigned, so a true value means initPools has
     * completed.
     */
    private static final AtomicBoolean isInited = new AtomicBoolean();

    /**
     * 线程池管理类单例对象
     */
    private static volatile ThreadPoolManager instance = null;

    /**
     * 私有构造函数
     */
    private ThreadPoolManager() {
        // Skips the work when initPools was already called directly.
        if (!isInited.get()) {
            initPools();
        }
    }

    /**
     * 初始化第一、三、四个线程池
     */
    public static synchronized void initPools() {
        // The method is synchronized on the class, so this check under the lock stops two callers
        // from building the pools twice.
        if (isInited.get()) {
            return;
        }
        firstPool = ThreadPoolFactory.newFirstPool();
        thirdPool = ThreadPoolFactory.newThirdPool();
        fourthPool = ThreadPoolFactory.newFourthPool();
        isInited.set(true);
    }

    /**
     * 获取单例对象
     */
    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock prevents a second construction.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取第一个线程池
     */
    public ExecutorService getFirstPool() {
        // Creates the pool only when the field is null; once getInstance has run, initPools has
        // already set it.
        if (firstPool == null) {
            firstPool = ThreadPoolFactory.newFirstPool();
        }
        return firstPool;
    }

    /**
     * 获取第二个线程池
     */
    public synchronized ExecutorService getSecondPool() {
        // Built on first request; the synchronized getter makes concurrent first calls share one
        // pool.
        if (secondPool == null) {
            secondPool = ThreadPoolFactory.newSecondPool();
        }
        return secondPool;
    }

    /**
     * 获取第三个线程池
     */
    public ExecutorService getThirdPool() {
        if (thirdPool == null) {
            thirdPool = ThreadPoolFactory.newThirdPool();
        }
        return thirdPool;
    }

    /**
     * 获取第四个线程池
     */
    public ExecutorService getFourthPool() {
        if (fourthPool == null) {
            fourthPool = ThreadPoolFactory.newFourthPool();
        }
        return fourthPool;
    }

    /**
     * 获取第五个线程池
     */
    public synchronized ScheduledThreadPoolExecutor getScheduledPool() {
        // Same lazy pattern as the second pool, applied to the scheduled executor.
        if (scheduledPool == null) {
            scheduledPool = ThreadPoolFactory.newScheduledPool();
        }
        return scheduledPool;
    }
}
