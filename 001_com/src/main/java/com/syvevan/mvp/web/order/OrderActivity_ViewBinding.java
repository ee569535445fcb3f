/*
 * Binds the seven views of the order payment screen to the activity's public fields. Construction
 * looks each one up by id, and unbind sets them all back to null exactly once.
 */
package com.syvevan.mvp.web.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another class. For example, timerView must be
        // a RushBuyCountDownTimerView.
        target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", RushBuyCountDownTimerView.class);
        target.tv_wx_pay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tv_wx_pay'", TextView.class);
        target.tv_money_value = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tv_money_value'", TextView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // Repeated unbind calls fail here because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_title_back = null;
        target.tv_title = null;
        target.timerView = null;
        target.tv_wx_pay = null;
        target.tv_money_value = null;
        target.tv_create_time = null;
        target.tv_name = null;
    }
}
