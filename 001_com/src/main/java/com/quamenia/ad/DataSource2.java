package com.quamenia.ad;

/**
 * Byte source with open, close, size, positional read, write and an open check; all but isOpen
 * declare one checked exception.
 */
public interface DataSource2 {
    void open() throws com.beizi.ad.internal.i.m;
    void close() throws com.beizi.ad.internal.i.m;
    int getSize() throws com.beizi.ad.internal.i.m;
    int read(byte[] buffer, long offset, int length) throws com.beizi.ad.internal.i.m;
    void write(byte[] bytes, int length) throws com.beizi.ad.internal.i.m;
    boolean isOpen();
}
