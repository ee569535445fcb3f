/*
 * Base frame layout that stores an enabled flag and a click listener for subclasses to use.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ClickAreaFrameLayout extends FrameLayout {

    /**
     * Starts false.
     */
    public boolean enabled = false;
    public View.OnClickListener clickListener;

    public ClickAreaFrameLayout(Context context) {
        super(context);
    }

    public void setOnClickAreaViewListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

}
