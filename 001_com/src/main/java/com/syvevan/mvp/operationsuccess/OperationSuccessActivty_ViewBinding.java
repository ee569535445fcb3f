/*
 * Connects OperationSuccessActivty's annotated view fields and click methods to the views in its
 * layout, and later clears them. The one-argument constructor searches the window's decor view.
 * The two-argument one looks up each required view by id, casts it and assigns it to the target.
 * For the three clickable views it also keeps the view and installs a debouncing listener that
 * calls the matching method. unbind undoes all of this and can succeed only once.
 */
package com.syvevan.mvp.operationsuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class OperationSuccessActivty_ViewBinding implements Unbinder {
  private OperationSuccessActivty target;

  /**
   * Kept only so unbind can remove the listener; the same applies to the next two view fields.
   */
  private View imageSignInView;

  private View tvButtonUseView;

  private View ivTitleBackView;

  @UiThread
  public OperationSuccessActivty_ViewBinding(OperationSuccessActivty target) {
    // The decor view covers the whole window, so any id in the content view is found. A required
    // view that is absent makes the lookup throw, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationSuccessActivty_ViewBinding(final OperationSuccessActivty target, View source) {
    this.target = target;

    target.lineUltraViewpager = Utils.findRequiredViewAsType(source, R.id.lineUltraViewpager, "field 'lineUltraViewpager'", LinearLayout.class);
    // Reused for the three views that need a click listener as well as, or instead of, a field.
    View view;
    // The description names both the field and the method, so an error for a missing view says
    // which bindings need it.
    view = Utils.findRequiredView(source, R.id.image_sign_in, "field 'image_sign_in' and method 'imageSignIn'");
    target.image_sign_in = Utils.castView(view, R.id.image_sign_in, "field 'image_sign_in'", ImageView.class);
    imageSignInView = view;
    // Filters rapid repeat clicks before calling imageSignIn; the two listeners below work the
    // same way for their methods.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageSignIn();
      }
    });
    target.tv_give_gold = Utils.findRequiredViewAsType(source, R.id.tv_give_gold, "field 'tv_give_gold'", TextView.class);
    target.tv_success_hint = Utils.findRequiredViewAsType(source, R.id.tv_success_hint, "field 'tv_success_hint'", TextView.class);
    target.line_go_game = Utils.findRequiredViewAsType(source, R.id.line_go_game, "field 'line_go_game'", ConstraintLayout.class);
    target.tv_sign_in_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_name, "field 'tv_sign_in_name'", TextView.class);
    target.tv_sign_in_des1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_des1, "field 'tv_sign_in_des1'", TextView.class);
    target.tv_go_game = Utils.findRequiredViewAsType(source, R.id.tv_go_game, "field 'tv_go_game'", TextView.class);
    target.image_ele = Utils.findRequiredViewAsType(source, R.id.image_ele, "field 'image_ele'", ImageView.class);
    target.image_door = Utils.findRequiredViewAsType(source, R.id.image_door, "field 'image_door'", ImageView.class);
    target.con_preferential = Utils.findRequiredViewAsType(source, R.id.con_preferential, "field 'con_preferential'", ConstraintLayout.class);
    target.tv_money_num = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tv_money_num'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_operation_name = Utils.findRequiredViewAsType(source, R.id.tv_operation_name, "field 'tv_operation_name'", TextView.class);
    target.tv_operation_des = Utils.findRequiredViewAsType(source, R.id.tv_operation_des, "field 'tv_operation_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button_use, "field 'tv_button_use' and method 'tvButtonUse'");
    target.tv_button_use = Utils.castView(view, R.id.tv_button_use, "field 'tv_button_use'", TextView.class);
    tvButtonUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvButtonUse();
      }
    });
    target.image_shopping = Utils.findRequiredViewAsType(source, R.id.image_shopping, "field 'image_shopping'", ImageView.class);
    target.recycler_shopping = Utils.findRequiredViewAsType(source, R.id.recycler_shopping, "field 'recycler_shopping'", RecyclerView.class);
    // The back button has a method binding but no field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onBack'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationSuccessActivty target = this.target;
    // A second unbind throws, and the target is cleared before anything else so that any later
    // call fails straight away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's callbacks test for before they touch a view.
    target.lineUltraViewpager = null;
    target.image_sign_in = null;
    target.tv_give_gold = null;
    target.tv_success_hint = null;
    target.line_go_game = null;
    target.tv_sign_in_name = null;
    target.tv_sign_in_des1 = null;
    target.tv_go_game = null;
    target.image_ele = null;
    target.image_door = null;
    target.con_preferential = null;
    target.tv_money_num = null;
    target.tv_money = null;
    target.tv_discount = null;
    target.tv_operation_name = null;
    target.tv_operation_des = null;
    target.tv_button_use = null;
    target.image_shopping = null;
    target.recycler_shopping = null;

    // Removing the listeners drops their references to the target along with the stored views.
    imageSignInView.setOnClickListener(null);
    imageSignInView = null;
    tvButtonUseView.setOnClickListener(null);
    tvButtonUseView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
