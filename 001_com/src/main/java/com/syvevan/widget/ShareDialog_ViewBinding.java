/*
 * Connects ShareDialog's four share entries to its handlers: the WeChat, QQ, message and more
 * items call shareWechat, shareQQ, shareMessage and shareMore. No fields of the dialog are filled;
 * the binding keeps each view only so unbind can detach its listener. Clicks go through debouncing
 * listeners, so a fast double tap triggers one share.
 */
package com.syvevan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View viewShareMore;
    private View viewShareMessage;
    private View viewShareWechat;
    private View viewShareQQ;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // Looks up views under the decor view, which needs setContentView to have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so all four entries must exist in
        // dialog_share.
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'shareWechat'");
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'shareQQ'");
        viewShareQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_message, "method 'shareMessage'");
        viewShareMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_more, "method 'shareMore'");
        viewShareMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind call fails here instead of touching the already cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listeners drops their references to the dialog.
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareQQ.setOnClickListener(null);
        viewShareQQ = null;
        viewShareMessage.setOnClickListener(null);
        viewShareMessage = null;
        viewShareMore.setOnClickListener(null);
        viewShareMore = null;
    }
}
