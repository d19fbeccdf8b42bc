package unnamed;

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

public final class Responses$GenericLoginResponse extends
        GeneratedMessageLite<Responses$GenericLoginResponse, Responses$GenericLoginResponse.GenericLoginResponseBuilder>
        implements MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<Responses$GenericLoginResponse> PARSER;
    private static final Responses$GenericLoginResponse DEFAULT_INSTANCE;
    private Object response_;
    private int responseCase_ = 0;

    static {
        Responses$GenericLoginResponse Responses_GenericLoginResponse = new Responses$GenericLoginResponse();
        DEFAULT_INSTANCE = Responses_GenericLoginResponse;
        GeneratedMessageLite.registerDefaultInstance(
                Responses$GenericLoginResponse.class, Responses_GenericLoginResponse);
    }

    private Responses$GenericLoginResponse() {
    }

    private void clearError() {
        if (this.responseCase_ == 3) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearFinalResponse() {
        if (this.responseCase_ == 2) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearInitialResponse() {
        if (this.responseCase_ == 1) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearResponse() {
        this.responseCase_ = 0;
        this.response_ = null;
    }

    private void mergeError(Responses$ErrorResponse responses$ErrorResponse) {
        responses$ErrorResponse.getClass();
        if (this.responseCase_ == 3 && this.response_ != Responses$ErrorResponse.getDefaultInstance()) {
            this.response_ = ((Responses$ErrorResponse.Builder) Responses$ErrorResponse.newBuilder((Responses$ErrorResponse) this.response_).mergeFrom(responses$ErrorResponse)).buildPartial();
        } else {
            this.response_ = responses$ErrorResponse;
        }
        this.responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$FinalResponse responses$FinalResponse) {
        responses$FinalResponse.getClass();
        if (this.responseCase_ == 2 && this.response_ != Responses$FinalResponse.getDefaultInstance()) {
            this.response_ = ((Responses$FinalResponse.FinalResponseBuilder) Responses$FinalResponse.newBuilder((Responses$FinalResponse) this.response_).mergeFrom(responses$FinalResponse)).buildPartial();
        } else {
            this.response_ = responses$FinalResponse;
        }
        this.responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialResponse responses$InitialResponse) {
        responses$InitialResponse.getClass();
        if (this.responseCase_ == 1 && this.response_ != Responses$InitialResponse.getDefaultInstance()) {
            this.response_ = ((Responses$InitialResponse.InitialResponseBuilder) Responses$InitialResponse.newBuilder((Responses$InitialResponse) this.response_).mergeFrom(responses$InitialResponse)).buildPartial();
        } else {
            this.response_ = responses$InitialResponse;
        }
        this.responseCase_ = 1;
    }

    public static Responses$GenericLoginResponse.GenericLoginResponseBuilder newBuilder() {
        return (Responses$GenericLoginResponse.GenericLoginResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$GenericLoginResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer);
    }

    private void setError(Responses$ErrorResponse responses$ErrorResponse) {
        responses$ErrorResponse.getClass();
        this.response_ = responses$ErrorResponse;
        this.responseCase_ = 3;
    }

    private void setFinalResponse(Responses$FinalResponse responses$FinalResponse) {
        responses$FinalResponse.getClass();
        this.response_ = responses$FinalResponse;
        this.responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialResponse responses$InitialResponse) {
        responses$InitialResponse.getClass();
        this.response_ = responses$InitialResponse;
        this.responseCase_ = 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke,
                                         Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$GenericLoginResponse();
            case NEW_BUILDER:
                return new Responses$GenericLoginResponse.GenericLoginResponseBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"response_", "responseCase_", Responses$InitialResponse.class, Responses$FinalResponse.class, Responses$ErrorResponse.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Responses$GenericLoginResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericLoginResponse.class) {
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
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public Responses$ErrorResponse getError() {
        if (this.responseCase_ == 3) {
            return (Responses$ErrorResponse) this.response_;
        }
        return Responses$ErrorResponse.getDefaultInstance();
    }

    public Responses$FinalResponse getFinalResponse() {
        if (this.responseCase_ == 2) {
            return (Responses$FinalResponse) this.response_;
        }
        return Responses$FinalResponse.getDefaultInstance();
    }

    public Responses$InitialResponse getInitialResponse() {
        if (this.responseCase_ == 1) {
            return (Responses$InitialResponse) this.response_;
        }
        return Responses$InitialResponse.getDefaultInstance();
    }

    public static Responses$GenericLoginResponse.GenericLoginResponseBuilder newBuilder(Responses$GenericLoginResponse responses$GenericLoginResponse) {
        return (Responses$GenericLoginResponse.GenericLoginResponseBuilder) DEFAULT_INSTANCE.createBuilder(responses$GenericLoginResponse);
    }

    public static Responses$GenericLoginResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bArr);
    }

    public static Responses$GenericLoginResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream);
    }

    public static Responses$GenericLoginResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Responses$GenericLoginResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public Responses$GenericLoginResponse.ResponseCase getResponseCase() {
        return Responses$GenericLoginResponse.ResponseCase.forNumber(this.responseCase_);
    }

    public boolean hasError() {
        return this.responseCase_ == 3;
    }

    public boolean hasFinalResponse() {
        return this.responseCase_ == 2;
    }

    public boolean hasInitialResponse() {
        return this.responseCase_ == 1;
    }

    public enum ResponseCase {
        INITIAL_RESPONSE(1),
        FINAL_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);
        private final int value;

        ResponseCase(int i) {
            value = i;
        }

        public static ResponseCase forNumber(int i) {
            if (i == 0) {
                return RESPONSE_NOT_SET;
            }
            if (i == 1) {
                return INITIAL_RESPONSE;
            }
            if (i == 2) {
                return FINAL_RESPONSE;
            }
            if (i != 3) {
                return null;
            }
            return ERROR;
        }

        @Deprecated
        public static ResponseCase valueOf(int i) {
            return forNumber(i);
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static final class GenericLoginResponseBuilder extends
            GeneratedMessageLite.Builder<Responses$GenericLoginResponse, Responses$GenericLoginResponse.GenericLoginResponseBuilder>
            implements MessageLiteOrBuilder {
        private GenericLoginResponseBuilder() {
            super(Responses$GenericLoginResponse.DEFAULT_INSTANCE);
        }
    }
}
