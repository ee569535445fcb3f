/*
 * Reads text lines from an InputStream through a fixed byte buffer and accepts only the charset
 * equal to CharsetHolder.DEFAULT. readLine scans the buffered bytes for '\n' and returns the line
 * without its terminator. When a line crosses a buffer boundary, it calls fillBuffer and gathers
 * the bytes in a temporary stream. readLine and close both lock on the stream, and close marks the
 * reader closed by nulling the buffer, which readLine checks first.
 */
package com.pelvavik.plugin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    /**
     * bufferPos is the next unread byte and bufferEnd is one past the last valid byte; bufferPos
     * >= bufferEnd means a refill is needed.
     */
    public int bufferPos;
    public int bufferEnd;
    public final InputStream in;
    public final Charset charset;
    public byte[] buffer;

    public LineReader(InputStream in, int bufferSize, Charset charset) {
        if (in == null || charset == null) {
            // throw null raises a NullPointerException for a missing stream or charset.
            throw null;
        } else if (bufferSize < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (charset.equals(CharsetHolder.DEFAULT)) {
            this.in = in;
            this.charset = charset;
            this.buffer = new byte[bufferSize];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    /**
     * The end of the stream is reported as EOFException rather than as a null line, so readLine
     * callers must catch it to detect the end.
     */
    public final void fillBuffer() throws IOException {
        int read = this.in.read(this.buffer, 0, this.buffer.length);
        if (read != -1) {
            this.bufferPos = 0;
            this.bufferEnd = read;
            return;
        }
        throw new EOFException();
    }

    public String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buffer != null) {
                if (this.bufferPos >= this.bufferEnd) {
                    fillBuffer();
                }
                int index = this.bufferPos;
                while (index != this.bufferEnd) {
                    byte[] buf = this.buffer;
                    if (buf[index] == 10) {
                        // Drop a trailing '\r' before the '\n'
                        int lineEnd = (index == this.bufferPos || buf[index - 1] != 13) ? index : index - 1;
                        String line = new String(this.buffer, this.bufferPos, lineEnd - this.bufferPos, this.charset.name());
                        this.bufferPos = index + 1;
                        return line;
                    }
                    index++;
                }
                // Reaching here means no '\n' was found. The leftover bytes go into a growable
                // stream with 80 bytes of headroom. Its toString drops a final '\r', which covers
                // a '\r' at the end of one fill followed by '\n' at the start of the next.
                ByteArrayOutputStream out = new ByteArrayOutputStream((this.bufferEnd - this.bufferPos) + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        if (length > 0 && this.buf[length - 1] == 13) {
                            length--;
                        }
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    byte[] buf = this.buffer;
                    int start = this.bufferPos;
                    out.write(buf, start, this.bufferEnd - start);
                    // Marking the buffer empty before refilling means that, if fillBuffer throws
                    // EOFException, the next readLine sees bufferPos >= bufferEnd and tries
                    // another refill. The bytes already gathered in out are dropped along with the
                    // exception.
                    this.bufferEnd = -1;
                    fillBuffer();
                    // Only the freshly read bytes are scanned. If none of them is '\n', the outer
                    // loop copies the whole buffer and reads again.
                    for (int pos = this.bufferPos; pos != this.bufferEnd; pos++) {
                        byte[] current = this.buffer;
                        if (current[pos] == 10) {
                            int lineStart = this.bufferPos;
                            if (pos != lineStart) {
                                out.write(current, lineStart, pos - lineStart);
                            }
                            this.bufferPos = pos + 1;
                            return out.toString();
                        }
                    }
                }
            } else {
                throw new IOException("LineReader is closed");
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.in) {
            // A second close does nothing; the stream is closed only the first time.
            if (this.buffer != null) {
                this.buffer = null;
                this.in.close();
            }
        }
    }
}
