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
 * Client message of the AuthService/Login_V2 stream: the initial request (e-mail and device) or the final SRP request (public value and proof).
 */
public final class Requests$GenericLoginRequest extends GeneratedMessageLite<Requests$GenericLoginRequest, Requests$GenericLoginRequest.GenericLoginRequestBuilder> implements MessageLiteOrBuilder {
   private int requestCase_ = 0;
   private Object request_;
   public static final int INITIAL_REQUEST_FIELD_NUMBER = 1;
   public static final int FINAL_REQUEST_FIELD_NUMBER = 2;
   private static final Requests$GenericLoginRequest DEFAULT_INSTANCE;
   private static volatile Parser<Requests$GenericLoginRequest> PARSER;

   private Requests$GenericLoginRequest() {
   }

   public Requests$GenericLoginRequest.GenericLoginRequestCase getRequestCase() {
      return Requests$GenericLoginRequest.GenericLoginRequestCase.forNumber(this.requestCase_);
   }

   private void clearRequest() {
      this.requestCase_ = 0;
      this.request_ = null;
   }

   public boolean hasInitialRequest() {
      return this.requestCase_ == 1;
   }

   public Requests$InitialRequest getInitialRequest() {
      return this.requestCase_ == 1 ? (Requests$InitialRequest)this.request_ : Requests$InitialRequest.getDefaultInstance();
   }

   private void setInitialRequest(Requests$InitialRequest value) {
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

   public Requests$FinalRequest getFinalRequest() {
      return this.requestCase_ == 2 ? (Requests$FinalRequest)this.request_ : Requests$FinalRequest.getDefaultInstance();
   }

   private void setFinalRequest(Requests$FinalRequest value) {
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

   public static Requests$GenericLoginRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericLoginRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericLoginRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericLoginRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericLoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericLoginRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericLoginRequest parseFrom(InputStream input) throws IOException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericLoginRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Requests$GenericLoginRequest parseDelimitedFrom(InputStream input) throws IOException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericLoginRequest parseFrom(CodedInputStream input) throws IOException {
      return (Requests$GenericLoginRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericLoginRequest.GenericLoginRequestBuilder newBuilder() {
      return (Requests$GenericLoginRequest.GenericLoginRequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Requests$GenericLoginRequest.GenericLoginRequestBuilder newBuilder(Requests$GenericLoginRequest prototype) {
      return (Requests$GenericLoginRequest.GenericLoginRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Requests$GenericLoginRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Requests$GenericLoginRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Requests$GenericLoginRequest();
         case NEW_BUILDER:
            return new Requests$GenericLoginRequest.GenericLoginRequestBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"request_", "requestCase_", Requests$InitialRequest.class, Requests$FinalRequest.class};
            String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Requests$GenericLoginRequest> parser = PARSER;
            if (parser == null) {
               synchronized(Requests$GenericLoginRequest.class) {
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
      DEFAULT_INSTANCE = new Requests$GenericLoginRequest();
      GeneratedMessageLite.registerDefaultInstance(Requests$GenericLoginRequest.class, DEFAULT_INSTANCE);
   }

   public static final class GenericLoginRequestBuilder extends GeneratedMessageLite.Builder<Requests$GenericLoginRequest, Requests$GenericLoginRequest.GenericLoginRequestBuilder> implements MessageLiteOrBuilder {
      private GenericLoginRequestBuilder() {
         super(Requests$GenericLoginRequest.DEFAULT_INSTANCE);
      }

      public GenericLoginRequestBuilder setInitialRequest(Requests$InitialRequest value) {
         copyOnWrite();
         ((Requests$GenericLoginRequest) this.instance).setInitialRequest(value);
         return this;
      }

      public GenericLoginRequestBuilder setInitialRequest(Requests$InitialRequest.Builder builderForValue) {
         copyOnWrite();
         ((Requests$GenericLoginRequest) this.instance).setInitialRequest(builderForValue.build());
         return this;
      }

      public GenericLoginRequestBuilder setFinalRequest(Requests$FinalRequest value) {
         copyOnWrite();
         ((Requests$GenericLoginRequest) this.instance).setFinalRequest(value);
         return this;
      }

      public GenericLoginRequestBuilder setFinalRequest(Requests$FinalRequest.FinalRequestBuilder builderForValue) {
         copyOnWrite();
         ((Requests$GenericLoginRequest) this.instance).setFinalRequest(builderForValue.build());
         return this;
      }
   }

   public static enum GenericLoginRequestCase {
      INITIAL_REQUEST(1),
      FINAL_REQUEST(2),
      REQUEST_NOT_SET(0);

      private final int value;

      private GenericLoginRequestCase(int value) {
         this.value = value;
      }

      public static Requests$GenericLoginRequest.GenericLoginRequestCase forNumber(int value) {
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
