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

/**
 * First client message of the sign-in exchange: the account e-mail, an optional one-time code,
 * the device description and the Firebase and domain SSO tokens when the sign-in came from one.
 */
public final class Requests$InitialRequest extends GeneratedMessageLite<Requests$InitialRequest, Requests$InitialRequest.Builder> implements MessageLiteOrBuilder {
    public static final int EMAIL_FIELD_NUMBER = 1;
    public static final int OTP_TOKEN_FIELD_NUMBER = 2;
    public static final int DEVICE_INFO_FIELD_NUMBER = 3;
    public static final int FIREBASE_TOKEN_FIELD_NUMBER = 4;
    public static final int DOMAIN_SSO_TOKEN_FIELD_NUMBER = 5;
    private static final Requests$InitialRequest DEFAULT_INSTANCE = new Requests$InitialRequest();
    private static volatile Parser<Requests$InitialRequest> PARSER;
    private String email_ = "";
    private String otpToken_ = "";
    private DeviceInfo$DeviceInfoRequest deviceInfo_;
    private String firebaseToken_ = "";
    private String domainSsoToken_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Requests$InitialRequest.class, DEFAULT_INSTANCE);
    }

    private Requests$InitialRequest() {
    }

    public String getEmail() {
        return this.email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    private void setEmail(String value) {
        // throws on null
        value.getClass();
        this.email_ = value;
    }

    private void setEmailBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.email_ = value.toStringUtf8();
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    public String getOtpToken() {
        return this.otpToken_;
    }

    public ByteString getOtpTokenBytes() {
        return ByteString.copyFromUtf8(this.otpToken_);
    }

    private void setOtpToken(String value) {
        // throws on null
        value.getClass();
        this.otpToken_ = value;
    }

    private void setOtpTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.otpToken_ = value.toStringUtf8();
    }

    private void clearOtpToken() {
        this.otpToken_ = getDefaultInstance().getOtpToken();
    }

    public String getFirebaseToken() {
        return this.firebaseToken_;
    }

    public ByteString getFirebaseTokenBytes() {
        return ByteString.copyFromUtf8(this.firebaseToken_);
    }

    private void setFirebaseToken(String value) {
        // throws on null
        value.getClass();
        this.firebaseToken_ = value;
    }

    private void setFirebaseTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.firebaseToken_ = value.toStringUtf8();
    }

    private void clearFirebaseToken() {
        this.firebaseToken_ = getDefaultInstance().getFirebaseToken();
    }

    public String getDomainSsoToken() {
        return this.domainSsoToken_;
    }

    public ByteString getDomainSsoTokenBytes() {
        return ByteString.copyFromUtf8(this.domainSsoToken_);
    }

    private void setDomainSsoToken(String value) {
        // throws on null
        value.getClass();
        this.domainSsoToken_ = value;
    }

    private void setDomainSsoTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.domainSsoToken_ = value.toStringUtf8();
    }

    private void clearDomainSsoToken() {
        this.domainSsoToken_ = getDefaultInstance().getDomainSsoToken();
    }

    public boolean hasDeviceInfo() {
        return this.deviceInfo_ != null;
    }

    public DeviceInfo$DeviceInfoRequest getDeviceInfo() {
        return this.deviceInfo_ == null ? DeviceInfo$DeviceInfoRequest.getDefaultInstance() : this.deviceInfo_;
    }

    private void setDeviceInfo(DeviceInfo$DeviceInfoRequest value) {
        value.getClass();
        this.deviceInfo_ = value;
    }

    private void clearDeviceInfo() {
        this.deviceInfo_ = null;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Requests$InitialRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Requests$InitialRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Requests$InitialRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Requests$InitialRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$InitialRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\t\u0004\u0208\u0005\u0208", new Object[]{"email_", "otpToken_", "deviceInfo_", "firebaseToken_", "domainSsoToken_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Requests$InitialRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$InitialRequest.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Requests$InitialRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Requests$InitialRequest.DEFAULT_INSTANCE);
        }

        public Builder setEmail(String value) {
            copyOnWrite();
            ((Requests$InitialRequest) this.instance).setEmail(value);
            return this;
        }

        public Builder setOtpToken(String value) {
            copyOnWrite();
            ((Requests$InitialRequest) this.instance).setOtpToken(value);
            return this;
        }

        public Builder setFirebaseToken(String value) {
            copyOnWrite();
            ((Requests$InitialRequest) this.instance).setFirebaseToken(value);
            return this;
        }

        public Builder setDomainSsoToken(String value) {
            copyOnWrite();
            ((Requests$InitialRequest) this.instance).setDomainSsoToken(value);
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo$DeviceInfoRequest value) {
            copyOnWrite();
            ((Requests$InitialRequest) this.instance).setDeviceInfo(value);
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo$DeviceInfoRequest.DeviceInfoRequestBuilder builderForValue) {
            copyOnWrite();
            ((Requests$InitialRequest) this.instance).setDeviceInfo(builderForValue.build());
            return this;
        }
    }
}
