/*
 * A main-thread Handler that holds only a weak reference to the application context and passes
 * messages to onSafeMessage while that context is still reachable; subclasses put their message
 * logic there.
 */
package com.quamenia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用上下文 避免handler使用活动或者任何其他引用携带或施加的长期泄漏
 *
 */
public abstract class WeakContextHandler extends Handler {

    private WeakReference<Context> contextRef;

    public WeakContextHandler(Context context) {
        super(Looper.getMainLooper());
        // Taking getApplicationContext means an Activity passed in is never held; a null context
        // throws NullPointerException.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        if (contextRef == null)
            return null;
        if (contextRef.get() == null)
            return null;
        return contextRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages arriving after the context has been collected are dropped without reaching
        // onSafeMessage.
        if (contextRef == null)
            return;
        if (contextRef.get() == null)
            return;
        onSafeMessage(msg);
    }

    /**
     * Message处理
     *
     * @param msg Message
     */
    public abstract void onSafeMessage(Message msg);
}
