/*
 * Client-side gRPC binding for an AuthService with three bidirectional-streaming calls: security
 * token, login and sign-up. Each static getter builds its MethodDescriptor once, with
 * protobuf-lite marshallers taken from the message default instances, and caches it in a volatile
 * field. newStub wraps a Channel in an AuthServiceStub. Each of the stub's methods opens a call
 * with the stub's CallOptions and returns an observer for sending requests, while responses go to
 * the caller's observer.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class AuthServiceGrpc {
   /**
    * Each descriptor stays null until its getter first runs. The fields are volatile so that a
    * descriptor written under the class lock is seen fully built by threads that read it without
    * the lock.
    */
   private static volatile MethodDescriptor<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> loginV2Method;
   private static volatile MethodDescriptor<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> securityTokenMethod;
   private static volatile MethodDescriptor<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> signUpMethod;

   /**
    * Only static members are used, so the class is never instantiated.
    */
   private AuthServiceGrpc() {
   }

   /**
    * Double-checked locking: the unlocked read serves every call after the first, and the second
    * read inside the lock stops two threads that both saw null from building two descriptors.
    */
   public static MethodDescriptor<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> getSecurityTokenMethod() {
      MethodDescriptor method = securityTokenMethod;
      if (method == null) {
         synchronized(AuthServiceGrpc.class) {
            method = securityTokenMethod;
            if (method == null) {
               // The full name becomes "AuthService/GetSecurityToken", which must match the
               // server's name exactly. Responses are parsed with the parser of the response
               // type's default instance.
               method = MethodDescriptor.<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse>newBuilder().setType(MethodDescriptor.MethodType.BIDI_STREAMING).setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", "GetSecurityToken")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(Requests$GenericSecurityTokenRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(Responses$GenericSecurityTokenResponse.getDefaultInstance())).build();
               securityTokenMethod = method;
            }
         }
      }

      return method;
   }

   /**
    * Same pattern as getSecurityTokenMethod, and all three getters share the class monitor, so
    * their first builds run one at a time.
    */
   public static MethodDescriptor<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> getLoginV2Method() {
      MethodDescriptor method = loginV2Method;
      if (method == null) {
         synchronized(AuthServiceGrpc.class) {
            method = loginV2Method;
            if (method == null) {
               // The wire name is Login_V2, with an underscore, while the Java method is loginV2.
               method = MethodDescriptor.<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2>newBuilder().setType(MethodDescriptor.MethodType.BIDI_STREAMING).setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", "Login_V2")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(Requests$GenericLoginRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(Responses$GenericLoginResponseV2.getDefaultInstance())).build();
               loginV2Method = method;
            }
         }
      }

      return method;
   }

   public static MethodDescriptor<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> getSignUpMethod() {
      MethodDescriptor method = signUpMethod;
      if (method == null) {
         synchronized(AuthServiceGrpc.class) {
            method = signUpMethod;
            if (method == null) {
               method = MethodDescriptor.<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse>newBuilder().setType(MethodDescriptor.MethodType.BIDI_STREAMING).setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", "SignUp")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(Requests$GenericSignUpRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(Responses$GenericSignUpResponse.getDefaultInstance())).build();
               signUpMethod = method;
            }
         }
      }

      return method;
   }

   /**
    * The factory lets AbstractAsyncStub create the first stub on this channel with default
    * CallOptions.
    */
   public static AuthServiceGrpc.AuthServiceStub newStub(Channel channel) {
      return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<AuthServiceGrpc.AuthServiceStub>() {
         @Override
         public AuthServiceGrpc.AuthServiceStub newStub(Channel channel, CallOptions callOptions) {
            return new AuthServiceGrpc.AuthServiceStub(channel, callOptions);
         }
      }, channel);
   }

   public static final class AuthServiceStub extends AbstractAsyncStub<AuthServiceGrpc.AuthServiceStub> {
      private AuthServiceStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * The with* methods of the base class call this to make a changed copy, so the original stub
       * is left as it was.
       */
      @Override
      protected AuthServiceGrpc.AuthServiceStub build(Channel channel, CallOptions callOptions) {
         return new AuthServiceGrpc.AuthServiceStub(channel, callOptions);
      }

      /**
       * The caller sends requests through the returned observer and ends the stream with
       * onCompleted or onError on it. Replies, errors and completion arrive on responseObserver.
       */
      public StreamObserver<Requests$GenericSecurityTokenRequest> getSecurityToken(StreamObserver<Responses$GenericSecurityTokenResponse> responseObserver) {
         return ClientCalls.asyncBidiStreamingCall(this.getChannel().newCall(AuthServiceGrpc.getSecurityTokenMethod(), this.getCallOptions()), responseObserver);
      }

      /**
       * Opens a Login_V2 stream with the same observer contract as getSecurityToken.
       */
      public StreamObserver<Requests$GenericLoginRequest> loginV2(StreamObserver<Responses$GenericLoginResponseV2> responseObserver) {
         return ClientCalls.asyncBidiStreamingCall(this.getChannel().newCall(AuthServiceGrpc.getLoginV2Method(), this.getCallOptions()), responseObserver);
      }

      /**
       * Opens a SignUp stream with the same observer contract as getSecurityToken.
       */
      public StreamObserver<Requests$GenericSignUpRequest> signUp(StreamObserver<Responses$GenericSignUpResponse> responseObserver) {
         return ClientCalls.asyncBidiStreamingCall(this.getChannel().newCall(AuthServiceGrpc.getSignUpMethod(), this.getCallOptions()), responseObserver);
      }
   }
}
