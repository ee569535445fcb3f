// Stand-in for Tangram's SimpleClickSupport: receives the clicks on cells.
package com.tmall.wireless.tangram.support;

import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

public abstract class SimpleClickSupport {
    private boolean optimizedMode;

    public void setOptimizedMode(boolean optimizedMode) {
        this.optimizedMode = optimizedMode;
    }

    public boolean isOptimizedMode() {
        return optimizedMode;
    }

    public void onClick(View targetView, BaseCell cell, int eventType) {
        defaultClick(targetView, cell, eventType);
    }

    public void defaultClick(View targetView, BaseCell cell, int eventType) {
    }
}
