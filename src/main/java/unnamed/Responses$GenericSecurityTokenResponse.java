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

public final class Responses$GenericSecurityTokenResponse extends GeneratedMessageLite<Responses$GenericSecurityTokenResponse, Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder> implements MessageLiteOrBuilder {
   private int responseCase_ = 0;
   private Object response_;
   public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
   public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
   public static final int ERROR_FIELD_NUMBER = 3;
   private static final Responses$GenericSecurityTokenResponse DEFAULT_INSTANCE;
   private static volatile Parser<Responses$GenericSecurityTokenResponse> PARSER;

   private Responses$GenericSecurityTokenResponse() {
   }

   public Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseCase getResponseCase() {
      return Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseCase.forNumber(this.responseCase_);
   }

   private void clearResponse() {
      this.responseCase_ = 0;
      this.response_ = null;
   }

   public boolean hasInitialResponse() {
      return this.responseCase_ == 1;
   }

   public Responses$InitialResponse getInitialResponse() {
      return this.responseCase_ == 1 ? (Responses$InitialResponse)this.response_ : Responses$InitialResponse.getDefaultInstance();
   }

   private void setInitialResponse(Responses$InitialResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 1;
   }

   private void mergeInitialResponse(Responses$InitialResponse value) {
      value.getClass();
      if (this.responseCase_ == 1 && this.response_ != Responses$InitialResponse.getDefaultInstance()) {
         this.response_ = ((unnamed.Responses$InitialResponse.InitialResponseBuilder)Responses$InitialResponse.newBuilder((Responses$InitialResponse)this.response_).mergeFrom(value)).buildPartial();
      } else {
         this.response_ = value;
      }

      this.responseCase_ = 1;
   }

   private void clearInitialResponse() {
      if (this.responseCase_ == 1) {
         this.responseCase_ = 0;
         this.response_ = null;
      }

   }

   public boolean hasFinalResponse() {
      return this.responseCase_ == 2;
   }

   public Responses$SecurityTokenResponse getFinalResponse() {
      return this.responseCase_ == 2 ? (Responses$SecurityTokenResponse)this.response_ : Responses$SecurityTokenResponse.getDefaultInstance();
   }

   private void setFinalResponse(Responses$SecurityTokenResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 2;
   }

   private void mergeFinalResponse(Responses$SecurityTokenResponse value) {
      value.getClass();
      if (this.responseCase_ == 2 && this.response_ != Responses$SecurityTokenResponse.getDefaultInstance()) {
         this.response_ = ((unnamed.Responses$SecurityTokenResponse.SecurityTokenResponseBuilder)Responses$SecurityTokenResponse.newBuilder((Responses$SecurityTokenResponse)this.response_).mergeFrom(value)).buildPartial();
      } else {
         this.response_ = value;
      }

      this.responseCase_ = 2;
   }

   private void clearFinalResponse() {
      if (this.responseCase_ == 2) {
         this.responseCase_ = 0;
         this.response_ = null;
      }

   }

   public boolean hasError() {
      return this.responseCase_ == 3;
   }

   public Responses$ErrorResponse getError() {
      return this.responseCase_ == 3 ? (Responses$ErrorResponse)this.response_ : Responses$ErrorResponse.getDefaultInstance();
   }

   private void setError(Responses$ErrorResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 3;
   }

   private void mergeError(Responses$ErrorResponse value) {
      value.getClass();
      if (this.responseCase_ == 3 && this.response_ != Responses$ErrorResponse.getDefaultInstance()) {
         this.response_ = ((unnamed.Responses$ErrorResponse.Builder)Responses$ErrorResponse.newBuilder((Responses$ErrorResponse)this.response_).mergeFrom(value)).buildPartial();
      } else {
         this.response_ = value;
      }

      this.responseCase_ = 3;
   }

   private void clearError() {
      if (this.responseCase_ == 3) {
         this.responseCase_ = 0;
         this.response_ = null;
      }

   }

   public static Responses$GenericSecurityTokenResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(InputStream input) throws IOException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSecurityTokenResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSecurityTokenResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(CodedInputStream input) throws IOException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSecurityTokenResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSecurityTokenResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder newBuilder() {
      return (Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder newBuilder(Responses$GenericSecurityTokenResponse prototype) {
      return (Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Responses$GenericSecurityTokenResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Responses$GenericSecurityTokenResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Responses$GenericSecurityTokenResponse();
         case NEW_BUILDER:
            return new Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"response_", "responseCase_", Responses$InitialResponse.class, Responses$SecurityTokenResponse.class, Responses$ErrorResponse.class};
            String info = "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Responses$GenericSecurityTokenResponse> parser = PARSER;
            if (parser == null) {
               synchronized(Responses$GenericSecurityTokenResponse.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

   static {
      DEFAULT_INSTANCE = new Responses$GenericSecurityTokenResponse();
      GeneratedMessageLite.registerDefaultInstance(Responses$GenericSecurityTokenResponse.class, DEFAULT_INSTANCE);
   }

   public static final class GenericSecurityTokenResponseBuilder extends GeneratedMessageLite.Builder<Responses$GenericSecurityTokenResponse, Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseBuilder> implements MessageLiteOrBuilder {
      private GenericSecurityTokenResponseBuilder() {
         super(Responses$GenericSecurityTokenResponse.DEFAULT_INSTANCE);
      }
   }

   public static enum GenericSecurityTokenResponseCase {
      INITIAL_RESPONSE(1),
      FINAL_RESPONSE(2),
      ERROR(3),
      RESPONSE_NOT_SET(0);

      private final int value;

      private GenericSecurityTokenResponseCase(int value) {
         this.value = value;
      }

      @Deprecated
      public static Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseCase valueOf(int value) {
         return forNumber(value);
      }

      public static Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseCase forNumber(int value) {
         switch (value) {
            case 0:
               return RESPONSE_NOT_SET;
            case 1:
               return INITIAL_RESPONSE;
            case 2:
               return FINAL_RESPONSE;
            case 3:
               return ERROR;
            default:
               return null;
         }
      }

      public int getNumber() {
         return this.value;
      }
   }
}
