package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Requests$FinalRequest extends GeneratedMessageLite<Requests$FinalRequest, Requests$FinalRequest.FinalRequestBuilder> implements MessageLiteOrBuilder {
    private static final Requests$FinalRequest DEFAULT_INSTANCE;
    private static volatile Parser<Requests$FinalRequest> PARSER;
    public static final int PROOF_FIELD_NUMBER = 2;
    public static final int PUBLIC_DATA_FIELD_NUMBER = 1;
    private String proof_ = "";
    private String publicData_ = "";

    static {
        Requests$FinalRequest defaultInstance = new Requests$FinalRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Requests$FinalRequest.class, defaultInstance);
    }

    private Requests$FinalRequest() {
    }

    public static FinalRequestBuilder newBuilder() {
        return (FinalRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Requests$FinalRequest parseDelimitedFrom(InputStream in) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in);
    }

    public static Requests$FinalRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setProof(String value) {
        // throws NullPointerException on null
        value.getClass();
        this.proof_ = value;
    }

    private void setProofBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.proof_ = value.toStringUtf8();
    }

    private void setPublicData(String value) {
        // throws NullPointerException on null
        value.getClass();
        this.publicData_ = value;
    }

    private void setPublicDataBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.publicData_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$FinalRequest();
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_BUILDER:
                return new FinalRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"publicData_", "proof_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Requests$FinalRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$FinalRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class FinalRequestBuilder extends GeneratedMessageLite.Builder<Requests$FinalRequest, FinalRequestBuilder> implements MessageLiteOrBuilder {
        private FinalRequestBuilder() {
            super(Requests$FinalRequest.DEFAULT_INSTANCE);
        }

        public FinalRequestBuilder setPublicData(String value) {
            copyOnWrite();
            ((Requests$FinalRequest) this.instance).setPublicData(value);
            return this;
        }

        public FinalRequestBuilder setProof(String value) {
            copyOnWrite();
            ((Requests$FinalRequest) this.instance).setProof(value);
            return this;
        }
    }

    public static FinalRequestBuilder newBuilder(Requests$FinalRequest prototype) {
        return (FinalRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Requests$FinalRequest parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
    }

    public static Requests$FinalRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$FinalRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$FinalRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$FinalRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$FinalRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$FinalRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$FinalRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Requests$FinalRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$FinalRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearProof() {
        this.proof_ = getDefaultInstance().getProof();
    }

    private void clearPublicData() {
        this.publicData_ = getDefaultInstance().getPublicData();
    }

    public String getPublicData() {
        return this.publicData_;
    }

    public ByteString getPublicDataBytes() {
        return ByteString.copyFromUtf8(this.publicData_);
    }

    public String getProof() {
        return this.proof_;
    }

    public ByteString getProofBytes() {
        return ByteString.copyFromUtf8(this.proof_);
    }

    public static Requests$FinalRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Requests$FinalRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
