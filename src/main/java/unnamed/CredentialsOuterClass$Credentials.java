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

public final class CredentialsOuterClass$Credentials extends GeneratedMessageLite<CredentialsOuterClass$Credentials, CredentialsOuterClass$Credentials.CredentialsBuilder> implements MessageLiteOrBuilder {
   public static final int HMAC_SALT_FIELD_NUMBER = 2;
   private static final CredentialsOuterClass$Credentials DEFAULT_INSTANCE;
   public static final int PERSONAL_KEYSET_FIELD_NUMBER = 4;
   private static volatile Parser<CredentialsOuterClass$Credentials> PARSER;
   public static final int SALT_FIELD_NUMBER = 1;
   public static final int TOKEN_FIELD_NUMBER = 3;
   private CredentialsOuterClass$PersonalKeySet personalKeyset_;
   private String salt_;
   private String hmacSalt_;
   private String token_;

   static {
      CredentialsOuterClass$Credentials defaultInstance = new CredentialsOuterClass$Credentials();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(CredentialsOuterClass$Credentials.class, defaultInstance);
   }

   private CredentialsOuterClass$Credentials() {
      this.salt_ = "";
      this.hmacSalt_ = "";
      this.token_ = "";
   }

   // Package-level entry points to the private mutators.
   static void access$1700(CredentialsOuterClass$Credentials credentials, String value) {
      credentials.setSalt(value);
   }

   static void access$1800(CredentialsOuterClass$Credentials credentials) {
      credentials.clearSalt();
   }

   static void access$1900(CredentialsOuterClass$Credentials credentials, ByteString value) {
      credentials.setSaltBytes(value);
   }

   static void access$2000(CredentialsOuterClass$Credentials credentials, String value) {
      credentials.setHmacSalt(value);
   }

   static void access$2100(CredentialsOuterClass$Credentials credentials) {
      credentials.clearHmacSalt();
   }

   static void access$2200(CredentialsOuterClass$Credentials credentials, ByteString value) {
      credentials.setHmacSaltBytes(value);
   }

   static void access$2300(CredentialsOuterClass$Credentials credentials, String value) {
      credentials.setToken(value);
   }

   static void access$2400(CredentialsOuterClass$Credentials credentials) {
      credentials.clearToken();
   }

   static void access$2500(CredentialsOuterClass$Credentials credentials, ByteString value) {
      credentials.setTokenBytes(value);
   }

   static void access$2600(CredentialsOuterClass$Credentials credentials, CredentialsOuterClass$PersonalKeySet value) {
      credentials.setPersonalKeyset(value);
   }

   static void access$2700(CredentialsOuterClass$Credentials credentials, CredentialsOuterClass$PersonalKeySet value) {
      credentials.mergePersonalKeyset(value);
   }

   static void access$2800(CredentialsOuterClass$Credentials credentials) {
      credentials.clearPersonalKeyset();
   }

   private void clearHmacSalt() {
      this.hmacSalt_ = getDefaultInstance().getHmacSalt();
   }

   private void clearPersonalKeyset() {
      this.personalKeyset_ = null;
   }

   private void clearSalt() {
      this.salt_ = getDefaultInstance().getSalt();
   }

   private void clearToken() {
      this.token_ = getDefaultInstance().getToken();
   }

   public static CredentialsOuterClass$Credentials getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergePersonalKeyset(CredentialsOuterClass$PersonalKeySet value) {
      value.getClass();
      CredentialsOuterClass$PersonalKeySet current = this.personalKeyset_;
      if (current != null && current != CredentialsOuterClass$PersonalKeySet.getDefaultInstance()) {
         this.personalKeyset_ = CredentialsOuterClass$PersonalKeySet.newBuilder(this.personalKeyset_).mergeFrom(value).buildPartial();
      } else {
         this.personalKeyset_ = value;
      }
   }

   public static CredentialsOuterClass$Credentials.CredentialsBuilder newBuilder() {
      return (CredentialsOuterClass$Credentials.CredentialsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static CredentialsOuterClass$Credentials.CredentialsBuilder newBuilder(CredentialsOuterClass$Credentials prototype) {
      return (CredentialsOuterClass$Credentials.CredentialsBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static CredentialsOuterClass$Credentials parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static CredentialsOuterClass$Credentials parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static CredentialsOuterClass$Credentials parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static CredentialsOuterClass$Credentials parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static CredentialsOuterClass$Credentials parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static CredentialsOuterClass$Credentials parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static CredentialsOuterClass$Credentials parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static CredentialsOuterClass$Credentials parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static CredentialsOuterClass$Credentials parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static CredentialsOuterClass$Credentials parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static CredentialsOuterClass$Credentials parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static CredentialsOuterClass$Credentials parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Parser<CredentialsOuterClass$Credentials> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setHmacSalt(String value) {
      value.getClass();
      this.hmacSalt_ = value;
   }

   private void setHmacSaltBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.hmacSalt_ = value.toStringUtf8();
   }

   private void setPersonalKeyset(CredentialsOuterClass$PersonalKeySet value) {
      value.getClass();
      this.personalKeyset_ = value;
   }

   private void setSalt(String value) {
      value.getClass();
      this.salt_ = value;
   }

   private void setSaltBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.salt_ = value.toStringUtf8();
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
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new CredentialsOuterClass$Credentials();
      case NEW_BUILDER:
         return new CredentialsOuterClass$Credentials.CredentialsBuilder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"salt_", "hmacSalt_", "token_", "personalKeyset_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\t", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<CredentialsOuterClass$Credentials> parser = PARSER;
         if (parser == null) {
            synchronized(CredentialsOuterClass$Credentials.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public String getHmacSalt() {
      return this.hmacSalt_;
   }

   public ByteString getHmacSaltBytes() {
      return ByteString.copyFromUtf8(this.hmacSalt_);
   }

   public CredentialsOuterClass$PersonalKeySet getPersonalKeyset() {
      CredentialsOuterClass$PersonalKeySet keyset = this.personalKeyset_;
      CredentialsOuterClass$PersonalKeySet result = keyset;
      if (keyset == null) {
         result = CredentialsOuterClass$PersonalKeySet.getDefaultInstance();
      }

      return result;
   }

   public String getSalt() {
      return this.salt_;
   }

   public ByteString getSaltBytes() {
      return ByteString.copyFromUtf8(this.salt_);
   }

   public String getToken() {
      return this.token_;
   }

   public ByteString getTokenBytes() {
      return ByteString.copyFromUtf8(this.token_);
   }

   public boolean hasPersonalKeyset() {
      boolean hasKeyset;
      if (this.personalKeyset_ != null) {
         hasKeyset = true;
      } else {
         hasKeyset = false;
      }

      return hasKeyset;
   }

   public static final class CredentialsBuilder extends Builder<CredentialsOuterClass$Credentials, CredentialsOuterClass$Credentials.CredentialsBuilder> implements MessageLiteOrBuilder {
      private CredentialsBuilder() {
         super(CredentialsOuterClass$Credentials.DEFAULT_INSTANCE);
      }
   }
}
