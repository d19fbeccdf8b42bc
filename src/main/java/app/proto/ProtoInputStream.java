package app.proto;

import com.google.protobuf.f1_2;
import com.google.protobuf.k;
import com.google.protobuf.s0_2;

import io.grpc.o0_2;
import io.grpc.w_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Carries one protobuf message, serialized lazily. The first read turns it into byteStream or
 * writes it out, then message is cleared.
 */
final class ProtoInputStream extends InputStream implements w_2, o0_2 {
    private final f1_2<?> messageParser;
    private s0_2 message;
    private ByteArrayInputStream byteStream;

    ProtoInputStream(s0_2 message, f1_2<?> messageParser) {
        this.message = message;
        this.messageParser = messageParser;
    }

    @Override
    public int a(OutputStream target) throws IOException {
        int l;
        if (this.message != null) {
            l = this.message.getSerializedSize();
            this.message.writeTo(target);
            this.message = null;
        } else if (this.byteStream != null) {
            l = (int)StreamUtils.copy(this.byteStream, target);
            this.byteStream = null;
        } else {
            l = 0;
        }

        return l;
    }

    public int available() {
        // Before any read, this is the full serialized size.
        if (this.message != null) {
            return this.message.getSerializedSize();
        } else {
            return this.byteStream != null ? this.byteStream.available() : 0;
        }
    }

    s0_2 getMessage() {
        // Throws once any read or drain has consumed the message.
        if (this.message == null) {
            throw new IllegalStateException("message not available");
        } else {
            return this.message;
        }
    }

    public int read() {
        if (this.message != null) {
            this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }

        return this.byteStream != null ? this.byteStream.read() : -1;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        // An empty message ends the stream at once with -1.
        if (this.message != null) {
            int size = this.message.getSerializedSize();
            if (size == 0) {
                this.message = null;
                this.byteStream = null;
                return -1;
            }

            // If the whole message fits, it is written straight into the caller's array. For size
            // 40 and length 64, 40 bytes land at offset, and the next call returns -1.
            if (length >= size) {
                k codedOutputStream = k.h0(buffer, offset, size);
                this.message.writeTo(codedOutputStream);
                codedOutputStream.c0();
                codedOutputStream.d();
                this.message = null;
                this.byteStream = null;
                return size;
            }

            // Too small a buffer: serialize once and serve the rest in chunks.
            this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }

        return this.byteStream != null ? this.byteStream.read(buffer, offset, length) : -1;
    }

    f1_2<?> getMessageParser() {
        return this.messageParser;
    }
}
