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

public final class BulkAccountOuterClass$Student extends
        GeneratedMessageLite<BulkAccountOuterClass$Student, BulkAccountOuterClass$Student.Builder> implements
        MessageLiteOrBuilder {
    private BulkAccountOuterClass$Student() {
        validUntil_ = "";
        createdAt_ = "";
        login_ = "";
    }

    public static final int VALID_UNTIL_FIELD_NUMBER = 1;
    private String validUntil_;

    /**
     * <code>string valid_until = 1;</code>
     *
     * @return The validUntil.
     */
    public String getValidUntil() {
        return validUntil_;
    }

    /**
     * <code>string valid_until = 1;</code>
     *
     * @return The bytes for validUntil.
     */
    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(validUntil_);
    }

    /**
     * <code>string valid_until = 1;</code>
     *
     * @param value The validUntil to set.
     */
    private void setValidUntil(
            String value) {
        value.getClass();

        validUntil_ = value;
    }

    /**
     * <code>string valid_until = 1;</code>
     */
    private void clearValidUntil() {
        validUntil_ = getDefaultInstance().getValidUntil();
    }

    /**
     * <code>string valid_until = 1;</code>
     *
     * @param value The bytes for validUntil to set.
     */
    private void setValidUntilBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        validUntil_ = value.toStringUtf8();

    }

    public static final int CREATED_AT_FIELD_NUMBER = 2;
    private String createdAt_;

    /**
     * <code>string created_at = 2;</code>
     *
     * @return The createdAt.
     */
    public String getCreatedAt() {
        return createdAt_;
    }

    /**
     * <code>string created_at = 2;</code>
     *
     * @return The bytes for createdAt.
     */
    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(createdAt_);
    }

    /**
     * <code>string created_at = 2;</code>
     *
     * @param value The createdAt to set.
     */
    private void setCreatedAt(
            String value) {
        value.getClass();

        createdAt_ = value;
    }

    /**
     * <code>string created_at = 2;</code>
     */
    private void clearCreatedAt() {
        createdAt_ = getDefaultInstance().getCreatedAt();
    }

    /**
     * <code>string created_at = 2;</code>
     *
     * @param value The bytes for createdAt to set.
     */
    private void setCreatedAtBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        createdAt_ = value.toStringUtf8();

    }

    public static final int IS_ACTIVE_FIELD_NUMBER = 3;
    private boolean isActive_;

    /**
     * <code>bool is_active = 3;</code>
     *
     * @return The isActive.
     */
    public boolean getIsActive() {
        return isActive_;
    }

    /**
     * <code>bool is_active = 3;</code>
     *
     * @param value The isActive to set.
     */
    private void setIsActive(boolean value) {

        isActive_ = value;
    }

    /**
     * <code>bool is_active = 3;</code>
     */
    private void clearIsActive() {

        isActive_ = false;
    }

    public static final int LOGIN_FIELD_NUMBER = 4;
    private String login_;

    /**
     * <code>string login = 4;</code>
     *
     * @return The login.
     */
    public String getLogin() {
        return login_;
    }

    /**
     * <code>string login = 4;</code>
     *
     * @return The bytes for login.
     */
    public ByteString getLoginBytes() {
        return ByteString.copyFromUtf8(login_);
    }

    /**
     * <code>string login = 4;</code>
     *
     * @param value The login to set.
     */
    private void setLogin(
            String value) {
        value.getClass();

        login_ = value;
    }

    /**
     * <code>string login = 4;</code>
     */
    private void clearLogin() {
        login_ = getDefaultInstance().getLogin();
    }

    /**
     * <code>string login = 4;</code>
     *
     * @param value The bytes for login to set.
     */
    private void setLoginBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        login_ = value.toStringUtf8();

    }

    public static BulkAccountOuterClass$Student parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Student parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Student parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Student parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Student parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Student parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Student parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BulkAccountOuterClass$Student prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<BulkAccountOuterClass$Student, Builder> implements
            MessageLiteOrBuilder {
        // Construct using unnamed.BulkAccountOuterClass$Student.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BulkAccountOuterClass$Student();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "validUntil_",
                        "createdAt_",
                        "isActive_",
                        "login_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\u0007"
                                + "\u0004Ȉ";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BulkAccountOuterClass$Student> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Student.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<BulkAccountOuterClass$Student>(
                                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final BulkAccountOuterClass$Student DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new BulkAccountOuterClass$Student();
        registerDefaultInstance(BulkAccountOuterClass$Student.class, DEFAULT_INSTANCE);
    }

    public static BulkAccountOuterClass$Student getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BulkAccountOuterClass$Student> PARSER;

    public static Parser<BulkAccountOuterClass$Student> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
