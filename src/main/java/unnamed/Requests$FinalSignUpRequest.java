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

public final class Requests$FinalSignUpRequest extends GeneratedMessageLite<Requests$FinalSignUpRequest, Requests$FinalSignUpRequest.FinalSignUpRequestBuilder> implements MessageLiteOrBuilder {
    private static final Requests$FinalSignUpRequest DEFAULT_INSTANCE;
    private static volatile Parser<Requests$FinalSignUpRequest> PARSER;
    public static final int VERIFIER_FIELD_NUMBER = 1;
    private String verifier_ = "";

    static {
        Requests$FinalSignUpRequest defaultInstance = new Requests$FinalSignUpRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Requests$FinalSignUpRequest.class, defaultInstance);
    }

    private Requests$FinalSignUpRequest() {
    }

    public static FinalSignUpRequestBuilder newBuilder() {
        return (FinalSignUpRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Requests$FinalSignUpRequest parseDelimitedFrom(InputStream in) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in);
    }

    public static Requests$FinalSignUpRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setVerifier(String value) {
        // throws NullPointerException on null
        value.getClass();
        this.verifier_ = value;
    }

    private void setVerifierBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.verifier_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$FinalSignUpRequest();
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_BUILDER:
                return new FinalSignUpRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"verifier_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Requests$FinalSignUpRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$FinalSignUpRequest.class) {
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

    public static final class FinalSignUpRequestBuilder extends GeneratedMessageLite.Builder<Requests$FinalSignUpRequest, FinalSignUpRequestBuilder> implements MessageLiteOrBuilder {
        private FinalSignUpRequestBuilder() {
            super(Requests$FinalSignUpRequest.DEFAULT_INSTANCE);
        }

        public FinalSignUpRequestBuilder setVerifier(String value) {
            copyOnWrite();
            ((Requests$FinalSignUpRequest) this.instance).setVerifier(value);
            return this;
        }
    }

    public static FinalSignUpRequestBuilder newBuilder(Requests$FinalSignUpRequest prototype) {
        return (FinalSignUpRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Requests$FinalSignUpRequest parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
    }

    public static Requests$FinalSignUpRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$FinalSignUpRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$FinalSignUpRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$FinalSignUpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$FinalSignUpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$FinalSignUpRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$FinalSignUpRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Requests$FinalSignUpRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$FinalSignUpRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearVerifier() {
        this.verifier_ = getDefaultInstance().getVerifier();
    }

    public String getVerifier() {
        return this.verifier_;
    }

    public ByteString getVerifierBytes() {
        return ByteString.copyFromUtf8(this.verifier_);
    }

    public static Requests$FinalSignUpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Requests$FinalSignUpRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
