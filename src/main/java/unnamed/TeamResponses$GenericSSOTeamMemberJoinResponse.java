package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TeamResponses$GenericSSOTeamMemberJoinResponse extends com.google.protobuf.GeneratedMessageLite<TeamResponses$GenericSSOTeamMemberJoinResponse, TeamResponses$GenericSSOTeamMemberJoinResponse.Builder> implements MessageLiteOrBuilder {
    // Which member of the response oneof is set, and its value
    private int responseCase_ = 0;
    private java.lang.Object response_;
    public enum ResponseCase {
        ACTION_RESPONSE(1),
        SIGNUP_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);
        private final int value;
        private ResponseCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static ResponseCase valueOf(int value) {
            return forNumber(value);
        }

        public static ResponseCase forNumber(int value) {
            switch (value) {
                case 1: return ACTION_RESPONSE;
                case 2: return SIGNUP_RESPONSE;
                case 3: return ERROR;
                case 0: return RESPONSE_NOT_SET;
                default: return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    };

    public ResponseCase
    getResponseCase() {
        return ResponseCase.forNumber(
                responseCase_);
    }

    private void clearResponse() {
        responseCase_ = 0;
        response_ = null;
    }

    public static final int ACTION_RESPONSE_FIELD_NUMBER = 1;
    public boolean hasActionResponse() {
        return responseCase_ == 1;
    }
    public unnamed.Responses$EmptyResponse getActionResponse() {
        if (responseCase_ == 1) {
            return (unnamed.Responses$EmptyResponse) response_;
        }
        return unnamed.Responses$EmptyResponse.getDefaultInstance();
    }
    private void setActionResponse(unnamed.Responses$EmptyResponse value) {
        value.getClass();
        response_ = value;
        responseCase_ = 1;
    }
    private void mergeActionResponse(unnamed.Responses$EmptyResponse value) {
        value.getClass();
        if (responseCase_ == 1 &&
                response_ != unnamed.Responses$EmptyResponse.getDefaultInstance()) {
            response_ = unnamed.Responses$EmptyResponse.newBuilder((unnamed.Responses$EmptyResponse) response_)
                    .mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        responseCase_ = 1;
    }
    private void clearActionResponse() {
        if (responseCase_ == 1) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    public static final int SIGNUP_RESPONSE_FIELD_NUMBER = 2;
    public boolean hasSignupResponse() {
        return responseCase_ == 2;
    }
    public int getSignupResponseValue() {
        if (responseCase_ == 2) {
            return (java.lang.Integer) response_;
        }
        return 0;
    }
    public unnamed.SignupError getSignupResponse() {
        if (responseCase_ == 2) {
            unnamed.SignupError result = unnamed.SignupError.forNumber(
                    (java.lang.Integer) response_);
            return result == null ? unnamed.SignupError.UNRECOGNIZED : result;
        }
        return unnamed.SignupError.SIGNUP_UNKNOWN;
    }
    private void setSignupResponseValue(int value) {
        responseCase_ = 2;
        response_ = value;
    }
    private void setSignupResponse(unnamed.SignupError value) {
        response_ = value.getNumber();
        responseCase_ = 2;
    }
    private void clearSignupResponse() {
        if (responseCase_ == 2) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    public static final int ERROR_FIELD_NUMBER = 3;
    public boolean hasError() {
        return responseCase_ == 3;
    }
    public unnamed.Responses$GenericErrorResponse getError() {
        if (responseCase_ == 3) {
            return (unnamed.Responses$GenericErrorResponse) response_;
        }
        return unnamed.Responses$GenericErrorResponse.getDefaultInstance();
    }
    private void setError(unnamed.Responses$GenericErrorResponse value) {
        value.getClass();
        response_ = value;
        responseCase_ = 3;
    }
    private void mergeError(unnamed.Responses$GenericErrorResponse value) {
        value.getClass();
        if (responseCase_ == 3 &&
                response_ != unnamed.Responses$GenericErrorResponse.getDefaultInstance()) {
            response_ = unnamed.Responses$GenericErrorResponse.newBuilder((unnamed.Responses$GenericErrorResponse) response_)
                    .mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        responseCase_ = 3;
    }
    private void clearError() {
        if (responseCase_ == 3) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "response_",
                        "responseCase_",
                        unnamed.Responses$EmptyResponse.class,
                        unnamed.Responses$GenericErrorResponse.class,
                };
                java.lang.String info =
                        "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002?\u0000\u0003<\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse.class, DEFAULT_INSTANCE);
    }

    public static unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse> PARSER;

    public static com.google.protobuf.Parser<unnamed.TeamResponses$GenericSSOTeamMemberJoinResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
