/*
 * Loads InputStreams for String models on top of a Uri-to-InputStream loader, which its Factory
 * gets from the supplied loader factories.
 */
package com.quamenia.ad;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class StringStreamLoader extends StringModelLoader<InputStream> implements StreamModelLoader<String> {
    public StringStreamLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static final class Factory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public final ModelLoader<String, InputStream> build(Context context, LoaderFactories factories) {
            // Each build call creates a new loader around the Uri loader that factories supplies.
            return new StringStreamLoader(factories.buildModelLoader(Uri.class, InputStream.class));
        }
    }
}
