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

/**
 * Client message of the AuthService/SignUp stream: the initial sign-up request or the final request carrying the SRP verifier.
 */
public final class Requests$GenericSignUpRequest extends GeneratedMessageLite<Requests$GenericSignUpRequest, Requests$GenericSignUpRequest.GenericSignUpRequestBuilder> implements MessageLiteOrBuilder {
   private int requestCase_ = 0;
   private Object request_;
   public static final int INITIAL_REQUEST_FIELD_NUMBER = 1;
   public static final int FINAL_REQUEST_FIELD_NUMBER = 2;
   private static final Requests$GenericSignUpRequest DEFAULT_INSTANCE;
   private static volatile Parser<Requests$GenericSignUpRequest> PARSER;

   private Requests$GenericSignUpRequest() {
   }

   public Requests$GenericSignUpRequest.GenericSignUpRequestCase getRequestCase() {
      return Requests$GenericSignUpRequest.GenericSignUpRequestCase.forNumber(this.requestCase_);
   }

   private void clearRequest() {
      this.requestCase_ = 0;
      this.request_ = null;
   }

   public boolean hasInitialRequest() {
      return this.requestCase_ == 1;
   }

   public Requests$InitialSignUpRequest getInitialRequest() {
      return this.requestCase_ == 1 ? (Requests$InitialSignUpRequest)this.request_ : Requests$InitialSignUpRequest.getDefaultInstance();
   }

   private void setInitialRequest(Requests$InitialSignUpRequest value) {
      value.getClass();
      this.request_ = value;
      this.requestCase_ = 1;
   }

   private void clearInitialRequest() {
      if (this.requestCase_ == 1) {
         this.requestCase_ = 0;
         this.request_ = null;
      }

   }

   public boolean hasFinalRequest() {
      return this.requestCase_ == 2;
   }

   public Requests$FinalSignUpRequest getFinalRequest() {
      return this.requestCase_ == 2 ? (Requests$FinalSignUpRequest)this.request_ : Requests$FinalSignUpRequest.getDefaultInstance();
   }

   private void setFinalRequest(Requests$FinalSignUpRequest value) {
      value.getClass();
      this.request_ = value;
      this.requestCase_ = 2;
   }

   private void clearFinalRequest() {
      if (this.requestCase_ == 2) {
         this.requestCase_ = 0;
         this.request_ = null;
      }

   }

   public static Requests$GenericSignUpRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericSignUpRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericSignUpRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericSignUpRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericSignUpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericSignUpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericSignUpRequest parseFrom(InputStream input) throws IOException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericSignUpRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Requests$GenericSignUpRequest parseDelimitedFrom(InputStream input) throws IOException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericSignUpRequest parseFrom(CodedInputStream input) throws IOException {
      return (Requests$GenericSignUpRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericSignUpRequest.GenericSignUpRequestBuilder newBuilder() {
      return (Requests$GenericSignUpRequest.GenericSignUpRequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Requests$GenericSignUpRequest.GenericSignUpRequestBuilder newBuilder(Requests$GenericSignUpRequest prototype) {
      return (Requests$GenericSignUpRequest.GenericSignUpRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Requests$GenericSignUpRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Requests$GenericSignUpRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Requests$GenericSignUpRequest();
         case NEW_BUILDER:
            return new Requests$GenericSignUpRequest.GenericSignUpRequestBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"request_", "requestCase_", Requests$InitialSignUpRequest.class, Requests$FinalSignUpRequest.class};
            String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Requests$GenericSignUpRequest> parser = PARSER;
            if (parser == null) {
               synchronized(Requests$GenericSignUpRequest.class) {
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
      DEFAULT_INSTANCE = new Requests$GenericSignUpRequest();
      GeneratedMessageLite.registerDefaultInstance(Requests$GenericSignUpRequest.class, DEFAULT_INSTANCE);
   }

   public static final class GenericSignUpRequestBuilder extends GeneratedMessageLite.Builder<Requests$GenericSignUpRequest, Requests$GenericSignUpRequest.GenericSignUpRequestBuilder> implements MessageLiteOrBuilder {
      private GenericSignUpRequestBuilder() {
         super(Requests$GenericSignUpRequest.DEFAULT_INSTANCE);
      }

      public GenericSignUpRequestBuilder setInitialRequest(Requests$InitialSignUpRequest value) {
         copyOnWrite();
         ((Requests$GenericSignUpRequest) this.instance).setInitialRequest(value);
         return this;
      }

      public GenericSignUpRequestBuilder setInitialRequest(Requests$InitialSignUpRequest.Builder builderForValue) {
         copyOnWrite();
         ((Requests$GenericSignUpRequest) this.instance).setInitialRequest(builderForValue.build());
         return this;
      }

      public GenericSignUpRequestBuilder setFinalRequest(Requests$FinalSignUpRequest value) {
         copyOnWrite();
         ((Requests$GenericSignUpRequest) this.instance).setFinalRequest(value);
         return this;
      }

      public GenericSignUpRequestBuilder setFinalRequest(Requests$FinalSignUpRequest.FinalSignUpRequestBuilder builderForValue) {
         copyOnWrite();
         ((Requests$GenericSignUpRequest) this.instance).setFinalRequest(builderForValue.build());
         return this;
      }
   }

   public static enum GenericSignUpRequestCase {
      INITIAL_REQUEST(1),
      FINAL_REQUEST(2),
      REQUEST_NOT_SET(0);

      private final int value;

      private GenericSignUpRequestCase(int value) {
         this.value = value;
      }

      public static Requests$GenericSignUpRequest.GenericSignUpRequestCase forNumber(int value) {
         switch (value) {
            case 0:
               return REQUEST_NOT_SET;
            case 1:
               return INITIAL_REQUEST;
            case 2:
               return FINAL_REQUEST;
            default:
               return null;
         }
      }

      public int getNumber() {
         return this.value;
      }
   }
}
