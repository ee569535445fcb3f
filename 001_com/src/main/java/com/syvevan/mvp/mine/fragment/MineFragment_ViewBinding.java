/*
 * Connects MineFragment to the views of its layout. The constructor looks up each required view by
 * resource id under source and stores ten of them in the fragment's fields. It also attaches a
 * debounced click listener to twenty views, each forwarding the tap to a no-argument method on the
 * fragment. Every clickable view is also kept in a private field of this object, so unbind can
 * later detach its listener and null the fragment's fields. The constructor runs first and unbind
 * may run only once; a second unbind throws.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set by the constructor and nulled by unbind, which treats a
   * null value here as a repeated call.
   */
  private MineFragment target;

  /**
   * Each View field below holds a clickable view only so unbind can remove its listener. The
   * fifteen from headerCardView onward have no matching fragment field, so this is the only
   * reference this class keeps to them.
   */
  private View messageView;

  private View goLoginView;

  private View avatarView;

  private View userNameView;

  private View exitView;

  private View headerCardView;

  private View keycaseView;

  private View liShiJiLuView;

  private View yingYongSheJiView;

  private View longFloorView;

  private View longDoorView;

  private View faceMannagerView;

  private View accountSafetyView;

  private View feedbackView;

  private View myOrderView;

  private View helperView;

  private View aboutUsView;

  private View clearCacheView;

  private View checkUpdateView;

  private View systemSettingsView;

  /**
   * Must run on the main thread, and source is the root the ids are searched under. target is
   * final because each anonymous listener below captures it, which keeps the fragment reachable
   * from its views until unbind removes those listeners.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // quoted description names the field and method in the message. castView then checks the type
    // and reports the same way. A throw midway leaves the fields and listeners set so far in
    // place, and no binding object is returned to undo them.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mMessage' and method 'enterMessage'");
    target.mMessage = Utils.castView(view, R.id.iv_message, "field 'mMessage'", ImageView.class);
    messageView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's deferred
    // re-enable runs on the main thread. A fast double tap therefore calls enterMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMessage();
      }
    });
    // mRedPoint is a plain View, so no cast is needed. This lookup and the other field-only
    // lookups get no listener and no private holder.
    target.mRedPoint = Utils.findRequiredView(source, R.id.v_red_point, "field 'mRedPoint'");
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mUserInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_login, "field 'mGoLogin' and method 'goLogin'");
    target.mGoLogin = Utils.castView(view, R.id.tv_go_login, "field 'mGoLogin'", TextView.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLogin();
      }
    });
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
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSize'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mExit' and method 'exit'");
    target.mExit = Utils.castView(view, R.id.btn_exit, "field 'mExit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    // From here on the views are bound for clicks only. The fragment gets no field for them, and
    // each tap just calls the named fragment method.
    view =Utils.findRequiredView(source, R.id.iv_header_card, "method 'enterMyCard'");
    headerCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMyCard();
      }
    });
      view =Utils.findRequiredView(source, R.id.rl_keycase, "method 'accountKeycase'");
      keycaseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.accountKeycase();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_lishijilu, "method 'liShiJiLu'");
      liShiJiLuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.liShiJiLu();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_yingyongsheji, "method 'yingYongSheJi'");
      yingYongSheJiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.yingYongSheJi();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_long_floor, "method 'longFloor'");
      longFloorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.longFloor();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_long_door, "method 'longDoor'");
      longDoorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.longDoor();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_face_mannager, "method 'faceMannager'");
      faceMannagerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.faceMannager();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_account_safety, "method 'enterAccountSafety'");
      accountSafetyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.enterAccountSafety();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_feedback, "method 'enterFeedback'");
      feedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.enterFeedback();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_my_order, "method 'enterMyOrder'");
      myOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.enterMyOrder();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_helper, "method 'enterHelper'");
      helperView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.enterHelper();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_about_us, "method 'enterAboutUs'");
      aboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.enterAboutUs();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
      clearCacheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.clearCache();
          }
      });
      view =Utils.findRequiredView(source, R.id.rl_check_update, "method 'checkUpdate'");
      checkUpdateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.checkUpdate();
          }
      });
      view =Utils.findRequiredView(source, R.id.system_settings, "method 'systemSettings'");
      systemSettingsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.systemSettings();
          }
      });
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before anything else. A second call
    // then fails fast with IllegalStateException instead of touching the views again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten fragment fields the constructor assigned are cleared; the fragment's other
    // state is left alone.
    target.mMessage = null;
    target.mRedPoint = null;
    target.mUserInfoLayout = null;
    target.mGoLogin = null;
    target.mAvatar = null;
    target.mPhoneNumber = null;
    target.mUserName = null;
    target.mCacheSize = null;
    target.mVersion = null;
    target.mExit = null;

    // Removing each listener drops the captured target reference from that view, and nulling the
    // holder field releases the view itself. All twenty clickable views are handled here, in the
    // order they were bound.
    messageView.setOnClickListener(null);
    messageView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    headerCardView.setOnClickListener(null);
    headerCardView = null;
    keycaseView.setOnClickListener(null);
    keycaseView = null;
    liShiJiLuView.setOnClickListener(null);
    liShiJiLuView = null;
    yingYongSheJiView.setOnClickListener(null);
    yingYongSheJiView = null;
    longFloorView.setOnClickListener(null);
    longFloorView = null;
    longDoorView.setOnClickListener(null);
    longDoorView = null;
    faceMannagerView.setOnClickListener(null);
    faceMannagerView = null;
    accountSafetyView.setOnClickListener(null);
    accountSafetyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    helperView.setOnClickListener(null);
    helperView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    systemSettingsView.setOnClickListener(null);
    systemSettingsView = null;
  }
}
