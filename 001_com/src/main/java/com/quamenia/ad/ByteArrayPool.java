/*
 * Keeps returned byte arrays for reuse within a total byte budget. Each pooled array sits in two
 * lists: one in return order, used to evict the oldest first, and one sorted by length, used to
 * find the smallest array that fits a request. Callers take arrays with getBuffer and hand them
 * back with returnBuffer, and both methods are synchronized on the pool.
 */
package com.quamenia.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    public final List<byte[]> insertionOrder;
    public final List<byte[]> sortedBySize;
    public int currentSize;
    public final int sizeLimit;

    public static final Comparator<byte[]> BY_SIZE = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] left, byte[] right) {
            return left.length - right.length;
        }
    };

    public ByteArrayPool(int sizeLimit) {
        this.insertionOrder = new ArrayList<byte[]>();
        this.sortedBySize = new ArrayList<byte[]>(64);
        this.currentSize = 0;
        this.sizeLimit = sizeLimit;
    }

    /**
     * Scans from the shortest array, so the result is the smallest pooled array of at least the
     * requested length and may be longer than asked. If nothing fits, a new array of exactly that
     * length is allocated and the pool is left unchanged.
     */
    public synchronized byte[] getBuffer(int byRequested) {
        // Find the first entry which is greater than or equal to length and detach
        // it from the pool.
        int i = 0;
        while (i < this.sortedBySize.size()) {
            byte[] e = this.sortedBySize.get(i);
            if (e.length >= byRequested) {
                this.currentSize -= e.length;
                this.sortedBySize.remove(i);
                this.insertionOrder.remove(e);
                return e;
            }
            ++i;
        }
        return new byte[byRequested];
    }

    public synchronized void returnBuffer(byte[] e) {
        if (e != null && e.length <= this.sizeLimit) {
            this.insertionOrder.add(e);
            // binarySearch returns -(insertion point)-1 when no array of equal length exists, so
            // -3 becomes index 2 and the list stays sorted.
            int pos = Collections.binarySearch(this.sortedBySize, e, BY_SIZE);
            if (pos < 0) {
                pos = -pos - 1;
            }
            this.sortedBySize.add(pos, e);
            this.currentSize += e.length;
            synchronized (this) {
                // Evicts the oldest returned arrays until the total fits the limit.
                while (this.currentSize > this.sizeLimit) {
                    byte[] byRemoved = this.insertionOrder.remove(0);
                    this.sortedBySize.remove(byRemoved);
                    this.currentSize -= byRemoved.length;
                }
            }
        }
    }
}
