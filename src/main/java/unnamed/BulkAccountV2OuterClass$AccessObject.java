package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountV2OuterClass$AccessObject extends GeneratedMessageLite<BulkAccountV2OuterClass$AccessObject, BulkAccountV2OuterClass$AccessObject.Builder> implements AccessObjectOrBuilder {
    private static final BulkAccountV2OuterClass$AccessObject DEFAULT_INSTANCE;
    public static final int PERIOD_FIELD_NUMBER = 2;
    private static volatile Parser<BulkAccountV2OuterClass$AccessObject> PARSER;
    public static final int TITLE_FIELD_NUMBER = 1;
    private BulkAccountV2OuterClass$Period period_;
    private String title_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$AccessObject, Builder> implements AccessObjectOrBuilder {
        private Builder() {
            super(BulkAccountV2OuterClass$AccessObject.DEFAULT_INSTANCE);
        }
    }

    static {
        BulkAccountV2OuterClass$AccessObject bulkAccountV2OuterClass$AccessObject = new BulkAccountV2OuterClass$AccessObject();
        DEFAULT_INSTANCE = bulkAccountV2OuterClass$AccessObject;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$AccessObject.class, bulkAccountV2OuterClass$AccessObject);
    }

    private BulkAccountV2OuterClass$AccessObject() {
    }

    private void clearPeriod() {
        this.period_ = null;
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    private void mergePeriod(BulkAccountV2OuterClass$Period value) {
        value.getClass();
        BulkAccountV2OuterClass$Period bulkAccountV2OuterClass$Period = this.period_;
        if (bulkAccountV2OuterClass$Period != null && bulkAccountV2OuterClass$Period != BulkAccountV2OuterClass$Period.getDefaultInstance()) {
            this.period_ = BulkAccountV2OuterClass$Period.newBuilder(this.period_).mergeFrom(value).buildPartial();
        } else {
            this.period_ = value;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$AccessObject parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setPeriod(BulkAccountV2OuterClass$Period value) {
        value.getClass();
        this.period_ = value;
    }

    private void setTitle(String value) {
        value.getClass();
        this.title_ = value;
    }

    private void setTitleBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$AccessObject();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\t", new Object[]{"title_", "period_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountV2OuterClass$AccessObject> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$AccessObject.class) {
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

    public static Builder newBuilder(BulkAccountV2OuterClass$AccessObject prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountV2OuterClass$AccessObject parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountV2OuterClass$AccessObject> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public BulkAccountV2OuterClass$Period getPeriod() {
        BulkAccountV2OuterClass$Period bulkAccountV2OuterClass$Period = this.period_;
        return bulkAccountV2OuterClass$Period == null ? BulkAccountV2OuterClass$Period.getDefaultInstance() : bulkAccountV2OuterClass$Period;
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    public boolean hasPeriod() {
        return this.period_ != null;
    }
}
