/*
 * Holds a context, ad data and a media config for one ad, and shows an AdView inside an AdDialog
 * over a given Activity. show makes this presenter the view's interaction listener. View
 * registrations are then forwarded to a weakly held AdCallback, and a close from the view calls
 * the subclass's refresh. When the dialog is dismissed, dismissListener calls the held callback's
 * onClosed and then drops the reference, so later events reach no one until listenerRef is set
 * again. Subclasses supply attach and refresh.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

/**
 * 广告展示的抽象基类，封装了通用的弹窗展示与关闭管理。
 *
 */
public abstract class BaseAdPresenter<_MediaConfig extends MediaConfig,
        _AdnData extends AdData>
        implements AdCallback {

    /**
     * Weak, so the presenter does not keep an Activity alive. It stays null when the constructor
     * gets a null context, until show replaces it.
     */
    public WeakRef<Context> contextRef;  // 上下文引用
    public _MediaConfig mediaConfig;      // 原生广告媒体配置
    public _AdnData adData;               // 原生广告adn数据
    /**
     * Set by show, and null when building or showing the dialog threw.
     */
    public AdDialog dialog;                   // 当前持有的弹窗

    /** 原生广告回调监听器 */
    public WeakRef<AdCallback> listenerRef;

    public BaseAdPresenter(Context context, _AdnData adData, _MediaConfig mediaConfig) {
        if (context != null) {
            contextRef = new WeakRef<>(context);
        }
        this.mediaConfig = mediaConfig;
        this.adData = adData;
    }

    /** 弹窗关闭时的回调 */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The referent may already have been collected, so get can return null, and then the
            // notification is skipped.
            WeakRef<AdCallback> wr = listenerRef;
            AdCallback listener = (wr != null ? wr.get() : null);
            if (listener != null) {
                listener.onClosed();
            }
            // After notifying, the weak reference is cleared and the field nulled. A second
            // dismissal or a later view registration then finds no listener.
            WeakRef<AdCallback> wr2 = listenerRef;
            if (wr2 != null) {
                wr2.clear();
                listenerRef = null;
            }
        }
    };

    /** 由子类实现的附加逻辑 */
    public abstract void attach(Activity activity);

    /**
     * 展示广告弹窗。
     * <p>
     * 如果广告视图为空或 activity 已不可用，则直接返回。<br>
     * 否则内部创建 {@link AdDialog} 并显示。
     * </p>
     *
     * @param activity      宿主 Activity
     * @param adView        要展示的广告视图
     * @param adapterWidth  弹窗宽度，≤0 时取 0
     * @param adapterHeight 弹窗高度，≤0 时取 0
     */
    public void show(Activity activity, AdView adView, int adapterWidth, int adapterHeight) {

        // 无效情况：广告视图为空，或者 Activity 已不可用
        if (adView == null || ActivityUtils2.isDestroyed(activity)) return;

        // 缓存上下文
        contextRef = new WeakRef<>(activity);

        // 绑定关联
        adView.setViewInteractionListener(this);

        // 获取开发者视图
        View adViewToShow = adView.getDevelopView();

        // 是否显示加载中提示
        boolean boolLoading= adView.isShowLoading();

        // 确定最终广告弹窗宽高，若传入 ≤0 则取 0
        int dialogWidth = (adapterWidth > 0 ? adapterWidth : 0);
        // A non-positive size becomes 0. For example, a width of -1 gives a dialog width of 0.
        int dialogHeight = (adapterHeight > 0 ? adapterHeight : 0);

        // 创建并显示广告弹窗，失败时不持有弹窗
        AdDialog dialog;
        try {
            dialog = new AdDialog(activity);
            dialog.realAdView = adView;
            dialog.androidView = adViewToShow;
            dialog.onDismissListener = dismissListener;
            dialog.width = dialogWidth;
            dialog.height = dialogHeight;
            // The view, size, dismiss listener and loading state are all set before showDialog, so
            // the dialog has them when it first appears.
            AdDialog.spin(dialog, boolLoading);
            dialog.showDialog();
        } catch (Exception e) {
            // Any exception during construction or showing leaves this.dialog null rather than
            // half built. A previously held dialog reference is overwritten either way.
            dialog = null;
        }
        this.dialog = dialog;
    }

    /**
     * 将视图注册事件转发给回调监听器
     */
    @Override
    public void onViewsRegistered(AdView adView, List<View> views) {
        WeakRef<AdCallback> listenerWR = listenerRef;
        AdCallback listener = listenerWR != null ? listenerWR.get() : null;
        if (listener != null) listener.onViewsRegistered(adView, views);
    }

    /**
     * 关闭时调用 refresh()
     */
    @Override
    public void onClosed() {
        // A close from the ad view goes to the subclass's refresh. Dialog dismissal takes a
        // different path, through dismissListener to the callback's onClosed.
        refresh();
    }

    /** 刷新 */
    public abstract void refresh();
}
