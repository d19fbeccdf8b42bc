package unnamed;

// Written for the gRPC login reply: the subscription section of BulkAccountV2, laid out like
// BulkAccountOuterClass$Subscription with the plan type added (field 17).

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountV2OuterClass$SubscriptionV2 extends GeneratedMessageLite<BulkAccountV2OuterClass$SubscriptionV2, BulkAccountV2OuterClass$SubscriptionV2.SubscriptionV2Builder> implements MessageLiteOrBuilder {
    public static final int AUTO_RENEW_FIELD_NUMBER = 2;
    public static final int CANCELABLE_FIELD_NUMBER = 4;
    public static final int CREATED_AT_FIELD_NUMBER = 11;
    public static final int CURRENCY_FIELD_NUMBER = 14;
    public static final int CURRENT_PERIOD_FIELD_NUMBER = 9;
    private static final BulkAccountV2OuterClass$SubscriptionV2 DEFAULT_INSTANCE;
    public static final int IS_EXPIRED_FIELD_NUMBER = 16;
    public static final int NOW_FIELD_NUMBER = 13;
    private static volatile Parser<BulkAccountV2OuterClass$SubscriptionV2> PARSER = null;
    public static final int PLATFORM_FIELD_NUMBER = 7;
    public static final int PLAN_TYPE_FIELD_NUMBER = 17;
    public static final int PRICE_FIELD_NUMBER = 15;
    public static final int REACTIVATABLE_FIELD_NUMBER = 5;
    public static final int REFUNDED_FIELD_NUMBER = 1;
    public static final int REVOKABLE_FIELD_NUMBER = 3;
    public static final int STATUS_FIELD_NUMBER = 12;
    public static final int UPDATED_AT_FIELD_NUMBER = 8;
    public static final int VALID_UNTIL_FIELD_NUMBER = 10;
    public static final int VERBOSE_PLAN_NAME_FIELD_NUMBER = 6;
    private boolean autoRenew_;
    private boolean cancelable_;
    private String createdAt_ = "";
    private String currency_ = "";
    private BulkAccountV2OuterClass$Period currentPeriod_;
    private boolean isExpired_;
    private String now_ = "";
    private String platform_ = "";
    private float price_;
    private boolean reactivatable_;
    private boolean refunded_;
    private boolean revokable_;
    private int status_;
    private int planType_;
    private String updatedAt_ = "";
    private String validUntil_ = "";
    private String verbosePlanName_ = "";

    private BulkAccountV2OuterClass$SubscriptionV2() {
    }

    static {
        BulkAccountV2OuterClass$SubscriptionV2 defaultInstance = new BulkAccountV2OuterClass$SubscriptionV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$SubscriptionV2.class, defaultInstance);
    }


    public String getVerbosePlanName() {
        return this.verbosePlanName_;
    }

    public ByteString getVerbosePlanNameBytes() {
        return ByteString.copyFromUtf8(this.verbosePlanName_);
    }

    private void setVerbosePlanName(String value) {
        value.getClass();
        this.verbosePlanName_ = value;
    }

    private void clearVerbosePlanName() {
        this.verbosePlanName_ = getDefaultInstance().getVerbosePlanName();
    }

    private void setVerbosePlanNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.verbosePlanName_ = byteString.toStringUtf8();
    }

    public String getPlatform() {
        return this.platform_;
    }

    public ByteString getPlatformBytes() {
        return ByteString.copyFromUtf8(this.platform_);
    }

    private void setPlatform(String value) {
        value.getClass();
        this.platform_ = value;
    }

    private void clearPlatform() {
        this.platform_ = getDefaultInstance().getPlatform();
    }

    private void setPlatformBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.platform_ = byteString.toStringUtf8();
    }

    public String getUpdatedAt() {
        return this.updatedAt_;
    }

    public ByteString getUpdatedAtBytes() {
        return ByteString.copyFromUtf8(this.updatedAt_);
    }

    private void setUpdatedAt(String value) {
        value.getClass();
        this.updatedAt_ = value;
    }

    private void clearUpdatedAt() {
        this.updatedAt_ = getDefaultInstance().getUpdatedAt();
    }

    private void setUpdatedAtBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.updatedAt_ = byteString.toStringUtf8();
    }

    public boolean hasCurrentPeriod() {
        return this.currentPeriod_ != null;
    }

    public BulkAccountV2OuterClass$Period getCurrentPeriod() {
        BulkAccountV2OuterClass$Period currentPeriod = this.currentPeriod_;
        return currentPeriod == null ? BulkAccountV2OuterClass$Period.getDefaultInstance() : currentPeriod;
    }

    private void setCurrentPeriod(BulkAccountV2OuterClass$Period currentPeriod) {
        currentPeriod.getClass();
        this.currentPeriod_ = currentPeriod;
    }

    private void mergeCurrentPeriod(BulkAccountV2OuterClass$Period currentPeriod) {
        currentPeriod.getClass();
        BulkAccountV2OuterClass$Period current = this.currentPeriod_;
        if (current == null || current == BulkAccountV2OuterClass$Period.getDefaultInstance()) {
            this.currentPeriod_ = currentPeriod;
        } else {
            this.currentPeriod_ = BulkAccountV2OuterClass$Period.newBuilder(this.currentPeriod_).mergeFrom(currentPeriod).buildPartial();
        }
    }

    private void clearCurrentPeriod() {
        this.currentPeriod_ = null;
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(this.validUntil_);
    }

    private void setValidUntil(String value) {
        value.getClass();
        this.validUntil_ = value;
    }

    private void clearValidUntil() {
        this.validUntil_ = getDefaultInstance().getValidUntil();
    }

    private void setValidUntilBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.validUntil_ = byteString.toStringUtf8();
    }

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(this.createdAt_);
    }

    private void setCreatedAt(String value) {
        value.getClass();
        this.createdAt_ = value;
    }

    private void clearCreatedAt() {
        this.createdAt_ = getDefaultInstance().getCreatedAt();
    }

    private void setCreatedAtBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.createdAt_ = byteString.toStringUtf8();
    }

    public int getStatusValue() {
        return this.status_;
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    public Status getStatus() {
        Status status = Status.forNumber(this.status_);
        return status == null ? Status.UNRECOGNIZED : status;
    }

    private void setStatus(Status status) {
        this.status_ = status.getNumber();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public PlanType getPlanType() {
        PlanType planType = PlanType.forNumber(this.planType_);
        return planType == null ? PlanType.UNRECOGNIZED : planType;
    }

    public enum PlanType implements Internal.EnumLite {
        UNKNOWN_PLAN(0),
        FREE(1),
        PREMIUM(2),
        TEAM(3),
        UNRECOGNIZED(-1);

        private final int value;

        PlanType(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            return value;
        }

        public static PlanType forNumber(int value) {
            for (PlanType type : values()) {
                if (type.value == value && type != UNRECOGNIZED) {
                    return type;
                }
            }
            return null;
        }
    }

    public String getNow() {
        return this.now_;
    }

    public ByteString getNowBytes() {
        return ByteString.copyFromUtf8(this.now_);
    }

    private void setNow(String value) {
        value.getClass();
        this.now_ = value;
    }

    private void clearNow() {
        this.now_ = getDefaultInstance().getNow();
    }

    private void setNowBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.now_ = byteString.toStringUtf8();
    }

    public String getCurrency() {
        return this.currency_;
    }

    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(this.currency_);
    }

    private void setCurrency(String value) {
        value.getClass();
        this.currency_ = value;
    }

    private void clearCurrency() {
        this.currency_ = getDefaultInstance().getCurrency();
    }

    private void setCurrencyBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.currency_ = byteString.toStringUtf8();
    }

    public boolean getRefunded() {
        return this.refunded_;
    }

    private void setRefunded(boolean value) {
        this.refunded_ = value;
    }

    private void clearRefunded() {
        this.refunded_ = false;
    }

    public boolean getRevokable() {
        return this.revokable_;
    }

    private void setRevokable(boolean value) {
        this.revokable_ = value;
    }

    private void clearRevokable() {
        this.revokable_ = false;
    }

    public boolean getAutoRenew() {
        return this.autoRenew_;
    }

    private void setAutoRenew(boolean value) {
        this.autoRenew_ = value;
    }

    private void clearAutoRenew() {
        this.autoRenew_ = false;
    }

    public boolean getCancelable() {
        return this.cancelable_;
    }

    private void setCancelable(boolean value) {
        this.cancelable_ = value;
    }

    private void clearCancelable() {
        this.cancelable_ = false;
    }

    public boolean getReactivatable() {
        return this.reactivatable_;
    }

    private void setReactivatable(boolean value) {
        this.reactivatable_ = value;
    }

    private void clearReactivatable() {
        this.reactivatable_ = false;
    }

    public float getPrice() {
        return this.price_;
    }

    private void setPrice(float value) {
        this.price_ = value;
    }

    private void clearPrice() {
        this.price_ = 0.0F;
    }

    public boolean getIsExpired() {
        return this.isExpired_;
    }

    private void setIsExpired(boolean value) {
        this.isExpired_ = value;
    }

    private void clearIsExpired() {
        this.isExpired_ = false;
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SubscriptionV2Builder newBuilder() {
        return (SubscriptionV2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SubscriptionV2Builder newBuilder(BulkAccountV2OuterClass$SubscriptionV2 prototype) {
        return (SubscriptionV2Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class SubscriptionV2Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$SubscriptionV2, SubscriptionV2Builder> implements MessageLiteOrBuilder {
        private SubscriptionV2Builder() {
            super(BulkAccountV2OuterClass$SubscriptionV2.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$SubscriptionV2();
            case NEW_BUILDER:
                return new SubscriptionV2Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"refunded_", "autoRenew_", "revokable_", "cancelable_", "reactivatable_", "verbosePlanName_", "platform_", "updatedAt_", "currentPeriod_", "validUntil_", "createdAt_", "status_", "now_", "currency_", "price_", "isExpired_", "planType_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006Ȉ\u0007Ȉ\bȈ\t\t\nȈ\u000bȈ\f\f\rȈ\u000eȈ\u000f\u0001\u0010\u0007\u0011\f", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountV2OuterClass$SubscriptionV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$SubscriptionV2.class) {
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

    public static BulkAccountV2OuterClass$SubscriptionV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountV2OuterClass$SubscriptionV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
