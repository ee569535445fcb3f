/*
 * Adds the given listener to the ListenerRegistry obtained for the context.
 */
package com.quamenia.ad;

import android.content.Context;

public final class AdListenerRegistrar {
    public static void register(final Context context, AdListener listener) {
        ListenerRegistry.get(context).register(listener);
    }

}
