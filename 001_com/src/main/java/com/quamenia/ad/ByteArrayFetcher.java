/*
 * Serves an in-memory byte array as a resource: each loadData call wraps the stored array, not a
 * copy, in a fresh ByteArrayInputStream and ignores the priority, so cleanup and cancel have
 * nothing to release.
 */
package com.quamenia.ad;

import com.insightvision.openadsdk.image.glide.Priority;

import java.io.ByteArrayInputStream;

public final class ByteArrayFetcher implements ResourceFetcher {
    public final byte[] data;
    public final String id;

    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Object loadData(Priority priority) {
        return new ByteArrayInputStream(this.data);
    }
}
