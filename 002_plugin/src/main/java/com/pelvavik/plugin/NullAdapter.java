/*
 * AdListener whose onResult ignores its result and whose constructor ignores its context.
 */
package com.pelvavik.plugin;

public class NullAdapter implements AdListener {
    @Override
    public void onResult(boolean success) {
    }

    public NullAdapter(AdContext context) {
    }
}
