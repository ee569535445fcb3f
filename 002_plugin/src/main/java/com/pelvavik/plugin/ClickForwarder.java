/*
 * Turns a View click into a call to handleClick on the owner of the stored ClickHost.Callback, and
 * does nothing when no callback was given.
 */
package com.pelvavik.plugin;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {

    public final ClickCallback target;

    public ClickForwarder(ClickCallback callback) {
        this.target = callback;
    }

    @Override
    public void onClick(View v) {
        if (target != null) {
            ((ClickHost.Callback) target).owner.handleClick();
        }
    }
}
