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

public final class Responses$GenericSignUpResponse extends GeneratedMessageLite<Responses$GenericSignUpResponse, Responses$GenericSignUpResponse.GenericSignUpResponseBuilder> implements MessageLiteOrBuilder {
   private int responseCase_ = 0;
   private Object response_;
   public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
   public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
   public static final int ERROR_FIELD_NUMBER = 3;
   private static final Responses$GenericSignUpResponse DEFAULT_INSTANCE;
   private static volatile Parser<Responses$GenericSignUpResponse> PARSER;

   private Responses$GenericSignUpResponse() {
   }

   public Responses$GenericSignUpResponse.GenericSignUpResponseCase getResponseCase() {
      return Responses$GenericSignUpResponse.GenericSignUpResponseCase.forNumber(this.responseCase_);
   }

   private void clearResponse() {
      this.responseCase_ = 0;
      this.response_ = null;
   }

   public boolean hasInitialResponse() {
      return this.responseCase_ == 1;
   }

   public Responses$InitialSignUpResponse getInitialResponse() {
      return this.responseCase_ == 1 ? (Responses$InitialSignUpResponse)this.response_ : Responses$InitialSignUpResponse.getDefaultInstance();
   }

   private void setInitialResponse(Responses$InitialSignUpResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 1;
   }

   private void mergeInitialResponse(Responses$InitialSignUpResponse value) {
      value.getClass();
      if (this.responseCase_ == 1 && this.response_ != Responses$InitialSignUpResponse.getDefaultInstance()) {
         this.response_ = ((unnamed.Responses$InitialSignUpResponse.InitialSignUpResponseBuilder)Responses$InitialSignUpResponse.newBuilder((Responses$InitialSignUpResponse)this.response_).mergeFrom(value)).buildPartial();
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

   public Responses$EmptyResponse getFinalResponse() {
      return this.responseCase_ == 2 ? (Responses$EmptyResponse)this.response_ : Responses$EmptyResponse.getDefaultInstance();
   }

   private void setFinalResponse(Responses$EmptyResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 2;
   }

   private void mergeFinalResponse(Responses$EmptyResponse value) {
      value.getClass();
      if (this.responseCase_ == 2 && this.response_ != Responses$EmptyResponse.getDefaultInstance()) {
         this.response_ = ((unnamed.Responses$EmptyResponse.Builder)Responses$EmptyResponse.newBuilder((Responses$EmptyResponse)this.response_).mergeFrom(value)).buildPartial();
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

   public Responses$SignUpErrorResponse getError() {
      return this.responseCase_ == 3 ? (Responses$SignUpErrorResponse)this.response_ : Responses$SignUpErrorResponse.getDefaultInstance();
   }

   private void setError(Responses$SignUpErrorResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 3;
   }

   private void mergeError(Responses$SignUpErrorResponse value) {
      value.getClass();
      if (this.responseCase_ == 3 && this.response_ != Responses$SignUpErrorResponse.getDefaultInstance()) {
         this.response_ = ((unnamed.Responses$SignUpErrorResponse.SignUpErrorResponseBuilder)Responses$SignUpErrorResponse.newBuilder((Responses$SignUpErrorResponse)this.response_).mergeFrom(value)).buildPartial();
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

   public static Responses$GenericSignUpResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSignUpResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(InputStream input) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSignUpResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSignUpResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(CodedInputStream input) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSignUpResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse.GenericSignUpResponseBuilder newBuilder() {
      return (Responses$GenericSignUpResponse.GenericSignUpResponseBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Responses$GenericSignUpResponse.GenericSignUpResponseBuilder newBuilder(Responses$GenericSignUpResponse prototype) {
      return (Responses$GenericSignUpResponse.GenericSignUpResponseBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Responses$GenericSignUpResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Responses$GenericSignUpResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Responses$GenericSignUpResponse();
         case NEW_BUILDER:
            return new Responses$GenericSignUpResponse.GenericSignUpResponseBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"response_", "responseCase_", Responses$InitialSignUpResponse.class, Responses$EmptyResponse.class, Responses$SignUpErrorResponse.class};
            String info = "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Responses$GenericSignUpResponse> parser = PARSER;
            if (parser == null) {
               synchronized(Responses$GenericSignUpResponse.class) {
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

   static {
      DEFAULT_INSTANCE = new Responses$GenericSignUpResponse();
      GeneratedMessageLite.registerDefaultInstance(Responses$GenericSignUpResponse.class, DEFAULT_INSTANCE);
   }

   public static final class GenericSignUpResponseBuilder extends Builder<Responses$GenericSignUpResponse, Responses$GenericSignUpResponse.GenericSignUpResponseBuilder> implements MessageLiteOrBuilder {
      private GenericSignUpResponseBuilder() {
         super(Responses$GenericSignUpResponse.DEFAULT_INSTANCE);
      }
   }

   public static enum GenericSignUpResponseCase {
      INITIAL_RESPONSE(1),
      FINAL_RESPONSE(2),
      ERROR(3),
      RESPONSE_NOT_SET(0);

      private final int value;

      private GenericSignUpResponseCase(int value) {
         this.value = value;
      }

      @Deprecated
      public static Responses$GenericSignUpResponse.GenericSignUpResponseCase valueOf(int value) {
         return forNumber(value);
      }

      public static Responses$GenericSignUpResponse.GenericSignUpResponseCase forNumber(int value) {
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
