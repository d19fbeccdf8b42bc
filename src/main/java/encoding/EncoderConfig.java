/*
 * Encodes an object by passing the target stream, the per-type object and value encoder maps and a
 * fallback encoder to a new ObjectEncodingContext. The nested Builder collects registrations, and
 * build copies both maps, so registrations made later do not reach a built config. The builder's
 * fallback throws EncodingException naming the object's class. encodeToBytes runs the same path
 * over an in-memory buffer and returns its contents.
 */
package encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoderconfig.ConfigurationModule;
import encoderconfig.Configurator;

/**
 * Encodes objects with the object and value encoders registered for their types.
 */
public class EncoderConfig {

    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    EncoderConfig(
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder
    ) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Each call gets its own context, so nothing from one encode carries into the next; only the
     * maps and the fallback are shared. IOExceptions from the stream propagate to the caller.
     */
    public void encode(Object object, OutputStream outputStream) throws IOException {
        new ObjectEncodingContext(
                outputStream,
                this.objectEncoders,
                this.valueEncoders,
                this.fallbackEncoder
        ).encode(object);
    }

    public byte[] encodeToBytes(Object object) {
        // ByteArrayOutputStream does not throw IOException, so the exception is ignored.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            this.encode(object, outputStream);
        } catch (IOException e) {
        }
        return outputStream.toByteArray();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link EncoderConfig}.
     */
    public static final class Builder implements Configurator<Builder> {

        // Used for types that have no registered encoder.
        private static final ObjectEncoder<Object> DEFAULT_ENCODER = (o, ctx) -> throwNoEncoderFound(o, ctx);


        private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
        private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
        private ObjectEncoder<Object> fallbackEncoder;

        public Builder() {
            this.objectEncoders = new HashMap();
            this.valueEncoders = new HashMap();
            this.fallbackEncoder = DEFAULT_ENCODER;
        }

        private static void throwNoEncoderFound(Object o, ObjectEncoderContext ctx) throws IOException {
            // For an anonymous or local class getCanonicalName returns null, so the message then
            // ends in "null" rather than a type name.
            throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }

        @Override
        public <U> Builder register(Class<U> clazz, ObjectEncoder<? super U> encoder) {
            // A repeat registration for the same class replaces the earlier encoder. Removing any
            // value encoder for the class leaves it registered only as an object encoder.
            this.objectEncoders.put(clazz, encoder);
            this.valueEncoders.remove(clazz);
            return this;
        }

        public EncoderConfig build() {
            // The map copies mean later register calls on this builder do not change the returned
            // config.
            return new EncoderConfig(
                    new HashMap(this.objectEncoders),
                    new HashMap(this.valueEncoders),
                    this.fallbackEncoder
            );
        }

        public Builder configure(ConfigurationModule configurationModule) {
            // The module registers its encoders by calling back into this builder; returning this
            // allows chaining with further register calls.
            configurationModule.configure(this);
            return this;
        }
    }

}
