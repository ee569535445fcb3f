/*
 * Connects MineNewFragment to the views of its layout. The constructor finds each required view by
 * id under source and assigns thirty-two of them to the fragment's fields, casting to
 * ConstraintLayout, TopicScrollView, RecyclerView, TabLayout or another widget type where the
 * field needs it. It attaches debounced click listeners to nineteen views, each forwarding to a
 * no-argument fragment method, and keeps those views in private fields. unbind nulls the
 * fragment's fields and then detaches those listeners, and it may run only once. Several ids are
 * also bound in MineFragment's binding, but here tv_go_login calls tvGoLogin, and iv_message calls
 * goMessageList without getting a field.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.Button;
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

import com.google.android.material.tabs.TabLayout;
import com.syvevan.R;
import com.syvevan.widget.TopicScrollView;

public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private MineNewFragment target;

  /**
   * These fields hold views for unbind. The first eight pair with a fragment field for the same
   * view. messageView and the ten after it are click-only, so these fields are the only reference
   * this class keeps to them.
   */
  private View imageShareView;

  private View linAddressView;

  private View avatarView;

  private View userNameView;

  private View goLoginView;

  private View integralValueView;

  private View certifiedOwnerView;

  private View exitView;

  private View messageView;

  private View bannerView;

  private View jinbiValueView;

  private View moneyValueUnitView;

  private View houseValueView;

  private View goldView;

  private View electronicView;

  private View allView;

  private View paymentView;

  private View shipmentsView;

  private View afterSaleView;

  /**
   * Must run on the main thread. target is final because the anonymous listeners capture it, so
   * the views keep the fragment reachable until unbind removes those listeners.
   */
  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. A missing id or a view of
    // another class throws IllegalStateException naming the quoted field, and bindings completed
    // before such a throw are not undone.
    target.lineHeadBg = Utils.findRequiredViewAsType(source, R.id.line_head_bg, "field 'lineHeadBg'", ConstraintLayout.class);
    target.mineScrollview = Utils.findRequiredViewAsType(source, R.id.mine_scrollview, "field 'mineScrollview'", TopicScrollView.class);
    // When a view is both a field and a click target, it is looked up once, cast into the field,
    // kept for unbind and then given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.image_share, "field 'image_share' and method 'imageShare'");
    target.image_share = Utils.castView(view, R.id.image_share, "field 'image_share'", ImageView.class);
    imageShareView = view;
    // The debouncing listener ignores a click that arrives before the previous one's re-enable has
    // run on the main thread. A fast double tap on the share image therefore calls imageShare only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_address, "field 'linAddress' and method 'linAddress'");
    target.linAddress = Utils.castView(view, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    linAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linAddress();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.image_down_icon = Utils.findRequiredViewAsType(source, R.id.image_down_icon, "field 'image_down_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatar' and method 'changeAvatar'");
    target.mAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAvatar();
      }
    });
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserName' and method 'changeNameDialog'");
    target.mUserName = Utils.castView(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNameDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "field 'tvGoLogin' and method 'tvGoLogin'");
    target.tvGoLogin = Utils.castView(view, R.id.tv_go_login, "field 'tvGoLogin'", TextView.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGoLogin();
      }
    });
    // tv_jinbi_value and tv_money_value only receive text. The handlers viewJinbiValue and
    // viewMoneyValueUnit are bound further down, on the separate ids view_jinbi_value and
    // view_money_value_unit.
    target.tv_jinbi_value = Utils.findRequiredViewAsType(source, R.id.tv_jinbi_value, "field 'tv_jinbi_value'", TextView.class);
    target.tv_money_value = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tv_money_value'", TextView.class);
    // view_integral_value is typed View in the fragment, so the found view is assigned without a
    // cast, unlike the bindings around it.
    view = Utils.findRequiredView(source, R.id.view_integral_value, "field 'view_integral_value' and method 'viewIntegralValueUnit'");
    target.view_integral_value = view;
    integralValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewIntegralValueUnit();
      }
    });
    target.tv_integral_value = Utils.findRequiredViewAsType(source, R.id.tv_integral_value, "field 'tv_integral_value'", TextView.class);
    target.tv_house_value = Utils.findRequiredViewAsType(source, R.id.tv_house_value, "field 'tv_house_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_certified_owner, "field 'imageCertifiedOwner' and method 'imageCertifiedOwner'");
    target.imageCertifiedOwner = Utils.castView(view, R.id.image_certified_owner, "field 'imageCertifiedOwner'", ImageView.class);
    certifiedOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageCertifiedOwner();
      }
    });
    target.imageMore = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'imageMore'", ImageView.class);
    target.rvOwnerService = Utils.findRequiredViewAsType(source, R.id.rv_owner_service, "field 'rvOwnerService'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mExit' and method 'exit'");
    target.mExit = Utils.castView(view, R.id.btn_exit, "field 'mExit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    // These six count TextViews get no listener. The clicks rlAll, rlPayment, rlShipments,
    // rlAfterSale, rl_gold and rl_electronic are bound on separate ids below.
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    target.tv_payment_num = Utils.findRequiredViewAsType(source, R.id.tv_payment_num, "field 'tv_payment_num'", TextView.class);
    target.tv_shipments_num = Utils.findRequiredViewAsType(source, R.id.tv_shipments_num, "field 'tv_shipments_num'", TextView.class);
    target.tv_after_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_num, "field 'tv_after_sale_num'", TextView.class);
    target.tv_gold_num = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tv_gold_num'", TextView.class);
    target.tv_electronic_num = Utils.findRequiredViewAsType(source, R.id.tv_electronic_num, "field 'tv_electronic_num'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // view_tabLayout is a plain View like view_integral_value, so it is found without a type
    // check.
    target.view_tabLayout = Utils.findRequiredView(source, R.id.view_tabLayout, "field 'view_tabLayout'");
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.con_community = Utils.findRequiredViewAsType(source, R.id.con_community, "field 'con_community'", ConstraintLayout.class);
    target.con_platform = Utils.findRequiredViewAsType(source, R.id.con_platform, "field 'con_platform'", ConstraintLayout.class);
    target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
    // iv_message gets a listener but no field. tv_message_num, bound just above, is the
    // message-related field the fragment receives.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'goMessageList'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMessageList();
      }
    });
    // From here every binding is click-only: the view is found, kept for unbind, and forwards taps
    // to the named method.
    view =Utils.findRequiredView(source, R.id.image_banner, "method 'goGameHome'");
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goGameHome();
      }
    });
      view =Utils.findRequiredView(source, R.id.view_jinbi_value, "method 'viewJinbiValue'");
      jinbiValueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.viewJinbiValue();
          }
      });
      view =Utils.findRequiredView(source, R.id.view_money_value_unit, "method 'viewMoneyValueUnit'");
      moneyValueUnitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.viewMoneyValueUnit();
          }
      });
      view =Utils.findRequiredView(source, R.id.view_house_value, "method 'viewHouseValue'");
      houseValueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.viewHouseValue();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_gold, "method 'rl_gold'");
      goldView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rl_gold();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_electronic, "method 'rl_electronic'");
      electronicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rl_electronic();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_all, "method 'rlAll'");
      allView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rlAll();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_payment, "method 'rlPayment'");
      paymentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rlPayment();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_shipments, "method 'rlShipments'");
      shipmentsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rlShipments();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_after_sale, "method 'rlAfterSale'");
      afterSaleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rlAfterSale();
          }
      });
  }

  /**
   * Overrides must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and the field nulled before any clearing. A repeated call
    // then throws at the check instead of running into holder fields that are already null.
    MineNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-two fields assigned in the constructor are nulled, including the ones without
    // listeners, so no reference from this binding stays in the fragment.
    target.lineHeadBg = null;
    target.mineScrollview = null;
    target.image_share = null;
    target.linAddress = null;
    target.tvAddress = null;
    target.image_down_icon = null;
    target.mAvatar = null;
    target.mPhoneNumber = null;
    target.mUserName = null;
    target.tvGoLogin = null;
    target.tv_jinbi_value = null;
    target.tv_money_value = null;
    target.view_integral_value = null;
    target.tv_integral_value = null;
    target.tv_house_value = null;
    target.imageCertifiedOwner = null;
    target.imageMore = null;
    target.rvOwnerService = null;
    target.rvMore = null;
    target.mExit = null;
    target.tv_all_num = null;
    target.tv_payment_num = null;
    target.tv_shipments_num = null;
    target.tv_after_sale_num = null;
    target.tv_gold_num = null;
    target.tv_electronic_num = null;
    target.tablayout = null;
    target.view_tabLayout = null;
    target.tv_order_title = null;
    target.con_community = null;
    target.con_platform = null;
    target.tv_message_num = null;

    // Each listener is removed before its holder is nulled, and removing it drops the captured
    // fragment from that view. The order follows the constructor's binding order and covers all
    // nineteen listener views.
    imageShareView.setOnClickListener(null);
    imageShareView = null;
    linAddressView.setOnClickListener(null);
    linAddressView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    integralValueView.setOnClickListener(null);
    integralValueView = null;
    certifiedOwnerView.setOnClickListener(null);
    certifiedOwnerView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    jinbiValueView.setOnClickListener(null);
    jinbiValueView = null;
    moneyValueUnitView.setOnClickListener(null);
    moneyValueUnitView = null;
    houseValueView.setOnClickListener(null);
    houseValueView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    electronicView.setOnClickListener(null);
    electronicView = null;
    allView.setOnClickListener(null);
    allView = null;
    paymentView.setOnClickListener(null);
    paymentView = null;
    shipmentsView.setOnClickListener(null);
    shipmentsView = null;
    afterSaleView.setOnClickListener(null);
    afterSaleView = null;
  }
}
