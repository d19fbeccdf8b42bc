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
 * Client message of the AuthService/GetSecurityToken stream: an empty opening message, then the final SRP request.
 */
public final class Requests$GenericSecurityTokenRequest extends GeneratedMessageLite<Requests$GenericSecurityTokenRequest, Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder> implements MessageLiteOrBuilder {
   private int requestCase_ = 0;
   private Object request_;
   public static final int EMPTY_FIELD_NUMBER = 1;
   public static final int FINAL_REQUEST_FIELD_NUMBER = 2;
   private static final Requests$GenericSecurityTokenRequest DEFAULT_INSTANCE;
   private static volatile Parser<Requests$GenericSecurityTokenRequest> PARSER;

   private Requests$GenericSecurityTokenRequest() {
   }

   public Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestCase getRequestCase() {
      return Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestCase.forNumber(this.requestCase_);
   }

   private void clearRequest() {
      this.requestCase_ = 0;
      this.request_ = null;
   }

   public boolean hasEmpty() {
      return this.requestCase_ == 1;
   }

   public Requests$Empty getEmpty() {
      return this.requestCase_ == 1 ? (Requests$Empty)this.request_ : Requests$Empty.getDefaultInstance();
   }

   private void setEmpty(Requests$Empty value) {
      value.getClass();
      this.request_ = value;
      this.requestCase_ = 1;
   }

   private void clearEmpty() {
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

   public static Requests$GenericSecurityTokenRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(InputStream input) throws IOException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Requests$GenericSecurityTokenRequest parseDelimitedFrom(InputStream input) throws IOException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericSecurityTokenRequest parseFrom(CodedInputStream input) throws IOException {
      return (Requests$GenericSecurityTokenRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder newBuilder() {
      return (Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder newBuilder(Requests$GenericSecurityTokenRequest prototype) {
      return (Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Requests$GenericSecurityTokenRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Requests$GenericSecurityTokenRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Requests$GenericSecurityTokenRequest();
         case NEW_BUILDER:
            return new Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"request_", "requestCase_", Requests$Empty.class, Requests$FinalRequest.class};
            String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Requests$GenericSecurityTokenRequest> parser = PARSER;
            if (parser == null) {
               synchronized(Requests$GenericSecurityTokenRequest.class) {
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
      DEFAULT_INSTANCE = new Requests$GenericSecurityTokenRequest();
      GeneratedMessageLite.registerDefaultInstance(Requests$GenericSecurityTokenRequest.class, DEFAULT_INSTANCE);
   }

   public static final class GenericSecurityTokenRequestBuilder extends GeneratedMessageLite.Builder<Requests$GenericSecurityTokenRequest, Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestBuilder> implements MessageLiteOrBuilder {
      private GenericSecurityTokenRequestBuilder() {
         super(Requests$GenericSecurityTokenRequest.DEFAULT_INSTANCE);
      }

      public GenericSecurityTokenRequestBuilder setEmpty(Requests$Empty value) {
         copyOnWrite();
         ((Requests$GenericSecurityTokenRequest) this.instance).setEmpty(value);
         return this;
      }

      public GenericSecurityTokenRequestBuilder setEmpty(Requests$Empty.EmptyBuilder builderForValue) {
         copyOnWrite();
         ((Requests$GenericSecurityTokenRequest) this.instance).setEmpty(builderForValue.build());
         return this;
      }

      public GenericSecurityTokenRequestBuilder setFinalRequest(Requests$FinalRequest value) {
         copyOnWrite();
         ((Requests$GenericSecurityTokenRequest) this.instance).setFinalRequest(value);
         return this;
      }

      public GenericSecurityTokenRequestBuilder setFinalRequest(Requests$FinalRequest.FinalRequestBuilder builderForValue) {
         copyOnWrite();
         ((Requests$GenericSecurityTokenRequest) this.instance).setFinalRequest(builderForValue.build());
         return this;
      }
   }

   public static enum GenericSecurityTokenRequestCase {
      EMPTY(1),
      FINAL_REQUEST(2),
      REQUEST_NOT_SET(0);

      private final int value;

      private GenericSecurityTokenRequestCase(int value) {
         this.value = value;
      }

      public static Requests$GenericSecurityTokenRequest.GenericSecurityTokenRequestCase forNumber(int value) {
         switch (value) {
            case 0:
               return REQUEST_NOT_SET;
            case 1:
               return EMPTY;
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
