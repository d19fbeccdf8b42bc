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

/** Trial section of the v1 bulk account; it has the same fields as the v2 trial. */
public final class BulkAccountOuterClass$Trial extends GeneratedMessageLite<BulkAccountOuterClass$Trial, BulkAccountOuterClass$Trial.TrialBuilder> implements MessageLiteOrBuilder {
    public static final int IS_ACTIVE_FIELD_NUMBER = 1;
    public static final int VALID_UNTIL_FIELD_NUMBER = 2;
    public static final int CREATED_AT_FIELD_NUMBER = 3;
    public static final int DOWNGRADED_FROM_FIELD_NUMBER = 5;
    public static final int TRIAL_TYPE_FIELD_NUMBER = 6;

    private static final BulkAccountOuterClass$Trial DEFAULT_INSTANCE = new BulkAccountOuterClass$Trial();

    private static volatile Parser<BulkAccountOuterClass$Trial> PARSER;
    private String createdAt_ = "";
    private String downgradedFrom_ = "";
    private boolean isActive_;
    private String trialType_ = "";
    private String validUntil_ = "";

    public static final class TrialBuilder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$Trial, TrialBuilder> implements MessageLiteOrBuilder {
        private TrialBuilder() {
            super(BulkAccountOuterClass$Trial.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Trial.class, DEFAULT_INSTANCE);
    }

    private BulkAccountOuterClass$Trial() {
    }

    public static TrialBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountOuterClass$Trial parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Trial parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setCreatedAt(String value) {
        // throws on null
        value.getClass();
        this.createdAt_ = value;
    }

    private void setCreatedAtBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.createdAt_ = value.toStringUtf8();
    }

    private void setDowngradedFrom(String value) {
        // throws on null
        value.getClass();
        this.downgradedFrom_ = value;
    }

    private void setDowngradedFromBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.downgradedFrom_ = value.toStringUtf8();
    }

    private void setTrialType(String value) {
        // throws on null
        value.getClass();
        this.trialType_ = value;
    }

    private void setTrialTypeBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.trialType_ = value.toStringUtf8();
    }

    private void setValidUntil(String value) {
        // throws on null
        value.getClass();
        this.validUntil_ = value;
    }

    private void setValidUntilBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.validUntil_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Trial();
            case NEW_BUILDER:
                return new TrialBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0006\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u0208\u0003\u0208\u0005\u0208\u0006\u0208", new Object[]{"isActive_", "validUntil_", "createdAt_", "downgradedFrom_", "trialType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountOuterClass$Trial> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Trial.class) {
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

    public static TrialBuilder newBuilder(BulkAccountOuterClass$Trial prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountOuterClass$Trial parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Trial parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Trial parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Trial parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Trial parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearCreatedAt() {
        this.createdAt_ = getDefaultInstance().getCreatedAt();
    }

    private void clearDowngradedFrom() {
        this.downgradedFrom_ = getDefaultInstance().getDowngradedFrom();
    }

    private void clearIsActive() {
        this.isActive_ = false;
    }

    private void clearTrialType() {
        this.trialType_ = getDefaultInstance().getTrialType();
    }

    private void clearValidUntil() {
        this.validUntil_ = getDefaultInstance().getValidUntil();
    }

    public static BulkAccountOuterClass$Trial getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountOuterClass$Trial> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIsActive(boolean value) {
        this.isActive_ = value;
    }

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(this.createdAt_);
    }

    public String getDowngradedFrom() {
        return this.downgradedFrom_;
    }

    public ByteString getDowngradedFromBytes() {
        return ByteString.copyFromUtf8(this.downgradedFrom_);
    }

    public boolean getIsActive() {
        return this.isActive_;
    }

    public String getTrialType() {
        return this.trialType_;
    }

    public ByteString getTrialTypeBytes() {
        return ByteString.copyFromUtf8(this.trialType_);
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(this.validUntil_);
    }
}
