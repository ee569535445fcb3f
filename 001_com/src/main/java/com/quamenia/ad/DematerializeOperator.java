/*
 * Turns a stream of Notification objects back into plain onNext, onError and onCompleted calls on
 * the wrapped subscriber. A completed flag in the returned subscriber lets only the first terminal
 * event through, and it drops values that arrive after that. Terminal notifications go through the
 * subscriber's own onError and onCompleted, so one guard covers both paths.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.Subscriber;

import rx.Notification;

/**
 * Converts a materialized Observable back into a regular one.
 *
 * @param <T> the value type
 */
public final class DematerializeOperator<T> implements Observable.Operator<T, Notification<T>> {
  
  /**
   * Holder for the initialization-on-demand instance.
   */
  public static final class SingletonHolder {
    public static final DematerializeOperator<Object> instance = new DematerializeOperator<Object>();
  }
  
  /**
   * Get the singleton instance of DematerializeOperator.
   *
   * @return a singleton instance of DematerializeOperator
   */
  public static DematerializeOperator instance() {
    return SingletonHolder.instance;
  }
  
  public DematerializeOperator() {
  }
  
  @Override
  public Subscriber<? super Notification<T>> call(final Subscriber<? super T> subscriber) {
    return new Subscriber<Notification<T>>(subscriber) {
      
      // Set by the first terminal event, whether it came from a notification or a direct call;
      // after that, values and further terminal events are ignored.
      public boolean completed;
      
      @Override
      public void onCompleted() {
        if (!completed) {
          completed = true;
          subscriber.onCompleted();
        }
      }
      
      @Override
      public void onError(Throwable t) {
        if (!completed) {
          completed = true;
          subscriber.onError(t);
        }
      }
      
      @Override
      public void onNext(Notification<T> t) {
        switch (t.getKind()) {
          case OnNext: {
            if (!completed) {
              subscriber.onNext(t.getValue());
            }
            break;
          }
          case OnError: {
            // Routed through this subscriber's onError so the completed guard applies; for
            // example, an OnError notification that follows OnCompleted is dropped.
            onError(t.getThrowable());
            break;
          }
          case OnCompleted: {
            onCompleted();
            break;
          }
          default:
            onError(new IllegalArgumentException("Unsupported notification type: " + t));
        }
      }
    };
  }
}
