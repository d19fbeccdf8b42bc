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

public final class CredentialsOuterClass$PersonalKeySet extends GeneratedMessageLite<CredentialsOuterClass$PersonalKeySet, CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder> implements MessageLiteOrBuilder {
   public static final int CREATED_AT_FIELD_NUMBER = 2;
   private static final CredentialsOuterClass$PersonalKeySet DEFAULT_INSTANCE;
   public static final int ENCRYPTED_PERSONAL_KEY_FIELD_NUMBER = 3;
   public static final int ENCRYPTED_PRIVATE_KEY_FIELD_NUMBER = 5;
   public static final int ID_FIELD_NUMBER = 1;
   private static volatile Parser<CredentialsOuterClass$PersonalKeySet> PARSER;
   public static final int PUBLIC_KEY_FIELD_NUMBER = 4;
   private String createdAt_ = "";
   private String encryptedPersonalKey_ = "";
   private String encryptedPrivateKey_ = "";
   private int id_;
   private String publicKey_ = "";

   static {
      CredentialsOuterClass$PersonalKeySet defaultInstance = new CredentialsOuterClass$PersonalKeySet();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(CredentialsOuterClass$PersonalKeySet.class, defaultInstance);
   }

   private CredentialsOuterClass$PersonalKeySet() {
   }

   // Package-level entry points to the private mutators.
   static void access$100(CredentialsOuterClass$PersonalKeySet keySet, int value) {
      keySet.setId(value);
   }

   static void access$1000(CredentialsOuterClass$PersonalKeySet keySet) {
      keySet.clearPublicKey();
   }

   static void access$1100(CredentialsOuterClass$PersonalKeySet keySet, ByteString value) {
      keySet.setPublicKeyBytes(value);
   }

   static void access$1200(CredentialsOuterClass$PersonalKeySet keySet, String value) {
      keySet.setEncryptedPrivateKey(value);
   }

   static void access$1300(CredentialsOuterClass$PersonalKeySet keySet) {
      keySet.clearEncryptedPrivateKey();
   }

   static void access$1400(CredentialsOuterClass$PersonalKeySet keySet, ByteString value) {
      keySet.setEncryptedPrivateKeyBytes(value);
   }

   static void access$200(CredentialsOuterClass$PersonalKeySet keySet) {
      keySet.clearId();
   }

   static void access$300(CredentialsOuterClass$PersonalKeySet keySet, String value) {
      keySet.setCreatedAt(value);
   }

   static void access$400(CredentialsOuterClass$PersonalKeySet keySet) {
      keySet.clearCreatedAt();
   }

   static void access$500(CredentialsOuterClass$PersonalKeySet keySet, ByteString value) {
      keySet.setCreatedAtBytes(value);
   }

   static void access$600(CredentialsOuterClass$PersonalKeySet keySet, String value) {
      keySet.setEncryptedPersonalKey(value);
   }

   static void access$700(CredentialsOuterClass$PersonalKeySet keySet) {
      keySet.clearEncryptedPersonalKey();
   }

   static void access$800(CredentialsOuterClass$PersonalKeySet keySet, ByteString value) {
      keySet.setEncryptedPersonalKeyBytes(value);
   }

   static void access$900(CredentialsOuterClass$PersonalKeySet keySet, String value) {
      keySet.setPublicKey(value);
   }

   private void clearCreatedAt() {
      this.createdAt_ = getDefaultInstance().getCreatedAt();
   }

   private void clearEncryptedPersonalKey() {
      this.encryptedPersonalKey_ = getDefaultInstance().getEncryptedPersonalKey();
   }

   private void clearEncryptedPrivateKey() {
      this.encryptedPrivateKey_ = getDefaultInstance().getEncryptedPrivateKey();
   }

   private void clearId() {
      this.id_ = 0;
   }

   private void clearPublicKey() {
      this.publicKey_ = getDefaultInstance().getPublicKey();
   }

   public static CredentialsOuterClass$PersonalKeySet getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder newBuilder() {
      return (CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder newBuilder(CredentialsOuterClass$PersonalKeySet prototype) {
      return (CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static CredentialsOuterClass$PersonalKeySet parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static CredentialsOuterClass$PersonalKeySet parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static CredentialsOuterClass$PersonalKeySet parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Parser<CredentialsOuterClass$PersonalKeySet> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setCreatedAt(String value) {
      value.getClass();
      this.createdAt_ = value;
   }

   private void setCreatedAtBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.createdAt_ = value.toStringUtf8();
   }

   private void setEncryptedPersonalKey(String value) {
      value.getClass();
      this.encryptedPersonalKey_ = value;
   }

   private void setEncryptedPersonalKeyBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.encryptedPersonalKey_ = value.toStringUtf8();
   }

   private void setEncryptedPrivateKey(String value) {
      value.getClass();
      this.encryptedPrivateKey_ = value;
   }

   private void setEncryptedPrivateKeyBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.encryptedPrivateKey_ = value.toStringUtf8();
   }

   private void setId(int value) {
      this.id_ = value;
   }

   private void setPublicKey(String value) {
      value.getClass();
      this.publicKey_ = value;
   }

   private void setPublicKeyBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.publicKey_ = value.toStringUtf8();
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new CredentialsOuterClass$PersonalKeySet();
      case NEW_BUILDER:
         return new CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"id_", "createdAt_", "encryptedPersonalKey_", "publicKey_", "encryptedPrivateKey_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<CredentialsOuterClass$PersonalKeySet> parser = PARSER;
         if (parser == null) {
            synchronized(CredentialsOuterClass$PersonalKeySet.class) {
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

   public String getCreatedAt() {
      return this.createdAt_;
   }

   public ByteString getCreatedAtBytes() {
      return ByteString.copyFromUtf8(this.createdAt_);
   }

   public String getEncryptedPersonalKey() {
      return this.encryptedPersonalKey_;
   }

   public ByteString getEncryptedPersonalKeyBytes() {
      return ByteString.copyFromUtf8(this.encryptedPersonalKey_);
   }

   public String getEncryptedPrivateKey() {
      return this.encryptedPrivateKey_;
   }

   public ByteString getEncryptedPrivateKeyBytes() {
      return ByteString.copyFromUtf8(this.encryptedPrivateKey_);
   }

   public int getId() {
      return this.id_;
   }

   public String getPublicKey() {
      return this.publicKey_;
   }

   public ByteString getPublicKeyBytes() {
      return ByteString.copyFromUtf8(this.publicKey_);
   }

   public static final class PersonalKeySetBuilder extends Builder<CredentialsOuterClass$PersonalKeySet, CredentialsOuterClass$PersonalKeySet.PersonalKeySetBuilder> implements MessageLiteOrBuilder {
      private PersonalKeySetBuilder() {
         super(CredentialsOuterClass$PersonalKeySet.DEFAULT_INSTANCE);
      }
   }
}
