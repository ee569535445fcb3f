/*
 * Creates non-daemon threads named from a prefix, a pool number and a per-factory thread counter,
 * with a priority chosen from the constructor argument. For example, if the first factory made in
 * the process gets the name "io", it names its threads "io1-thread-1", "io1-thread-2", and the
 * next factory it builds with "io" starts at "io2-thread-1".
 */
package com.quamenia.ad;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    /**
     * Static, so every factory in the process takes a distinct pool number.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final String namePrefix;
    private final int priority;

    public PriorityThreadFactory(int priority, String threadName) {
        this.priority = priority;
        SecurityManager securityManager = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, otherwise the creating
        // thread's group.
        threadGroup = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // A null or empty name falls back to the built-in default prefix.
        if (TextUtils.isEmpty(threadName)){
            threadName = "BeiZi-adsdk-background-";
            namePrefix = threadName + poolNumber.getAndIncrement() + "-thread-";
        } else {
            namePrefix = threadName + poolNumber.getAndIncrement() + "-thread-";
        }
    }

    @Override
    public Thread newThread(Runnable alarmRunnable) {
        // A stack size of 0 tells the Thread constructor to ignore the value and use the default
        // stack size.
        Thread alarmThread = new Thread(threadGroup, alarmRunnable,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // New threads inherit daemon status from the creating thread, so they are forced back to
        // non-daemon.
        if (alarmThread.isDaemon()) {
            alarmThread.setDaemon(false);
        }

        // priority 1 requests the lowest thread priority; otherwise non-normal threads are lowered to 3
        if (priority == 1) {
            alarmThread.setPriority(1);
        } else if (alarmThread.getPriority() != Thread.NORM_PRIORITY) {
            alarmThread.setPriority(3);
        } else {
            alarmThread.setPriority(Thread.NORM_PRIORITY);
        }

        return alarmThread;
    }
}
