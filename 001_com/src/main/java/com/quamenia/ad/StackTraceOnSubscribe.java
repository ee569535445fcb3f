package com.quamenia.ad;

import rx.exceptions.AssemblyStackTraceException;

/**
 * Wrap an OnSubscribe by attaching the assembly stack trace
 * to the onError Throwable.
 *
 * @param <T> the value type
 */
public final class StackTraceOnSubscribe<T> implements Single2.OnSubscribe<T> {
  
  /**
   * The source to wrap.
   */
  public final Single2.OnSubscribe<T> source;
  
  /**
   * The assembly-time stacktrace.
   */
  public final String assemblyTrace;
  
  public static volatile boolean fullStackTrace;
  
  /**
   * The trace is captured here, when the chain is assembled, so errors point to where this wrapper
   * was built rather than where it was subscribed.
   */
  public StackTraceOnSubscribe(Single2.OnSubscribe<T> source) {
    this.source = source;
    this.assemblyTrace = StackTraceUtil.captureStackTrace();
  }
  
  @Override
  public void call(SingleSubscriber2<? super T> t) {
    source.call(new StackTraceSubscriber<T>(t, assemblyTrace));
  }
  
  /**
   * The stacktrace subscriber.
   *
   * @param <T> the value type
   */
  public static final class StackTraceSubscriber<T> extends SingleSubscriber2<T> {
    
    /**
     * The downstream subscriber.
     */
    public final SingleSubscriber2<? super T> downstream;
    
    /**
     * The assembly-time stacktrace.
     */
    public final String assemblyTrace;
    
    public StackTraceSubscriber(SingleSubscriber2<? super T> downstream, String assemblyTrace) {
      this.downstream = downstream;
      this.assemblyTrace = assemblyTrace;
      
      // Registering with downstream ties this subscriber's unsubscription to the downstream's.
      this.downstream.add(this);
    }
    
    @Override
    public void onError(Throwable t) {
      // The trace is attached to the same Throwable, which is then forwarded unchanged.
      new AssemblyStackTraceException(assemblyTrace).attachTo(t);
      
      downstream.onError(t);
    }
    
    @Override
    public void onSuccess(T item) {
      downstream.onSuccess(item);
    }
  }
}
