/*
 * Wraps a protobuf message as an InputStream for gRPC and serializes it only when asked. The
 * stream holds either the message or, once a partial or single-byte read forces serialization, a
 * byte stream of its bytes. Each consuming call clears the message, so getMessage works only
 * before any read or drain. drainTo and a large enough read write the message straight to the
 * target without an intermediate array.
 */
package app.proto;

import com.google.protobuf.Parser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import io.grpc.KnownLength;
import io.grpc.Drainable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ProtoInputStream extends InputStream implements Drainable, KnownLength {
    private final Parser<?> messageParser;
    private MessageLite message;
    private ByteArrayInputStream byteStream;

    ProtoInputStream(MessageLite message, Parser<?> messageParser) {
        this.message = message;
        this.messageParser = messageParser;
    }

    @Override
    public int drainTo(OutputStream target) throws IOException {
        int l;
        // Returns the number of bytes written; after one drain both sources are null, so a second
        // drain returns 0.
        if (this.message != null) {
            l = this.message.getSerializedSize();
            this.message.writeTo(target);
            this.message = null;
        } else if (this.byteStream != null) {
            l = (int) com.google.common.io.ByteStreams.copy(this.byteStream, target);
            this.byteStream = null;
        } else {
            l = 0;
        }

        return l;
    }

    public int available() {
        if (this.message != null) {
            return this.message.getSerializedSize();
        } else {
            return this.byteStream != null ? this.byteStream.available() : 0;
        }
    }

    MessageLite getMessage() {
        if (this.message == null) {
            throw new IllegalStateException("message not available");
        } else {
            return this.message;
        }
    }

    public int read() {
        if (this.message != null) {
            // Single-byte reads serialize the whole message once and then serve bytes from that
            // copy.
            this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }

        return this.byteStream != null ? this.byteStream.read() : -1;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.message != null) {
            int size = this.message.getSerializedSize();
            // An empty message signals end of stream at once instead of returning 0 bytes.
            if (size == 0) {
                this.message = null;
                this.byteStream = null;
                return -1;
            }

            // For a 10-byte message and length 16, the message is encoded directly into buffer at
            // offset and 10 is returned; checkNoSpaceLeft confirms exactly size bytes were
            // written. With length 4 it falls through to the byte-stream copy.
            if (length >= size) {
                CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(buffer, offset, size);
                this.message.writeTo(codedOutputStream);
                codedOutputStream.flush();
                codedOutputStream.checkNoSpaceLeft();
                this.message = null;
                this.byteStream = null;
                return size;
            }

            this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }

        return this.byteStream != null ? this.byteStream.read(buffer, offset, length) : -1;
    }

    Parser<?> getMessageParser() {
        return this.messageParser;
    }
}
