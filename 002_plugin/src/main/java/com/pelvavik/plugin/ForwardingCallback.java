/*
 * Adapts AdEventSource events to an AdController by calling its handlers directly. The visibility
 * flag is dropped, so the controller runs the same handler whether the view became visible or
 * hidden.
 */
package com.pelvavik.plugin;

/**
 * 转发回调类，用于将事件转发给目标控制器
 * 实现了AdEventListener接口，提供事件转发功能
 */
public class ForwardingCallback implements AdEventSource.AdEventListener {
    /** 目标广告控制器引用 */
    public final AdController target;

    /**
     * 构造函数
     * @param target 目标广告控制器
     */
    public ForwardingCallback(AdController target) {
        // target is not checked, so a null target makes every event throw NullPointerException.
        this.target = target;
    }

    /**
     * 转发给目标控制器的handleComplete方法
     */
    @Override
    public void onComplete() {
        target.handleComplete();
    }

    /**
     * 转发给目标控制器的handleVisibilityChanged方法
     * @param visible 是否可见（未使用）
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        target.handleVisibilityChanged();
    }
}
