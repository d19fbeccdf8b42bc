package encoding;

import java.io.IOException;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

/**
 * Forwards one string or boolean value to the owning ObjectEncodingContext, tagged with the field
 * descriptor and inline flag from the last reset call. The owner must call reset before each
 * field, because that is the only place the encoded flag is cleared and the descriptor is set.
 * Before the first reset the descriptor is null.
 */
class ValueEncoderContextImpl implements ValueEncoderContext {


    private final ObjectEncodingContext context;
    private FieldDescriptor descriptor;
    private boolean encoded = false;
    private boolean inline = false;

    ValueEncoderContextImpl(ObjectEncodingContext context) {
        this.context = context;
    }

    // Only one value may be encoded between resets.
    private void ensureNotEncoded() {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
    }

    @Override
    public ValueEncoderContext encodeString(String value) throws IOException {
        this.ensureNotEncoded();
        // The encoded flag is set before this call, so a value whose write throws still counts as
        // the field's one value.
        this.context.addString(this.descriptor, value, this.inline);
        return this;
    }

    void reset(FieldDescriptor fieldDescriptor, boolean inline) {
        encoded = false;
        descriptor = fieldDescriptor;
        this.inline = inline;
    }

    @Override
    public ValueEncoderContext encodeBoolean(boolean value) throws IOException {
        this.ensureNotEncoded();
        this.context.addBoolean(this.descriptor, value, this.inline);
        return this;
    }
}
