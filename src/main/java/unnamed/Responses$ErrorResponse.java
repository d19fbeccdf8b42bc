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

public final class Responses$ErrorResponse
    extends GeneratedMessageLite<Responses$ErrorResponse, Responses$ErrorResponse.Builder>
    implements MessageLiteOrBuilder {
  private Responses$ErrorResponse() {
    message_ = "";
    details_ = "";
    key_ = "";
  }
  public static final int CODE_FIELD_NUMBER = 1;
  private int code_;
  /**
   * <pre>
   * 错误码
   * </pre>
   *
   * <code>ErrorCode code = 1;</code>
   * @return The enum numeric value on the wire for code.
   */
  public int getCodeValue() {
    return code_;
  }
  /**
   * <pre>
   * 错误码
   * </pre>
   *
   * <code>ErrorCode code = 1;</code>
   * @return The code.
   */
  public ErrorCode getCode() {
    ErrorCode result = ErrorCode.forNumber(code_);
    return result == null ? ErrorCode.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 错误码
   * </pre>
   *
   * <code>ErrorCode code = 1;</code>
   * @param value The enum numeric value on the wire for code to set.
   */
  private void setCodeValue(int value) {
      code_ = value;
  }
  /**
   * <pre>
   * 错误码
   * </pre>
   *
   * <code>ErrorCode code = 1;</code>
   * @param value The code to set.
   */
  private void setCode(ErrorCode value) {
    code_ = value.getNumber();
  }
  /**
   * <pre>
   * 错误码
   * </pre>
   *
   * <code>ErrorCode code = 1;</code>
   */
  private void clearCode() {
    code_ = 0;
  }

  public static final int MESSAGE_FIELD_NUMBER = 2;
  private String message_;
  /**
   * <pre>
   * 错误消息
   * </pre>
   *
   * <code>string message = 2;</code>
   * @return The message.
   */
  public String getMessage() {
    return message_;
  }
  /**
   * <pre>
   * 错误消息
   * </pre>
   *
   * <code>string message = 2;</code>
   * @return The bytes for message.
   */
  public ByteString
      getMessageBytes() {
    return ByteString.copyFromUtf8(message_);
  }
  /**
   * <pre>
   * 错误消息
   * </pre>
   *
   * <code>string message = 2;</code>
   * @param value The message to set.
   */
  private void setMessage(
      String value) {
    value.getClass();

    message_ = value;
  }
  /**
   * <pre>
   * 错误消息
   * </pre>
   *
   * <code>string message = 2;</code>
   */
  private void clearMessage() {

    message_ = getDefaultInstance().getMessage();
  }
  /**
   * <pre>
   * 错误消息
   * </pre>
   *
   * <code>string message = 2;</code>
   * @param value The bytes for message to set.
   */
  private void setMessageBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
      message_ = value.toStringUtf8();

  }

  public static final int DETAILS_FIELD_NUMBER = 3;
  private String details_;
  /**
   * <pre>
   * 异常细节
   * </pre>
   *
   * <code>string details = 3;</code>
   * @return The details.
   */
  public String getDetails() {
    return details_;
  }
  /**
   * <pre>
   * 异常细节
   * </pre>
   *
   * <code>string details = 3;</code>
   * @return The bytes for details.
   */
  public ByteString
      getDetailsBytes() {
    return ByteString.copyFromUtf8(details_)
;
  }
  /**
   * <pre>
   * 异常细节
   * </pre>
   *
   * <code>string details = 3;</code>
   * @param value The details to set.
   */
  private void setDetails(
      String value) {
    value.getClass();

    details_ = value;
  }
  /**
   * <pre>
   * 异常细节
   * </pre>
   *
   * <code>string details = 3;</code>
   */
  private void clearDetails() {

    details_ = getDefaultInstance().getDetails();
  }
  /**
   * <pre>
   * 异常细节
   * </pre>
   *
   * <code>string details = 3;</code>
   * @param value The bytes for details to set.
   */
  private void setDetailsBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
      details_ = value.toStringUtf8();

  }

  public static final int KEY_FIELD_NUMBER = 4;
  private String key_;
  /**
   * <pre>
   * 错误key
   * </pre>
   *
   * <code>string key = 4;</code>
   * @return The key.
   */
  public String getKey() {
    return key_;
  }
  /**
   * <pre>
   * 错误key
   * </pre>
   *
   * <code>string key = 4;</code>
   * @return The bytes for key.
   */
  public ByteString
      getKeyBytes() {
    return ByteString.copyFromUtf8(key_)
;
  }
  /**
   * <pre>
   * 错误key
   * </pre>
   *
   * <code>string key = 4;</code>
   * @param value The key to set.
   */
  private void setKey(
      String value) {
    value.getClass();

    key_ = value;
  }
  /**
   * <pre>
   * 错误key
   * </pre>
   *
   * <code>string key = 4;</code>
   */
  private void clearKey() {

    key_ = getDefaultInstance().getKey();
  }
  /**
   * <pre>
   * 错误key
   * </pre>
   *
   * <code>string key = 4;</code>
   * @param value The bytes for key to set.
   */
  private void setKeyBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
      key_ = value.toStringUtf8();

  }

  public static Responses$ErrorResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Responses$ErrorResponse.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Responses$ErrorResponse.Builder newBuilder(Responses$ErrorResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Responses$ErrorResponse parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Responses$ErrorResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Responses$ErrorResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$ErrorResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Responses$ErrorResponse parseFrom(CodedInputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Responses$ErrorResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Responses$ErrorResponse parseFrom(InputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Responses$ErrorResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Responses$ErrorResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$ErrorResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Responses$ErrorResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$ErrorResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Parser<Responses$ErrorResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Responses$ErrorResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "code_",
            "message_",
            "details_",
            "key_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\f\u0002\u0208\u0003\u0208\u0004\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Responses$ErrorResponse> parser = PARSER;
        if (parser == null) {
          synchronized (Responses$ErrorResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Responses$ErrorResponse>(DEFAULT_INSTANCE);
              PARSER = parser;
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

  private static final Responses$ErrorResponse DEFAULT_INSTANCE;
  static {
    Responses$ErrorResponse defaultInstance = new Responses$ErrorResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Responses$ErrorResponse.class, defaultInstance);
  }

  private static volatile Parser<Responses$ErrorResponse> PARSER;

  /**
   * Builder for {@code ErrorResponse} messages.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Responses$ErrorResponse, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
}
