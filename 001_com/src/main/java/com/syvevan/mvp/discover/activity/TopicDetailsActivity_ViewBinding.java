/*
 * Connects TopicDetailsActivity's @BindView fields and @OnClick methods to views in its layout.
 * The constructor looks up each id in the source view, fails if one is absent, assigns the five
 * view fields, and wires the back and post buttons to back() and answerTopic() through debounced
 * listeners. unbind reverses this once by clearing the fields and listeners and dropping the
 * activity reference.
 */
package com.syvevan.mvp.discover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  private TopicDetailsActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View viewTitleBack;

  private View viewTopicAnswer;

  @UiThread
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailsActivity_ViewBinding(final TopicDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mFloatBack = Utils.findRequiredViewAsType(source, R.id.iv_float_back, "field 'mFloatBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_topic_comments, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopicAnswer = Utils.findRequiredViewAsType(source, R.id.et_topic_answer, "field 'mTopicAnswer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'back'");
    viewTitleBack = view;
    // The debounced listener drops extra clicks that come in quick succession, so one tap calls
    // back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_answer, "method 'answerTopic'");
    viewTopicAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.answerTopic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mFloatBack = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTopicAnswer = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTopicAnswer.setOnClickListener(null);
    viewTopicAnswer = null;
  }
}
