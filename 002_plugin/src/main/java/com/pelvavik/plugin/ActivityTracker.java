/*
 * Keeps a most-recent-first stack of live activities and a count of started ones, and forwards
 * every lifecycle event to LifecycleDispatcher.Holder.INSTANCE after updating that state. Create
 * and resume move an activity to the head of the stack, and destroy removes it. A stop that is not
 * a configuration change lowers startedCount, and reaching zero marks the app as in the background
 * until the next resume. Stops during a configuration change lower configChangeCount instead, and
 * the restarts that follow raise it back without touching startedCount, so recreating an activity
 * is not counted twice. Every callback swallows any Throwable.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The first element is the activity most recently created, resumed, or started while in the
     * foreground.
     */
    public final LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * Counts started activities, leaving out restarts that follow a configuration change.
     */
    public int startedCount = 0;

    // Negative while starts caused by configuration changes are still to be skipped
    public int configChangeCount = 0;

    /**
     * Set when startedCount drops to zero or below in onActivityStopped and cleared in
     * onActivityResumed; while it is set, onActivityStarted leaves the stack order alone.
     */
    public boolean inBackground = false;

    /**
     * An activity already in the stack is removed and re-added at the head unless it is already
     * first; one not yet present is added at the head, so each activity appears at most once.
     */
    public final void moveToFront(Activity activity) {
        try {
            if (this.activityStack.contains(activity)) {
                if (!this.activityStack.getFirst().equals(activity)) {
                    this.activityStack.remove(activity);
                    this.activityStack.addFirst(activity);
                }
                return;
            }
            this.activityStack.addFirst(activity);
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            this.moveToFront(activity);
            LifecycleDispatcher.Holder.INSTANCE.dispatchCreated(activity, bundle);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            this.activityStack.remove(activity);
            LifecycleDispatcher.Holder.INSTANCE.dispatchDestroyed(activity);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            LifecycleDispatcher.Holder.INSTANCE.dispatchPaused(activity);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            this.moveToFront(activity);
            if (this.inBackground) {
                this.inBackground = false;
            }
            LifecycleDispatcher.Holder.INSTANCE.dispatchResumed(activity);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        try {
            LifecycleDispatcher.Holder.INSTANCE.dispatchSaveInstanceState(activity, bundle);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (!this.inBackground) {
                this.moveToFront(activity);
            }
            // Example of a rotation with one visible activity: the stop takes configChangeCount to
            // -1 and startedCount stays 1; the new instance's start brings configChangeCount back
            // to 0, and startedCount still reads 1.
            if (this.configChangeCount < 0) {
                int pending = this.configChangeCount;
                this.configChangeCount = pending + 1;
            } else {
                ++this.startedCount;
            }
            LifecycleDispatcher.Holder.INSTANCE.dispatchStarted(activity);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            if (activity.isChangingConfigurations()) {
                --this.configChangeCount;
            } else if (--this.startedCount <= 0) {
                this.inBackground = true;
            }
            LifecycleDispatcher.Holder.INSTANCE.dispatchStopped(activity);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }
}
