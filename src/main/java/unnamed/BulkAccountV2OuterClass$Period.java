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

public final class BulkAccountV2OuterClass$Period extends GeneratedMessageLite<BulkAccountV2OuterClass$Period, BulkAccountV2OuterClass$Period.PeriodBuilder> implements MessageLiteOrBuilder {
    public static final int START_FIELD_NUMBER = 1;
    public static final int END_FIELD_NUMBER = 2;
    private static final BulkAccountV2OuterClass$Period DEFAULT_INSTANCE = new BulkAccountV2OuterClass$Period();
    private static volatile Parser<BulkAccountV2OuterClass$Period> PARSER;
    private String end_ = "";
    private String start_ = "";

    public static final class PeriodBuilder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$Period, PeriodBuilder> implements MessageLiteOrBuilder {
        private PeriodBuilder() {
            super(BulkAccountV2OuterClass$Period.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$Period.class, DEFAULT_INSTANCE);
    }

    private BulkAccountV2OuterClass$Period() {
    }

    public static PeriodBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$Period parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setEnd(String value) {
        // throws on null
        value.getClass();
        this.end_ = value;
    }

    private void setEndBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.end_ = value.toStringUtf8();
    }

    private void setStart(String value) {
        // throws on null
        value.getClass();
        this.start_ = value;
    }

    private void setStartBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.start_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$Period();
            case NEW_BUILDER:
                return new PeriodBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"start_", "end_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountV2OuterClass$Period> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$Period.class) {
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

    public static PeriodBuilder newBuilder(BulkAccountV2OuterClass$Period prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountV2OuterClass$Period parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearEnd() {
        this.end_ = getDefaultInstance().getEnd();
    }

    private void clearStart() {
        this.start_ = getDefaultInstance().getStart();
    }

    public static BulkAccountV2OuterClass$Period getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountV2OuterClass$Period> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public String getEnd() {
        return this.end_;
    }

    public ByteString getEndBytes() {
        return ByteString.copyFromUtf8(this.end_);
    }

    public String getStart() {
        return this.start_;
    }

    public ByteString getStartBytes() {
        return ByteString.copyFromUtf8(this.start_);
    }
}
