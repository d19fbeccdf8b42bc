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

public final class Responses$SignUpErrorResponse extends
    com.google.protobuf.GeneratedMessageLite<Responses$SignUpErrorResponse, Responses$SignUpErrorResponse.SignUpErrorResponseBuilder>
    implements com.google.protobuf.MessageLiteOrBuilder {

  private static final Responses$SignUpErrorResponse DEFAULT_INSTANCE = new Responses$SignUpErrorResponse();
  public static final int CODE_FIELD_NUMBER = 1;
  public static final int DETAILS_FIELD_NUMBER = 3;
  public static final int KEY_FIELD_NUMBER = 4;
  public static final int MESSAGE_FIELD_NUMBER = 2;
  private static volatile Parser<Responses$SignUpErrorResponse> PARSER;
  private int code_;
  private String message_ = "";
  private String details_ = "";
  private String key_ = "";

  private Responses$SignUpErrorResponse() {
  }

  public static Responses$SignUpErrorResponse.SignUpErrorResponseBuilder newBuilder() {
    return ((Responses$SignUpErrorResponse.SignUpErrorResponseBuilder)DEFAULT_INSTANCE.createBuilder());
  }

  public static Responses$SignUpErrorResponse parseDelimitedFrom(InputStream stream) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static Responses$SignUpErrorResponse parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, buffer);
  }

  private void setDetails(String value) {
    value.getClass();
    this.details_ = value;
  }

  private void setDetailsBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.details_ = value.toStringUtf8();
  }

  private void setKey(String value) {
    value.getClass();
    this.key_ = value;
  }

  private void setKeyBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.key_ = value.toStringUtf8();
  }

  private void setMessage(String value) {
    value.getClass();
    this.message_ = value;
  }

  private void setMessageBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.message_ = value.toStringUtf8();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
      case NEW_MUTABLE_INSTANCE:
        return new Responses$SignUpErrorResponse();
      case NEW_BUILDER:
        return new Responses$SignUpErrorResponse.SignUpErrorResponseBuilder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"code_", "message_", "details_", "key_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\f\u0002\u0208\u0003\u0208\u0004\u0208", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        // Lazily create the parser with double-checked locking.
        Parser<Responses$SignUpErrorResponse> parser = PARSER;
        if (parser == null) {
          synchronized(Responses$SignUpErrorResponse.class) {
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

  public SignupError getCode() {
    SignupError code = SignupError.forNumber(this.code_);
    if (code == null) {
      code = SignupError.UNRECOGNIZED;
    }

    return code;
  }

  public static Responses$SignUpErrorResponse.SignUpErrorResponseBuilder newBuilder(Responses$SignUpErrorResponse prototype) {
    return ((Responses$SignUpErrorResponse.SignUpErrorResponseBuilder)DEFAULT_INSTANCE.createBuilder(prototype));
  }

  public static Responses$SignUpErrorResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static Responses$SignUpErrorResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
  }

  public static Responses$SignUpErrorResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$SignUpErrorResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Responses$SignUpErrorResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$SignUpErrorResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Responses$SignUpErrorResponse parseFrom(InputStream stream) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static Responses$SignUpErrorResponse parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static Responses$SignUpErrorResponse parseFrom(CodedInputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Responses$SignUpErrorResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void setCode(SignupError value) {
    this.code_ = value.getNumber();
  }

  private void setCodeValue(int value) {
    this.code_ = value;
  }

  private void clearCode() {
    this.code_ = 0;
  }

  private void clearDetails() {
    this.details_ = getDefaultInstance().getDetails();
  }

  private void clearKey() {
    this.key_ = getDefaultInstance().getKey();
  }

  private void clearMessage() {
    this.message_ = getDefaultInstance().getMessage();
  }

  public static Responses$SignUpErrorResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Responses$SignUpErrorResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public int getCodeValue() {
    return this.code_;
  }

  public String getDetails() {
    return this.details_;
  }

  public ByteString getDetailsBytes() {
    return ByteString.copyFromUtf8(this.details_);
  }

  public String getKey() {
    return this.key_;
  }

  public ByteString getKeyBytes() {
    return ByteString.copyFromUtf8(this.key_);
  }

  public String getMessage() {
    return this.message_;
  }

  public ByteString getMessageBytes() {
    return ByteString.copyFromUtf8(this.message_);
  }

  static {
    registerDefaultInstance(Responses$SignUpErrorResponse.class, DEFAULT_INSTANCE);
  }

  public static final class SignUpErrorResponseBuilder extends GeneratedMessageLite.Builder<Responses$SignUpErrorResponse, Responses$SignUpErrorResponse.SignUpErrorResponseBuilder> implements
      MessageLiteOrBuilder {

    private SignUpErrorResponseBuilder() {
      super(Responses$SignUpErrorResponse.DEFAULT_INSTANCE);
    }
  }
}
