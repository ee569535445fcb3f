/*
 * A ByteArrayOutputStream whose backing array is borrowed from a ByteArrayPool and handed back on
 * growth, close or finalization. Both write overloads grow the buffer first, so the superclass
 * never has to reallocate it.
 */
package com.quamenia.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int initialSize) {
        this.pool = pool;
        // The initial buffer is at least 256 bytes even when a smaller size is requested.
        this.buf = pool.get(Math.max(initialSize, 256));
    }

    // Grows the pooled buffer to twice the required size when the pending write doesn't fit.
    private void ensureCapacity(int extra) {
        int required = this.count + extra;
        if (required > this.buf.length) {
            // For example, a count of 300 plus 100 pending bytes needs 400 and requests 800, which
            // spaces out later growth.
            byte[] grown = this.pool.get(required * 2);
            System.arraycopy(this.buf, 0, grown, 0, this.count);
            this.pool.put(this.buf);
            this.buf = grown;
        }

    }

    @Override
    public void close() throws IOException {
        this.pool.put(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.put(this.buf);
    }

    @Override
    public synchronized void write(int b) {
        this.ensureCapacity(1);
        super.write(b);
    }

    @Override
    public synchronized void write(byte[] bytes, int offset, int length) {
        this.ensureCapacity(length);
        super.write(bytes, offset, length);
    }
}
