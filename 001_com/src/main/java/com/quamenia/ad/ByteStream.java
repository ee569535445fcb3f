/*
 * Declares a byte source that reads one byte or fills an array, moves to a position and flushes,
 * with each call able to throw the same declared exception.
 */
package com.quamenia.ad;

public interface ByteStream {

    public int readByte() throws com.beizi.ad.internal.i.m;

    public int readBytes(byte[] bytes) throws com.beizi.ad.internal.i.m;

    public void setPosition(int position) throws com.beizi.ad.internal.i.m;

    public void flush() throws com.beizi.ad.internal.i.m;

}
