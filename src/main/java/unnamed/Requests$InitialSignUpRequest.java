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
 * Protobuf message {@code InitialSignUpRequest}.
 */
public final class Requests$InitialSignUpRequest extends GeneratedMessageLite<Requests$InitialSignUpRequest, Requests$InitialSignUpRequest.Builder> implements MessageLiteOrBuilder {
    /**
     * <code>bool do_not_confirm_trial_access = 5;</code>
     */
    public static final int DO_NOT_CONFIRM_TRIAL_ACCESS_FIELD_NUMBER = 5;
    /**
     * <code>bool do_not_grant_trial_access = 4;</code>
     */
    public static final int DO_NOT_GRANT_TRIAL_ACCESS_FIELD_NUMBER = 4;
    /**
     * <code>string email = 1;</code>
     */
    public static final int EMAIL_FIELD_NUMBER = 1;
    /**
     * <code>string firebase_token = 2;</code>
     */
    public static final int FIREBASE_TOKEN_FIELD_NUMBER = 2;
    /**
     * <code>string integrity_token = 8;</code>
     */
    public static final int INTEGRITY_TOKEN_FIELD_NUMBER = 8;
    /**
     * <code>string recaptcha = 3;</code>
     */
    public static final int RECAPTCHA_FIELD_NUMBER = 3;
    /**
     * <code>bool send_mobile_promo = 7;</code>
     */
    public static final int SEND_MOBILE_PROMO_FIELD_NUMBER = 7;
    /**
     * <code>bool send_sync_email = 6;</code>
     */
    public static final int SEND_SYNC_EMAIL_FIELD_NUMBER = 6;

    private static final Requests$InitialSignUpRequest DEFAULT_INSTANCE = new Requests$InitialSignUpRequest();

    private static volatile Parser<Requests$InitialSignUpRequest> PARSER;

    private boolean doNotConfirmTrialAccess_;
    private boolean doNotGrantTrialAccess_;
    private String email_ = "";
    private String firebaseToken_ = "";
    private String integrityToken_ = "";
    private String recaptcha_ = "";
    private boolean sendMobilePromo_;
    private boolean sendSyncEmail_;

    static {
        GeneratedMessageLite.registerDefaultInstance(Requests$InitialSignUpRequest.class, DEFAULT_INSTANCE);
    }

    private Requests$InitialSignUpRequest() {
    }

    /**
     * <code>bool do_not_confirm_trial_access = 5;</code>
     */
    private void clearDoNotConfirmTrialAccess() {
        this.doNotConfirmTrialAccess_ = false;
    }

    /**
     * <code>bool do_not_grant_trial_access = 4;</code>
     */
    private void clearDoNotGrantTrialAccess() {
        this.doNotGrantTrialAccess_ = false;
    }

    /**
     * <code>string email = 1;</code>
     */
    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    /**
     * <code>string firebase_token = 2;</code>
     */
    private void clearFirebaseToken() {
        this.firebaseToken_ = getDefaultInstance().getFirebaseToken();
    }

    /**
     * <code>string integrity_token = 8;</code>
     */
    private void clearIntegrityToken() {
        this.integrityToken_ = getDefaultInstance().getIntegrityToken();
    }

    /**
     * <code>string recaptcha = 3;</code>
     */
    private void clearRecaptcha() {
        this.recaptcha_ = getDefaultInstance().getRecaptcha();
    }

    /**
     * <code>bool send_mobile_promo = 7;</code>
     */
    private void clearSendMobilePromo() {
        this.sendMobilePromo_ = false;
    }

    /**
     * <code>bool send_sync_email = 6;</code>
     */
    private void clearSendSyncEmail() {
        this.sendSyncEmail_ = false;
    }

    public static Requests$InitialSignUpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Requests$InitialSignUpRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Requests$InitialSignUpRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Requests$InitialSignUpRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialSignUpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * <code>bool do_not_confirm_trial_access = 5;</code>
     */
    private void setDoNotConfirmTrialAccess(boolean doNotConfirmTrialAccess) {
        this.doNotConfirmTrialAccess_ = doNotConfirmTrialAccess;
    }

    /**
     * <code>bool do_not_grant_trial_access = 4;</code>
     */
    private void setDoNotGrantTrialAccess(boolean doNotGrantTrialAccess) {
        this.doNotGrantTrialAccess_ = doNotGrantTrialAccess;
    }

    /**
     * <code>string email = 1;</code>
     *
     * @param value The email to set.
     */
    private void setEmail(String value) {
        if (value != null) {
            this.email_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string email = 1;</code>
     *
     * @param value The bytes for email to set.
     */
    private void setEmailBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.email_ = value.toStringUtf8();
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string firebase_token = 2;</code>
     *
     * @param value The firebaseToken to set.
     */
    private void setFirebaseToken(String value) {
        if (value != null) {
            this.firebaseToken_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string firebase_token = 2;</code>
     *
     * @param value The bytes for firebaseToken to set.
     */
    private void setFirebaseTokenBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.firebaseToken_ = value.toStringUtf8();
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string integrity_token = 8;</code>
     *
     * @param value The integrityToken to set.
     */
    private void setIntegrityToken(String value) {
        if (value != null) {
            this.integrityToken_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string integrity_token = 8;</code>
     *
     * @param value The bytes for integrityToken to set.
     */
    private void setIntegrityTokenBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.integrityToken_ = value.toStringUtf8();
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string recaptcha = 3;</code>
     *
     * @param value The recaptcha to set.
     */
    private void setRecaptcha(String value) {
        if (value != null) {
            this.recaptcha_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>string recaptcha = 3;</code>
     *
     * @param value The bytes for recaptcha to set.
     */
    private void setRecaptchaBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.recaptcha_ = value.toStringUtf8();
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * <code>bool send_mobile_promo = 7;</code>
     *
     * @param value The sendMobilePromo to set.
     */
    private void setSendMobilePromo(boolean value) {
        this.sendMobilePromo_ = value;
    }

    /**
     * <code>bool send_sync_email = 6;</code>
     *
     * @param value The sendSyncEmail to set.
     */
    private void setSendSyncEmail(boolean value) {
        this.sendSyncEmail_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$InitialSignUpRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"email_", "firebaseToken_", "recaptcha_", "doNotGrantTrialAccess_",
                        "doNotConfirmTrialAccess_", "sendSyncEmail_", "sendMobilePromo_", "integrityToken_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\b\0\0\u0001\b\b\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0208",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Requests$InitialSignUpRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$InitialSignUpRequest.class) {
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

    /**
     * <code>bool do_not_confirm_trial_access = 5;</code>
     */
    public boolean getDoNotConfirmTrialAccess() {
        return this.doNotConfirmTrialAccess_;
    }

    /**
     * <code>bool do_not_grant_trial_access = 4;</code>
     */
    public boolean getDoNotGrantTrialAccess() {
        return this.doNotGrantTrialAccess_;
    }

    /**
     * <code>string email = 1;</code>
     *
     * @return The email.
     */
    public String getEmail() {
        return this.email_;
    }

    /**
     * <code>string email = 1;</code>
     *
     * @return The bytes for email.
     */
    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    /**
     * <code>string firebase_token = 2;</code>
     *
     * @return The firebaseToken.
     */
    public String getFirebaseToken() {
        return this.firebaseToken_;
    }

    /**
     * <code>string firebase_token = 2;</code>
     *
     * @return The bytes for firebaseToken.
     */
    public ByteString getFirebaseTokenBytes() {
        return ByteString.copyFromUtf8(this.firebaseToken_);
    }

    /**
     * <code>string integrity_token = 8;</code>
     *
     * @return The integrityToken.
     */
    public String getIntegrityToken() {
        return this.integrityToken_;
    }

    /**
     * <code>string integrity_token = 8;</code>
     *
     * @return The bytes for integrityToken.
     */
    public ByteString getIntegrityTokenBytes() {
        return ByteString.copyFromUtf8(this.integrityToken_);
    }

    /**
     * <code>string recaptcha = 3;</code>
     *
     * @return The recaptcha.
     */
    public String getRecaptcha() {
        return this.recaptcha_;
    }

    /**
     * <code>string recaptcha = 3;</code>
     *
     * @return The bytes for recaptcha.
     */
    public ByteString getRecaptchaBytes() {
        return ByteString.copyFromUtf8(this.recaptcha_);
    }

    /**
     * <code>bool send_mobile_promo = 7;</code>
     *
     * @return The sendMobilePromo.
     */
    public boolean getSendMobilePromo() {
        return this.sendMobilePromo_;
    }

    /**
     * <code>bool send_sync_email = 6;</code>
     *
     * @return The sendSyncEmail.
     */
    public boolean getSendSyncEmail() {
        return this.sendSyncEmail_;
    }

    /**
     * Builder for {@code InitialSignUpRequest}.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Requests$InitialSignUpRequest, Requests$InitialSignUpRequest.Builder> implements MessageLiteOrBuilder {
        /**
         * <code>bool do_not_confirm_trial_access = 5;</code>
         */
        public Builder setDoNotConfirmTrialAccess2(boolean value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setDoNotConfirmTrialAccess(value);
            return this;
        }

        /**
         * <code>bool do_not_grant_trial_access = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder setDoNotGrantTrialAccess2(boolean value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setDoNotGrantTrialAccess(value);
            return this;
        }

        /**
         * <code>string email = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder setEmail2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setEmail(value);
            return this;
        }

        /**
         * <code>string firebase_token = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder setFirebaseToken2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setFirebaseToken(value);
            return this;
        }

        /**
         * <code>string integrity_token = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder setIntegrityToken2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setIntegrityToken(value);
            return this;
        }

        /**
         * <code>string recaptcha = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder setRecaptcha2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setRecaptcha(value);
            return this;
        }

        private Builder() {
            super(Requests$InitialSignUpRequest.DEFAULT_INSTANCE);
        }
    }
}
