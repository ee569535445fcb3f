/*
 * Binds the views of an inflated fragment layout into the fields of a PropertyOrShoppingFragment
 * and wires four clickable views to that fragment's handler methods. The constructor looks up each
 * id in the given source view and assigns the result straight into the fragment. The views that
 * got listeners are also kept in this binding's own fields, so that unbind can detach their
 * listeners. unbind clears every fragment field and those listeners, and it can succeed only once
 * per binding.
 */
package com.syvevan.mvp.propertorshopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.newkey.widget.VerticalSwipeRefreshLayout;

public class PropertyOrShoppingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private PropertyOrShoppingFragment target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners; each is the
   * same object that was assigned to the matching fragment field.
   */
  private View viewConAnnouncement1;

  private View viewLineTop;

  private View viewLineNew;

  private View viewLinAddress;

  /**
   * Must run on the UI thread, and source must contain every id below. Each lookup throws if an id
   * is missing or its view has another type, and the text argument names the field in that error.
   */
  @UiThread
  public PropertyOrShoppingFragment_ViewBinding(final PropertyOrShoppingFragment target,
      View source) {
    this.target = target;

    View view;
    target.lineHeadBg = Utils.findRequiredViewAsType(source, R.id.line_head_bg, "field 'lineHeadBg'", ConstraintLayout.class);
    target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
    target.image_down_icon = Utils.findRequiredViewAsType(source, R.id.image_down_icon, "field 'image_down_icon'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nes_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.lineUltraViewpager = Utils.findRequiredViewAsType(source, R.id.lineUltraViewpager, "field 'lineUltraViewpager'", LinearLayout.class);
    target.bannerAdContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container, "field 'bannerAdContainer'", FrameLayout.class);
    target.bannerAdInnerContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_inner_container, "field 'bannerAdInnerContainer'", FrameLayout.class);
    target.con_announcement = Utils.findRequiredViewAsType(source, R.id.con_announcement, "field 'con_announcement'", ConstraintLayout.class);
    // Clickable views are first found untyped, so that one View reference serves as the field
    // value, the stored view for unbind and the listener owner; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.con_announcement1, "field 'con_announcement1' and method 'conAnnouncement1'");
    target.con_announcement1 = Utils.castView(view, R.id.con_announcement1, "field 'con_announcement1'", ConstraintLayout.class);
    viewConAnnouncement1 = view;
    // The debouncing listener ignores a click that follows too soon after a previous one, then
    // calls the fragment's handler; it holds the fragment, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conAnnouncement1();
      }
    });
    target.image_top = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'image_top'", ImageView.class);
    target.image_top1 = Utils.findRequiredViewAsType(source, R.id.image_top1, "field 'image_top1'", ImageView.class);
    target.image_top2 = Utils.findRequiredViewAsType(source, R.id.image_top2, "field 'image_top2'", ImageView.class);
    target.tv_announcement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tv_announcement'", TextView.class);
    target.tv_announcement_time = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time, "field 'tv_announcement_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_top, "field 'line_top' and method 'lineTop'");
    target.line_top = Utils.castView(view, R.id.line_top, "field 'line_top'", LinearLayout.class);
    viewLineTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_new, "field 'line_new' and method 'lineNew'");
    target.line_new = Utils.castView(view, R.id.line_new, "field 'line_new'", LinearLayout.class);
    viewLineNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineNew();
      }
    });
    target.tv_announcement1 = Utils.findRequiredViewAsType(source, R.id.tv_announcement1, "field 'tv_announcement1'", TextView.class);
    target.tv_announcement_time1 = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time1, "field 'tv_announcement_time1'", TextView.class);
    target.tv_announcement2 = Utils.findRequiredViewAsType(source, R.id.tv_announcement2, "field 'tv_announcement2'", TextView.class);
    target.tv_announcement_time2 = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time2, "field 'tv_announcement_time2'", TextView.class);
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.tv_shopping_title = Utils.findRequiredViewAsType(source, R.id.tv_shopping_title, "field 'tv_shopping_title'", TextView.class);
    target.recycler_shopping = Utils.findRequiredViewAsType(source, R.id.recycler_shopping, "field 'recycler_shopping'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_address, "field 'linAddress' and method 'linAddress'");
    target.linAddress = Utils.castView(view, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    viewLinAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linAddress();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Typed to the app's own VerticalSwipeRefreshLayout, so the layout must declare that class for
    // this id or the lookup throws.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.footer_view = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'footer_view'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.footer_view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.footer_view_tv, "field 'mText'", TextView.class);
  }

  /**
   * Call once when the fragment's views are torn down; any later call throws, because target was
   * cleared by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    PropertyOrShoppingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes the guard above trip on every later call.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree while the fragment
    // object itself stays alive.
    target.lineHeadBg = null;
    target.tv_message_num = null;
    target.image_down_icon = null;
    target.mNestedScrollView = null;
    target.lineUltraViewpager = null;
    target.bannerAdContainer = null;
    target.bannerAdInnerContainer = null;
    target.con_announcement = null;
    target.con_announcement1 = null;
    target.image_top = null;
    target.image_top1 = null;
    target.image_top2 = null;
    target.tv_announcement = null;
    target.tv_announcement_time = null;
    target.line_top = null;
    target.line_new = null;
    target.tv_announcement1 = null;
    target.tv_announcement_time1 = null;
    target.tv_announcement2 = null;
    target.tv_announcement_time2 = null;
    target.recycler_apply = null;
    target.tv_shopping_title = null;
    target.recycler_shopping = null;
    target.linAddress = null;
    target.tvAddress = null;
    target.mRefreshLayout = null;
    target.footer_view = null;
    target.progressBar = null;
    target.mText = null;

    // Listeners are detached before the stored views are dropped, because each anonymous listener
    // holds the fragment; a view that outlives this binding then no longer points back to it.
    viewConAnnouncement1.setOnClickListener(null);
    viewConAnnouncement1 = null;
    viewLineTop.setOnClickListener(null);
    viewLineTop = null;
    viewLineNew.setOnClickListener(null);
    viewLineNew = null;
    viewLinAddress.setOnClickListener(null);
    viewLinAddress = null;
  }
}
