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

public final class Responses$FinalResponse extends GeneratedMessageLite<Responses$FinalResponse, Responses$FinalResponse.FinalResponseBuilder> implements MessageLiteOrBuilder {
    public static final int BULK_ACCOUNT_FIELD_NUMBER = 3;
    public static final int CREDENTIALS_FIELD_NUMBER = 5;
    private static final Responses$FinalResponse DEFAULT_INSTANCE = new Responses$FinalResponse();
    public static final int DEVICE_FIELD_NUMBER = 4;
    private static volatile Parser<Responses$FinalResponse> PARSER = null;
    public static final int PROOF_FIELD_NUMBER = 1;
    public static final int SESSION_SALT_FIELD_NUMBER = 2;
    private BulkAccountOuterClass$BulkAccount bulkAccount_;
    private CredentialsOuterClass$Credentials credentials_;
    private DeviceInfo$DeviceInfoResponse device_;
    private String proof_ = "";
    private String sessionSalt_ = "";

    public static final class FinalResponseBuilder extends GeneratedMessageLite.Builder<Responses$FinalResponse, FinalResponseBuilder> implements MessageLiteOrBuilder {
        private FinalResponseBuilder() {
            super(Responses$FinalResponse.DEFAULT_INSTANCE);
        }
    }

    private Responses$FinalResponse() {
    }

    private void mergeBulkAccount(BulkAccountOuterClass$BulkAccount value) {
        value.getClass();
        if (this.bulkAccount_ == null || this.bulkAccount_ == BulkAccountOuterClass$BulkAccount.getDefaultInstance()) {
            this.bulkAccount_ = value;
        } else {
            this.bulkAccount_ = BulkAccountOuterClass$BulkAccount.newBuilder(this.bulkAccount_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeCredentials(CredentialsOuterClass$Credentials value) {
        value.getClass();
        if (this.credentials_ == null || this.credentials_ == CredentialsOuterClass$Credentials.getDefaultInstance()) {
            this.credentials_ = value;
        } else {
            this.credentials_ = CredentialsOuterClass$Credentials.newBuilder(this.credentials_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeDevice(DeviceInfo$DeviceInfoResponse value) {
        value.getClass();
        if (this.device_ == null || this.device_ == DeviceInfo$DeviceInfoResponse.getDefaultInstance()) {
            this.device_ = value;
        } else {
            this.device_ = DeviceInfo$DeviceInfoResponse.newBuilder(this.device_).mergeFrom(value).buildPartial();
        }
    }

    public static FinalResponseBuilder newBuilder() {
        return (FinalResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$FinalResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setBulkAccount(BulkAccountOuterClass$BulkAccount value) {
        value.getClass();
        this.bulkAccount_ = value;
    }

    private void setCredentials(CredentialsOuterClass$Credentials value) {
        value.getClass();
        this.credentials_ = value;
    }

    private void setDevice(DeviceInfo$DeviceInfoResponse value) {
        value.getClass();
        this.device_ = value;
    }

    private void setProof(String value) {
        value.getClass();
        this.proof_ = value;
    }

    private void setProofBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.proof_ = value.toStringUtf8();
    }

    private void setSessionSalt(String value) {
        value.getClass();
        this.sessionSalt_ = value;
    }

    private void setSessionSaltBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.sessionSalt_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\t\u0004\t\u0005\t", new Object[]{"proof_", "sessionSalt_", "bulkAccount_", "device_", "credentials_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Responses$FinalResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$FinalResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Responses$FinalResponse();
            case NEW_BUILDER:
                return new FinalResponseBuilder();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static FinalResponseBuilder newBuilder(Responses$FinalResponse prototype) {
        return (FinalResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$FinalResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearBulkAccount() {
        this.bulkAccount_ = null;
    }

    private void clearCredentials() {
        this.credentials_ = null;
    }

    private void clearDevice() {
        this.device_ = null;
    }

    private void clearProof() {
        this.proof_ = getDefaultInstance().getProof();
    }

    private void clearSessionSalt() {
        this.sessionSalt_ = getDefaultInstance().getSessionSalt();
    }

    public static Responses$FinalResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Responses$FinalResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public BulkAccountOuterClass$BulkAccount getBulkAccount() {
        return this.bulkAccount_ == null ? BulkAccountOuterClass$BulkAccount.getDefaultInstance() : this.bulkAccount_;
    }

    public CredentialsOuterClass$Credentials getCredentials() {
        return this.credentials_ == null ? CredentialsOuterClass$Credentials.getDefaultInstance() : this.credentials_;
    }

    public DeviceInfo$DeviceInfoResponse getDevice() {
        return this.device_ == null ? DeviceInfo$DeviceInfoResponse.getDefaultInstance() : this.device_;
    }

    public String getProof() {
        return this.proof_;
    }

    public ByteString getProofBytes() {
        return ByteString.copyFromUtf8(this.proof_);
    }

    public String getSessionSalt() {
        return this.sessionSalt_;
    }

    public ByteString getSessionSaltBytes() {
        return ByteString.copyFromUtf8(this.sessionSalt_);
    }

    public boolean hasBulkAccount() {
        return this.bulkAccount_ != null;
    }

    public boolean hasCredentials() {
        return this.credentials_ != null;
    }

    public boolean hasDevice() {
        return this.device_ != null;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$FinalResponse.class, DEFAULT_INSTANCE);
    }
}
