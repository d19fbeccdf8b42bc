/*
 * Discards every byte written to it and only keeps a running total of how many bytes were passed
 * in, so a caller can learn the size of some output without storing it.
 */
package encoding;

import java.io.OutputStream;

/**
 * An OutputStream that can only report on the number of bytes written to it.
 */
final class CountingOutputStream extends OutputStream {

    private long byteCount;

    public CountingOutputStream() {
        this.byteCount = 0L;
    }

    @Override
    public void write(int b) {
        this.byteCount++;
    }

    @Override
    public void write(byte[] b) {
        this.byteCount += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Rejects ranges outside the array; the final off + len < 0 test catches int overflow,
        // e.g. off = 1 with len = Integer.MAX_VALUE.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.byteCount += len;
    }

    long getByteCount() {
        return this.byteCount;
    }
}
