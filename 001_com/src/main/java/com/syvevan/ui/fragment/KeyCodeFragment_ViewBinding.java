/*
 * Connects the views of a KeyCodeFragment layout to that fragment's fields and sends taps on seven
 * of them to its handler methods, using ButterKnife's lookup helpers. The constructor must run on
 * the UI thread with the inflated layout as source. Each required lookup throws an exception
 * naming the field or method if its id is absent. The seven clickable views are also kept here so
 * that unbind can detach their listeners. unbind is a one-time teardown that clears the target
 * link, the fragment's view fields and every listener.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private KeyCodeFragment target;

  /**
   * This field and the six View fields after it hold each view given a click listener, so unbind
   * can remove the listener later. The views for code creation and the two valid layouts are
   * stored only here, not on the fragment.
   */
  private View viewKeyRole;

  private View viewBeginValid;

  private View viewEndValid;

  private View viewCodeEnd;

  private View viewCreateCode;

  private View viewShowValidLayout;

  private View viewCodeValidLayout;

  @UiThread
  public KeyCodeFragment_ViewBinding(final KeyCodeFragment target, View source) {
    this.target = target;

    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener share the same instance. The description string is what
    // the lookup error reports.
    view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
    target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
    viewKeyRole = view;
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so a fast
    // double tap gives one selectRole call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRole();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
    target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
    viewBeginValid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickBeginValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
    target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
    viewEndValid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickEndValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_end, "field 'mEndCodeView' and method 'pickCodeEnd'");
    target.mEndCodeView = Utils.castView(view, R.id.tv_code_end, "field 'mEndCodeView'", TextView.class);
    viewCodeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickCodeEnd();
      }
    });
    // Views with no click handler are fetched and cast in one step.
    target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
    target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    target.mShowCodeValid = Utils.findRequiredViewAsType(source, R.id.iv_code_valid, "field 'mShowCodeValid'", ImageView.class);
    target.mCodeValid = Utils.findRequiredViewAsType(source, R.id.tv_code_valid, "field 'mCodeValid'", TextView.class);
    target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_key_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
    target.mCodePickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_code_pick_time, "field 'mCodePickTimeLayout'", LinearLayout.class);
    // Only the listener matters for this view, so it is stored in this binding but not on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_create_code, "method 'createQRCode'");
    viewCreateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
    viewShowValidLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code_valid_layout, "method 'selectCodeValid'");
    viewCodeValidLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCodeValid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyCodeFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be collected even if the fragment instance
    // outlives its layout.
    target.mKeyName = null;
    target.mKeyRole = null;
    target.mBeginView = null;
    target.mEndView = null;
    target.mEndCodeView = null;
    target.mNote = null;
    target.mShowValid = null;
    target.mValid = null;
    target.mShowCodeValid = null;
    target.mCodeValid = null;
    target.mPickTimeLayout = null;
    target.mCodePickTimeLayout = null;

    // Each listener captures the fragment, so removing it breaks the link from the view back to
    // the fragment.
    viewKeyRole.setOnClickListener(null);
    viewKeyRole = null;
    viewBeginValid.setOnClickListener(null);
    viewBeginValid = null;
    viewEndValid.setOnClickListener(null);
    viewEndValid = null;
    viewCodeEnd.setOnClickListener(null);
    viewCodeEnd = null;
    viewCreateCode.setOnClickListener(null);
    viewCreateCode = null;
    viewShowValidLayout.setOnClickListener(null);
    viewShowValidLayout = null;
    viewCodeValidLayout.setOnClickListener(null);
    viewCodeValidLayout = null;
  }
}
