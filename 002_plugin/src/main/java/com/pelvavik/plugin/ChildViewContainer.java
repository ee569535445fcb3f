/*
 * Lays out an ad container by creating a content frame of the real width and height and moving
 * each non-null view from getChildViews into it. A view that already has a parent is detached
 * first, because a view may belong to only one parent.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

// 子视图容器
public class ChildViewContainer extends BaseContainer {

    /**
     * Created anew on each render call and added to this container.
     */
    public FrameLayout contentLayout;

    public ChildViewContainer(@NonNull Context context,
                              ContainerConfig containerConfig,
                              List<AdMaterial> materials) {
        super(context, containerConfig, materials);
    }

    @Override
    public void setWhiteBackground() {
        // Overrides the base implementation with a plain white background.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void render() {
        // The base render runs first, and the content frame is added after it.
        super.render();
        contentLayout = AdHelper.createLayout(getContext(), getRealWidth(), getRealHeight());
        addView(contentLayout);

        List<View> childViews = getChildViews();
        if (childViews != null && !childViews.isEmpty()) {
            for (View childView : childViews) {
                if (childView == null) {
                    continue;
                }
                // A child attached elsewhere is detached here; without this, addView would throw
                // because the child already has a parent.
                ViewGroup parent = (ViewGroup) childView.getParent();
                if (parent != null) {
                    parent.removeView(childView);
                }
                if (contentLayout != null) {
                    contentLayout.addView(childView);
                }
            }
        }
    }

}
