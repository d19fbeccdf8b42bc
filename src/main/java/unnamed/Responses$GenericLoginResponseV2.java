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

public final class Responses$GenericLoginResponseV2 extends
        GeneratedMessageLite<Responses$GenericLoginResponseV2, Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder>
        implements MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<Responses$GenericLoginResponseV2> PARSER;
    private static final Responses$GenericLoginResponseV2 DEFAULT_INSTANCE;
    private Object response_;
    private int responseCase_ = 0;

    static {
        Responses$GenericLoginResponseV2 Responses_GenericLoginResponseV2 = new Responses$GenericLoginResponseV2();
        DEFAULT_INSTANCE = Responses_GenericLoginResponseV2;
        GeneratedMessageLite.registerDefaultInstance(
                Responses$GenericLoginResponseV2.class, Responses_GenericLoginResponseV2);
    }

    private Responses$GenericLoginResponseV2() {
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

    private void mergeFinalResponse(Responses$FinalLoginResponseV2 responses$FinalLoginResponseV2) {
        responses$FinalLoginResponseV2.getClass();
        if (this.responseCase_ == 2 && this.response_ != Responses$FinalLoginResponseV2.getDefaultInstance()) {
            this.response_ = ((Responses$FinalLoginResponseV2.Builder) Responses$FinalLoginResponseV2.newBuilder((Responses$FinalLoginResponseV2) this.response_).mergeFrom(responses$FinalLoginResponseV2)).buildPartial();
        } else {
            this.response_ = responses$FinalLoginResponseV2;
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

    public static Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder newBuilder() {
        return (Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$GenericLoginResponseV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer);
    }

    private void setError(Responses$ErrorResponse responses$ErrorResponse) {
        responses$ErrorResponse.getClass();
        this.response_ = responses$ErrorResponse;
        this.responseCase_ = 3;
    }

    private void setFinalResponse(Responses$FinalLoginResponseV2 responses$FinalLoginResponseV2) {
        responses$FinalLoginResponseV2.getClass();
        this.response_ = responses$FinalLoginResponseV2;
        this.responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialResponse responses$InitialResponse) {
        responses$InitialResponse.getClass();
        this.response_ = responses$InitialResponse;
        this.responseCase_ = 1;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$GenericLoginResponseV2();
            case NEW_BUILDER:
                return new Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"response_", "responseCase_", Responses$InitialResponse.class, Responses$FinalLoginResponseV2.class, Responses$ErrorResponse.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Responses$GenericLoginResponseV2> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericLoginResponseV2.class) {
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

    public Responses$FinalLoginResponseV2 getFinalResponse() {
        if (this.responseCase_ == 2) {
            return (Responses$FinalLoginResponseV2) this.response_;
        }
        return Responses$FinalLoginResponseV2.getDefaultInstance();
    }

    public Responses$InitialResponse getInitialResponse() {
        if (this.responseCase_ == 1) {
            return (Responses$InitialResponse) this.response_;
        }
        return Responses$InitialResponse.getDefaultInstance();
    }

    public static Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder newBuilder(Responses$GenericLoginResponseV2 responses$GenericLoginResponseV2) {
        return (Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder) DEFAULT_INSTANCE.createBuilder(responses$GenericLoginResponseV2);
    }

    public static Responses$GenericLoginResponseV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bArr);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Responses$GenericLoginResponseV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Responses$GenericLoginResponseV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public Responses$GenericLoginResponseV2.ResponseCase getResponseCase() {
        return Responses$GenericLoginResponseV2.ResponseCase.forNumber(this.responseCase_);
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
            this.value = i;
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

    public static final class GenericLoginResponseV2Builder extends
            GeneratedMessageLite.Builder<Responses$GenericLoginResponseV2, Responses$GenericLoginResponseV2.GenericLoginResponseV2Builder>
            implements MessageLiteOrBuilder {
        private GenericLoginResponseV2Builder() {
            super(Responses$GenericLoginResponseV2.DEFAULT_INSTANCE);
        }
    }
}
