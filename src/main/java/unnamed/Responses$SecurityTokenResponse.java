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

public final class Responses$SecurityTokenResponse extends
    GeneratedMessageLite<
        Responses$SecurityTokenResponse, Responses$SecurityTokenResponse.SecurityTokenResponseBuilder> implements
    MessageLiteOrBuilder {

  private static final Responses$SecurityTokenResponse DEFAULT_INSTANCE = new Responses$SecurityTokenResponse();
  public static final int PROOF_FIELD_NUMBER = 1;
  public static final int TOKEN_FIELD_NUMBER = 2;
  private static volatile Parser<Responses$SecurityTokenResponse> PARSER;
  private String proof_ = "";
  private String token_ = "";

  private Responses$SecurityTokenResponse() {
  }

  public static Responses$SecurityTokenResponse.SecurityTokenResponseBuilder newBuilder() {
    return ((Responses$SecurityTokenResponse.SecurityTokenResponseBuilder)DEFAULT_INSTANCE.createBuilder());
  }

  public static Responses$SecurityTokenResponse parseDelimitedFrom(InputStream stream) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static Responses$SecurityTokenResponse parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, buffer);
  }

  private void setProof(String value) {
    value.getClass();
    this.proof_ = value;
  }

  private void setProofBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.proof_ = value.toStringUtf8();
  }

  private void setToken(String value) {
    value.getClass();
    this.token_ = value;
  }

  private void setTokenBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.token_ = value.toStringUtf8();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
      case NEW_MUTABLE_INSTANCE:
        return new Responses$SecurityTokenResponse();
      case NEW_BUILDER:
        return new Responses$SecurityTokenResponse.SecurityTokenResponseBuilder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"proof_", "token_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        // Lazily create the parser with double-checked locking.
        Parser<Responses$SecurityTokenResponse> parser = PARSER;
        if (parser == null) {
          synchronized(Responses$SecurityTokenResponse.class) {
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

  public static Responses$SecurityTokenResponse.SecurityTokenResponseBuilder newBuilder(Responses$SecurityTokenResponse prototype) {
    return ((Responses$SecurityTokenResponse.SecurityTokenResponseBuilder)DEFAULT_INSTANCE.createBuilder(prototype));
  }

  public static Responses$SecurityTokenResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static Responses$SecurityTokenResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
  }

  public static Responses$SecurityTokenResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$SecurityTokenResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Responses$SecurityTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Responses$SecurityTokenResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Responses$SecurityTokenResponse parseFrom(InputStream stream) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static Responses$SecurityTokenResponse parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static Responses$SecurityTokenResponse parseFrom(CodedInputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Responses$SecurityTokenResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void clearProof() {
    this.proof_ = getDefaultInstance().getProof();
  }

  private void clearToken() {
    this.token_ = getDefaultInstance().getToken();
  }

  public static Responses$SecurityTokenResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Responses$SecurityTokenResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public String getProof() {
    return this.proof_;
  }

  public ByteString getProofBytes() {
    return ByteString.copyFromUtf8(this.proof_);
  }

  public String getToken() {
    return this.token_;
  }

  public ByteString getTokenBytes() {
    return ByteString.copyFromUtf8(this.token_);
  }

  static {
    registerDefaultInstance(Responses$SecurityTokenResponse.class, DEFAULT_INSTANCE);
  }

  public static final class SecurityTokenResponseBuilder extends GeneratedMessageLite.Builder<Responses$SecurityTokenResponse, Responses$SecurityTokenResponse.SecurityTokenResponseBuilder> implements
      MessageLiteOrBuilder {

    private SecurityTokenResponseBuilder() {
      super(Responses$SecurityTokenResponse.DEFAULT_INSTANCE);
    }
  }
}
