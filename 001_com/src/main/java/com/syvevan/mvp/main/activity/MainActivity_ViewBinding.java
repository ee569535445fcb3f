/*
 * Binds the views of MainActivity's layout into its fields and clears them again. The one-argument
 * constructor looks the views up under the window's decor view, while the second constructor takes
 * any root view. Each lookup throws if the id is missing or the view has the wrong type, and the
 * message names the quoted field. unbind can run only once: it drops the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.syvevan.mvp.main.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the window's top-level view, so every id in the activity's content can
        // be found from it. The content must already be set when this runs, or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);

        target.con_guide = Utils.findRequiredViewAsType(source, R.id.con_guide, "field 'con_guide'", ConstraintLayout.class);
        target.image_guide_one = Utils.findRequiredViewAsType(source, R.id.image_guide_one, "field 'image_guide_one'", ImageView.class);
        target.image_guide_two = Utils.findRequiredViewAsType(source, R.id.image_guide_two, "field 'image_guide_two'", ImageView.class);
        target.image_guide_three = Utils.findRequiredViewAsType(source, R.id.image_guide_three, "field 'image_guide_three'", ImageView.class);

        target.con_zhixing = Utils.findRequiredViewAsType(source, R.id.con_zhixing, "field 'con_zhixing'", ConstraintLayout.class);
        // The image_zhixing_* fields hold ConstraintLayout containers found under the
        // con_zhixing_* ids. They are not ImageViews like the guide and wuye groups.
        target.image_zhixing_one = Utils.findRequiredViewAsType(source, R.id.con_zhixing_one, "field 'image_zhixing_one'", ConstraintLayout.class);
        target.image_zhixing_two = Utils.findRequiredViewAsType(source, R.id.con_zhixing_two, "field 'image_zhixing_two'", ConstraintLayout.class);

        target.con_wuye = Utils.findRequiredViewAsType(source, R.id.con_wuye, "field 'con_wuye'", ConstraintLayout.class);
        target.image_wuye_one = Utils.findRequiredViewAsType(source, R.id.image_wuye_one, "field 'image_wuye_one'", ImageView.class);
        target.image_wuye_two = Utils.findRequiredViewAsType(source, R.id.image_wuye_two, "field 'image_wuye_two'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so any later unbind fails at once
        // instead of running a second time on the same activity.
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.con_guide = null;
        target.image_guide_one = null;
        target.image_guide_two = null;
        target.image_guide_three = null;
        target.con_zhixing = null;
        target.image_zhixing_one = null;
        target.image_zhixing_two = null;
        target.con_wuye = null;
        target.image_wuye_one = null;
        target.image_wuye_two = null;
    }
}
