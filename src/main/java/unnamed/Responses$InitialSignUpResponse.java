package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Responses$InitialSignUpResponse extends
        GeneratedMessageLite<Responses$InitialSignUpResponse, Responses$InitialSignUpResponse.InitialSignUpResponseBuilder> implements
        MessageLiteOrBuilder {
    public static final int IDENTIFIER_FIELD_NUMBER = 2;

    public static final int SALT_FIELD_NUMBER = 1;

    private static final Responses$InitialSignUpResponse DEFAULT_INSTANCE = new Responses$InitialSignUpResponse();

    private static volatile Parser<Responses$InitialSignUpResponse> PARSER;

    private String identifier_ = "";

    private String salt_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$InitialSignUpResponse.class, DEFAULT_INSTANCE);
    }

    private Responses$InitialSignUpResponse() {}

    public static Responses$InitialSignUpResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static InitialSignUpResponseBuilder newBuilder() {
        return (InitialSignUpResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static InitialSignUpResponseBuilder newBuilder(final Responses$InitialSignUpResponse prototype) {
        return (InitialSignUpResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$InitialSignUpResponse parseDelimitedFrom(final InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$InitialSignUpResponse parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$InitialSignUpResponse parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialSignUpResponse parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$InitialSignUpResponse parseFrom(final com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialSignUpResponse parseFrom(final com.google.protobuf.ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$InitialSignUpResponse parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialSignUpResponse parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$InitialSignUpResponse parseFrom(final InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$InitialSignUpResponse parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$InitialSignUpResponse parseFrom(final com.google.protobuf.CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$InitialSignUpResponse parseFrom(final com.google.protobuf.CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Responses$InitialSignUpResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearIdentifier() {
        this.identifier_ = getDefaultInstance().getIdentifier();
    }

    private void clearSalt() {
        this.salt_ = getDefaultInstance().getSalt();
    }

    private void setIdentifier(final String value) {
        value.getClass();
        this.identifier_ = value;
    }

    private void setIdentifierBytes(final com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.identifier_ = value.toStringUtf8();
    }

    private void setSalt(final String value) {
        value.getClass();
        this.salt_ = value;
    }

    private void setSaltBytes(final com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.salt_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$InitialSignUpResponse();
            case NEW_BUILDER:
                return new InitialSignUpResponseBuilder();
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = {"salt_", "identifier_"};
                final String info = "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily created parser, double-checked under the class lock
                Parser<Responses$InitialSignUpResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$InitialSignUpResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getIdentifier() {
        return this.identifier_;
    }

    public com.google.protobuf.ByteString getIdentifierBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.identifier_);
    }

    public String getSalt() {
        return this.salt_;
    }

    public com.google.protobuf.ByteString getSaltBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.salt_);
    }

    public static final class InitialSignUpResponseBuilder extends GeneratedMessageLite.Builder<Responses$InitialSignUpResponse, InitialSignUpResponseBuilder> implements MessageLiteOrBuilder {
        private InitialSignUpResponseBuilder() {
            super(Responses$InitialSignUpResponse.DEFAULT_INSTANCE);
        }
    }
}
