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

public final class Responses$InitialResponse extends
        GeneratedMessageLite<Responses$InitialResponse, Responses$InitialResponse.InitialResponseBuilder> implements
        MessageLiteOrBuilder {
    public static final int IDENTIFIER_FIELD_NUMBER = 3;

    public static final int PUBLIC_DATA_FIELD_NUMBER = 4;

    public static final int SALT_FIELD_NUMBER = 2;

    public static final int VERSION_FIELD_NUMBER = 1;

    private static final Responses$InitialResponse DEFAULT_INSTANCE = new Responses$InitialResponse();

    private static volatile Parser<Responses$InitialResponse> PARSER;

    private String identifier_ = "";

    private String publicData_ = "";

    private String salt_ = "";

    private int version_;

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$InitialResponse.class, DEFAULT_INSTANCE);
    }

    private Responses$InitialResponse() {}

    public static Responses$InitialResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static InitialResponseBuilder newBuilder() {
        return (InitialResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static InitialResponseBuilder newBuilder(final Responses$InitialResponse prototype) {
        return (InitialResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$InitialResponse parseDelimitedFrom(final InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$InitialResponse parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$InitialResponse parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialResponse parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$InitialResponse parseFrom(final com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialResponse parseFrom(final com.google.protobuf.ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$InitialResponse parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialResponse parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$InitialResponse parseFrom(final InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$InitialResponse parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$InitialResponse parseFrom(final com.google.protobuf.CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$InitialResponse parseFrom(final com.google.protobuf.CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Responses$InitialResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearIdentifier() {
        this.identifier_ = getDefaultInstance().getIdentifier();
    }

    private void clearPublicData() {
        this.publicData_ = getDefaultInstance().getPublicData();
    }

    private void clearSalt() {
        this.salt_ = getDefaultInstance().getSalt();
    }

    private void clearVersion() {
        this.version_ = 0;
    }

    private void setIdentifier(final String value) {
        value.getClass();
        this.identifier_ = value;
    }

    private void setIdentifierBytes(final com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.identifier_ = value.toStringUtf8();
    }

    private void setPublicData(final String value) {
        value.getClass();
        this.publicData_ = value;
    }

    private void setPublicDataBytes(final com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.publicData_ = value.toStringUtf8();
    }

    private void setSalt(final String value) {
        value.getClass();
        this.salt_ = value;
    }

    private void setSaltBytes(final com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.salt_ = value.toStringUtf8();
    }

    private void setVersion(final int value) {
        this.version_ = value;
    }

    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$InitialResponse();
            case NEW_BUILDER:
                return new InitialResponseBuilder();
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = {"version_", "salt_", "identifier_", "publicData_"};
                final String info = "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily created parser, double-checked under the class lock
                Parser<Responses$InitialResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$InitialResponse.class) {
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

    public String getPublicData() {
        return this.publicData_;
    }

    public com.google.protobuf.ByteString getPublicDataBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.publicData_);
    }

    public String getSalt() {
        return this.salt_;
    }

    public com.google.protobuf.ByteString getSaltBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.salt_);
    }

    public int getVersion() {
        return this.version_;
    }

    public static final class InitialResponseBuilder extends GeneratedMessageLite.Builder<Responses$InitialResponse, InitialResponseBuilder> implements MessageLiteOrBuilder {
        private InitialResponseBuilder() {
            super(Responses$InitialResponse.DEFAULT_INSTANCE);
        }
    }
}
