// Part of the stand-in for the app's cloud service (see CloudServer): the gRPC AuthService the app
// signs up and signs in with (bidirectional streams SignUp, Login_V2, GetSecurityToken), served by
// grpc-java's OkHttp server on 127.0.0.1 without TLS. Messages are read and written at the
// protobuf wire level with the field numbers of the app's message classes (unnamed.Requests$*,
// unnamed.Responses$*); the request wrappers take initial_request = 1, final_request = 2.
package server.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class GrpcAuthService {
    private static final Context.Key<String> AUTHORIZATION = Context.key("authorization");
    private static final Metadata.Key<String> AUTHORIZATION_HEADER =
            Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    // ErrorCode values of the app's enum
    private static final int UNAUTHENTICATED = 2;
    private static final int INVALID_PROOF = 8;
    private static final int SIGNUP_USER_ALREADY_EXISTS = 3;
    private static final int OTP_TOKEN_REQUIRED = 3;
    private static final int OTP_TOKEN_ERROR = 10;

    private final Accounts accounts;

    GrpcAuthService(Accounts accounts) {
        this.accounts = accounts;
    }

    static Server start(Accounts accounts, int port) throws IOException {
        GrpcAuthService service = new GrpcAuthService(accounts);
        return OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(service.definition(), new ServerInterceptor() {
                    @Override
                    public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers,
                            ServerCallHandler<Q, R> next) {
                        Context context = Context.current().withValue(AUTHORIZATION, headers.get(AUTHORIZATION_HEADER));
                        return Contexts.interceptCall(context, call, headers, next);
                    }
                }))
                .build().start();
    }

    // ---- wire level

    private static final MethodDescriptor.Marshaller<byte[]> BYTES = new MethodDescriptor.Marshaller<byte[]>() {
        @Override
        public InputStream stream(byte[] value) {
            return new java.io.ByteArrayInputStream(value);
        }

        @Override
        public byte[] parse(InputStream stream) {
            try {
                return stream.readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    /** Length-delimited fields as byte[], varints as Long; a repeated field keeps its last value. */
    static Map<Integer, Object> fields(byte[] message) {
        Map<Integer, Object> out = new HashMap<>();
        try {
            CodedInputStream in = CodedInputStream.newInstance(message);
            int tag;
            while ((tag = in.readTag()) != 0) {
                int number = WireFormat.getTagFieldNumber(tag);
                switch (WireFormat.getTagWireType(tag)) {
                    case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                        out.put(number, in.readByteArray());
                        break;
                    case WireFormat.WIRETYPE_VARINT:
                        out.put(number, in.readInt64());
                        break;
                    default:
                        in.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return out;
    }

    static String string(Map<Integer, Object> fields, int number) {
        Object value = fields.get(number);
        return value instanceof byte[] ? new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8) : "";
    }

    /** Builds a message from (field number, value) pairs: String, Integer or byte[] (a nested message). */
    static byte[] message(Object... pairs) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            for (int i = 0; i < pairs.length; i += 2) {
                int number = (Integer) pairs[i];
                Object value = pairs[i + 1];
                if (value instanceof String) {
                    out.writeString(number, (String) value);
                } else if (value instanceof Integer) {
                    out.writeInt32(number, (Integer) value);
                } else if (value instanceof byte[]) {
                    out.writeByteArray(number, (byte[]) value);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] error(int code, String message) {
        return message(3, message(1, code, 2, message));
    }

    private static MethodDescriptor<byte[], byte[]> method(String name) {
        return MethodDescriptor.<byte[], byte[]>newBuilder().setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", name))
                .setRequestMarshaller(BYTES).setResponseMarshaller(BYTES).build();
    }

    private interface Step {
        /** Answers one request; returns true when the exchange is over. A thrown status ends it with that status. */
        boolean answer(Map<Integer, Object> request, StreamObserver<byte[]> responses);
    }

    private static ServerCallHandler<byte[], byte[]> stream(java.util.function.Supplier<Step> steps) {
        return ServerCalls.asyncBidiStreamingCall(responses -> {
            Step step = steps.get();
            return new StreamObserver<byte[]>() {
                boolean done;

                @Override
                public void onNext(byte[] value) {
                    try {
                        if (!done && step.answer(fields(value), responses)) {
                            done = true;
                            responses.onCompleted();
                        }
                    } catch (StatusRuntimeException e) {
                        done = true;
                        responses.onError(e);
                    }
                }

                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onCompleted() {
                    if (!done) {
                        done = true;
                        responses.onCompleted();
                    }
                }
            };
        });
    }

    ServerServiceDefinition definition() {
        return ServerServiceDefinition.builder("AuthService")
                .addMethod(method("SignUp"), stream(this::signUp))
                .addMethod(method("Login_V2"), stream(this::login))
                .addMethod(method("GetSecurityToken"), stream(this::securityToken))
                .build();
    }

    // ---- the three exchanges

    /** SignUp: InitialSignUpRequest{email=1} -> InitialSignUpResponse{salt=1, identifier=2};
     *  FinalSignUpRequest{verifier=1} -> EmptyResponse (field 2). Errors: SignUpErrorResponse (field 3);
     *  an e-mail past its sign-up attempts (Accounts.SIGN_UPS_PER_HOUR) gets status RESOURCE_EXHAUSTED. */
    private Step signUp() {
        String[] email = {null};
        return (request, responses) -> {
            if (request.containsKey(1)) {
                email[0] = string(fields((byte[]) request.get(1)), 1);
                if (!accounts.signUpAttempt(email[0])) {
                    throw Status.RESOURCE_EXHAUSTED.withDescription("Too many sign-up attempts, try again later.").asRuntimeException();
                }
                Account pending = accounts.startSignUp(email[0]);
                if (pending == null) {
                    responses.onNext(error(SIGNUP_USER_ALREADY_EXISTS, "An account with this e-mail already exists."));
                    return true;
                }
                responses.onNext(message(1, message(1, pending.salt, 2, pending.identifier)));
                return false;
            }
            if (request.containsKey(2) && email[0] != null
                    && accounts.finishSignUp(email[0], string(fields((byte[]) request.get(2)), 1)) != null) {
                responses.onNext(message(2, new byte[0]));
                return true;
            }
            responses.onNext(error(0, "Sign-up was not started."));
            return true;
        };
    }

    /** Login_V2: InitialRequest{email=1, otp_token=2 (asked for once two-factor is on), device_info=3{name=1}} -> InitialResponse{version=1, salt=2, identifier=3, public_data=4};
     *  FinalRequest{public_data=1, proof=2} -> FinalLoginResponseV2{proof=1, session_salt=2,
     *  credentials=5: Credentials{salt=1, hmac_salt=2, token=3, personal_keyset=4}}. */
    private Step login() {
        String[] email = {null, "Device"};
        return (request, responses) -> {
            if (request.containsKey(1)) {
                Map<Integer, Object> initial = fields((byte[]) request.get(1));
                email[0] = string(initial, 1);
                if (initial.containsKey(3) && !string(fields((byte[]) initial.get(3)), 1).isEmpty()) {
                    email[1] = string(fields((byte[]) initial.get(3)), 1);
                }
                Account known = accounts.byEmail(email[0]);
                String otp = string(initial, 2);
                if (known != null && known.otpEnabled && otp.isEmpty()) {
                    responses.onNext(error(OTP_TOKEN_REQUIRED, "Enter the code of your authenticator app."));
                    return true;
                }
                if (known != null && known.otpEnabled && !Totp.accepts(known, otp)) {
                    responses.onNext(error(OTP_TOKEN_ERROR, "Invalid code."));
                    return true;
                }
                return initial(accounts.startLogin(email[0]), responses);
            }
            Map<Integer, Object> proof = request.containsKey(2) ? fields((byte[]) request.get(2)) : null;
            String[] done = proof == null || email[0] == null ? null
                    : accounts.finishLogin(email[0], string(proof, 1), string(proof, 2), email[1]);
            if (done == null) {
                responses.onNext(error(INVALID_PROOF, "Invalid credentials."));
                return true;
            }
            Account account = accounts.byEmail(email[0]);
            byte[] keySet = new byte[0];
            synchronized (account) {
                if (account.keySet != null) {
                    JsonObject set = account.keySet;
                    keySet = message(3, set.get("encrypted_personal_key").getAsString(),
                            4, set.get("public_key").getAsString(), 5, set.get("encrypted_private_key").getAsString());
                }
            }
            byte[] credentials = message(1, account.keySalt, 2, account.hmacSalt, 3, done[1], 4, keySet);
            byte[] bulkAccount;
            synchronized (accounts) {
                bulkAccount = bulkAccount(account, accounts.now());
            }
            responses.onNext(message(2, message(1, done[0], 2, accounts.randomBase64(16), 3, bulkAccount, 5, credentials)));
            return true;
        };
    }

    /** GetSecurityToken (needs "Authorization: DeviceToken <api key>"): empty initial request (field 1)
     *  -> InitialResponse; FinalRequest (field 2) -> SecurityTokenResponse{proof=1, token=2} (field 2). */
    private Step securityToken() {
        Account account = accounts.byAuthorization(AUTHORIZATION.get());
        return (request, responses) -> {
            if (account == null) {
                responses.onNext(error(UNAUTHENTICATED, "Authentication credentials were not provided."));
                return true;
            }
            if (request.containsKey(1)) {
                return initial(accounts.startLogin(account.email), responses);
            }
            Map<Integer, Object> proof = request.containsKey(2) ? fields((byte[]) request.get(2)) : null;
            String[] done = proof == null ? null : accounts.finishSecurityToken(account.email, string(proof, 1), string(proof, 2));
            if (done == null) {
                responses.onNext(error(INVALID_PROOF, "Invalid credentials."));
                return true;
            }
            responses.onNext(message(2, message(1, done[0], 2, done[1])));
            return true;
        };
    }

    private static final java.util.List<String> EXPIRED_SCREENS = java.util.List.of("UNKNOWN_TYPE", "TRIAL", "PREMIUM",
            "TEAM_OWNER", "TRIAL_TEAM_OWNER", "GITHUB_STUDENT", "GITHUB_TEACHER", "TEAM_MEMBER",
            "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS");

    /** BulkAccountV2{trial=1: TrialV2, account=5: AccountV2, team=6: Team}, from the same state as the REST account answer. */
    static byte[] bulkAccount(Account account, long now) {
        JsonObject bulk = Teams.bulkAccount(account, now);
        JsonObject info = bulk.getAsJsonObject("account");
        JsonObject features = info.getAsJsonObject("authorized_features");
        byte[] period = info.get("current_period").isJsonNull() ? new byte[0] : message(
                1, info.getAsJsonObject("current_period").get("from").getAsString(),
                2, info.getAsJsonObject("current_period").get("until").getAsString());
        String expired = info.get("expired_screen_type").isJsonNull() ? "UNKNOWN_TYPE" : info.get("expired_screen_type").getAsString();
        byte[] accountV2 = message(1, account.id, 2, account.id, 5, flag(info, "pro_mode"), 6, account.otpEnabled ? 1 : 0,
                7, flag(info, "team"), 8, message(1, "v5".equals(account.encryptionSchema) ? 2 : 1), 11, info.get("now").getAsString(),
                12, info.get("plan_type").getAsString(), 13, info.get("user_type").getAsString(), 18, period,
                20, message(1, flag(features, "show_create_team_promotions"), 12, flag(features, "is_eligible_for_trial_extend")),
                21, EXPIRED_SCREENS.indexOf(expired), 25, account.email);
        byte[] trial = new byte[0];
        if (bulk.get("trial").isJsonObject()) {
            JsonObject t = bulk.getAsJsonObject("trial");
            trial = message(1, flag(t, "is_active"), 2, t.get("valid_until").getAsString(), 3, t.get("created_at").getAsString(),
                    6, t.get("trial_type").getAsString());
        }
        byte[] team = new byte[0];
        if (account.team != null) {
            Team t = account.team;
            team = message(1, t.id, 2, t.owner.email, 4, t.owner == account ? 1 : 0, 5, t.members.size(), 7, 2,
                    8, t.name, 9, Team.SLOTS, 10, t.twoFactorAuth ? 1 : 0, 11, t.owner.id);
        }
        return account.team == null ? message(1, trial, 5, accountV2) : message(1, trial, 5, accountV2, 6, team);
    }

    private static int flag(JsonObject json, String name) {
        return json.get(name).getAsBoolean() ? 1 : 0;
    }

    private static boolean initial(String[] start, StreamObserver<byte[]> responses) {
        if (start == null) {
            responses.onNext(error(UNAUTHENTICATED, "No account with this e-mail."));
            return true;
        }
        responses.onNext(message(1, message(1, 1, 2, start[0], 3, start[1], 4, start[2])));
        return false;
    }
}
