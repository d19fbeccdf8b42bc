// Stands in for the app's cloud service (the REST API behind SyncRestInterface, with the plans and
// teams of Teams and the two-factor codes of Totp; the sign-up and SRP sign-in over gRPC
// AuthService, see GrpcAuthService, and as plain JSON steps) and for the password-breach range API. A small in-memory HTTP server (JDK com.sun.net.httpserver) on
// 127.0.0.1: point -Dsync.api.base.url and -Dpwned.api.base.url at getBaseUrl().
package server.cloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class CloudServer {
    private static final Gson GSON = new Gson();

    private final Accounts accounts = new Accounts();
    private final BreachList breachList;
    private final HttpServer server;
    private io.grpc.Server grpcServer;
    private final byte[] realtimeKey = accounts.randomHex(32).getBytes(StandardCharsets.UTF_8);

    private CloudServer(HttpServer server, BreachList breachList) {
        this.server = server;
        this.breachList = breachList;
    }

    /** Starts on 127.0.0.1:port (0 = a free port); breached lists the passwords the breach check knows. */
    public static CloudServer start(int port, List<String> breached) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CloudServer cloud = new CloudServer(http, new BreachList(breached));
        http.createContext("/", cloud::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return cloud;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/": the base URL of both the sync API and the breach range API. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Starts the gRPC AuthService (SignUp, Login_V2, GetSecurityToken; no TLS) on 127.0.0.1:port, 0 = free. */
    public String startGrpc(int port) throws IOException {
        grpcServer = GrpcAuthService.start(accounts, port);
        return getGrpcTarget();
    }

    /** "127.0.0.1:<port>" of the gRPC AuthService, null when it was not started. */
    public String getGrpcTarget() {
        return grpcServer == null ? null : "127.0.0.1:" + grpcServer.getPort();
    }

    /** Moves the service's clock on by ms, so that a test sees its trials and team trials end. */
    public void advanceClock(long ms) {
        accounts.advanceClock(ms);
    }

    /** The code that the Authy app on phone (as registered, digits and "+") shows now; null for a phone no account registered. */
    public String authyCode(String phone) {
        Account account = accounts.byAuthyPhone(phone);
        return account == null || account.otpSecret == null ? null : Totp.code(account.otpSecret, System.currentTimeMillis());
    }

    /** Puts the account of email on the old crypto ("v3"), as accounts made before the new one are. */
    public void useOldCrypto(String email) {
        accounts.byEmail(email).encryptionSchema = "v3";
    }

    public void stop() {
        server.stop(0);
        if (grpcServer != null) {
            grpcServer.shutdownNow();
        }
    }

    /** Usage: CloudServer [port] [file of breached passwords, one a line]; gRPC AuthService on port + 1. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<String> breached = args.length > 1
                ? Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8) : Collections.emptyList();
        CloudServer cloud = start(port, breached);
        cloud.startGrpc(port == 0 ? 0 : port + 1);
        System.out.println("Cloud stand-in at " + cloud.getBaseUrl() + ", gRPC AuthService at " + cloud.getGrpcTarget()
                + "  (-Dsync.api.base.url=" + cloud.getBaseUrl() + " -Dpwned.api.base.url=" + cloud.getBaseUrl() + ")");
    }

    // ---- HTTP plumbing

    static final class Reply {
        final int code;
        final String body;
        final String type;

        Reply(int code, JsonElement json) {
            this(code, json == null ? null : GSON.toJson(json), "application/json");
        }

        Reply(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    static Reply detail(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("detail", message);
        return new Reply(code, json);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = detail(400, "Bad request: " + e);
        }
        byte[] body = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        if (reply.body != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> out = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    /** A real-time token: a JWT (HS256) of claims, signed with this server's own random key. */
    private String jwt(JsonObject claims) {
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(realtimeKey, "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An error reply {name: [message]}, the shape of a field's validation errors. */
    private static Reply field(int code, String name, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject json = new JsonObject();
        json.add(name, messages);
        return new Reply(code, json);
    }

    static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    // ---- routes

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        if (method.equals("GET") && path.startsWith("/range/")) {
            // Each line's count is how many times that password occurs in the list passed to
            // start, not how often it was seen in breaches as in the public range API; the
            // Add-Padding request header, which the public API answers with extra zero-count
            // lines, is ignored here.
            String range = breachList.range(path.substring("/range/".length(), path.length() - 1));
            return range == null ? new Reply(400, "The hash prefix was not in a valid format", "text/plain")
                    : new Reply(200, range, "text/plain");
        }
        if (path.startsWith("/auth/")) {
            return auth(method + " " + path, readJson(exchange));
        }
        if (method.equals("POST") && path.equals("/api/v1/account/reset-password/")) {
            return new Reply(204, (JsonElement) null);
        }
        if (method.equals("GET") && path.equals("/api/v1/account/play-integrity/nonce/")) {
            // Asked for before sign-up, so without an API key.
            JsonObject out = new JsonObject();
            out.addProperty("nonce", accounts.randomBase64(24));
            return new Reply(200, out);
        }
        if (method.equals("POST") && path.equals("/api/v1/account/firebase/detect-action/")) {
            // Firebase ID tokens are checked against a Firebase project, which the stand-in has not.
            return detail(400, "The Firebase token could not be verified.");
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = accounts.byAuthorization(authorization);
        if (account == null) {
            return detail(401, "Authentication credentials were not provided.");
        }
        synchronized (accounts) {
            synchronized (account) {
                String apiKey = authorization.substring("DeviceToken ".length()).trim();
                Reply reply = byPath(method, path, exchange, account);
                return reply != null ? reply : api(method + " " + path, exchange, account, apiKey);
            }
        }
    }

    /** Sign-up and SRP sign-in steps (the gRPC AuthService SignUp / Login_V2 exchange as JSON). */
    private Reply auth(String route, JsonObject body) {
        String email = string(body, "email");
        JsonObject out = new JsonObject();
        switch (route) {
            case "POST /auth/signup/initial/": {
                Account pending = accounts.startSignUp(email);
                if (pending == null) {
                    return detail(409, "An account with this e-mail already exists.");
                }
                out.addProperty("salt", pending.salt);
                out.addProperty("identifier", pending.identifier);
                return new Reply(200, out);
            }
            case "POST /auth/signup/final/": {
                Account account = accounts.finishSignUp(email, string(body, "verifier"));
                if (account == null) {
                    return detail(400, "Sign-up was not started for this e-mail.");
                }
                out.addProperty("user_id", account.id);
                return new Reply(201, out);
            }
            case "POST /auth/login/initial/": {
                String[] start = accounts.startLogin(email);
                if (start == null) {
                    return detail(404, "No account with this e-mail.");
                }
                out.addProperty("salt", start[0]);
                out.addProperty("identifier", start[1]);
                out.addProperty("public_value", start[2]);
                return new Reply(200, out);
            }
            case "POST /auth/login/final/": {
                String[] done = accounts.finishLogin(email, string(body, "public_value"), string(body, "proof"));
                if (done == null) {
                    return detail(401, "Invalid credentials.");
                }
                out.addProperty("server_proof", done[0]);
                out.addProperty("api_key", done[1]);
                out.addProperty("email", email.trim().toLowerCase());
                return new Reply(200, out);
            }
            default:
                return detail(404, "Not found.");
        }
    }

    private static final java.util.regex.Pattern AVATAR = java.util.regex.Pattern.compile("/api/v1/account/avatar/(\\d+)/");
    private static final java.util.regex.Pattern TEAM_KEYS = java.util.regex.Pattern.compile("/api/v1/teams/members/(\\d+)/public-keys/");
    private static final java.util.regex.Pattern JOIN = java.util.regex.Pattern.compile("/api/v1/teams/join/([0-9a-f]+)/");

    /** Routes with a value in the path; null when the path is none of them. */
    private Reply byPath(String method, String path, HttpExchange exchange, Account account) {
        java.util.regex.Matcher m;
        if (method.equals("GET") && (m = AVATAR.matcher(path)).matches()) {
            // No route uploads an avatar, so no account has one.
            return accounts.byId(Integer.parseInt(m.group(1))) == null ? detail(404, "No such user.")
                    : detail(404, "This user has no avatar.");
        }
        if (method.equals("GET") && (m = TEAM_KEYS.matcher(path)).matches()) {
            // The public key of a member of the caller's team, to encrypt the team key to.
            Account member = accounts.byId(Integer.parseInt(m.group(1)));
            if (member == null || account.team == null || member.team != account.team) {
                return detail(403, "This user is not a member of your team.");
            }
            JsonArray objects = new JsonArray();
            String key = member.keySet != null ? string(member.keySet, "public_key") : member.publicKey;
            if (key != null && !key.isEmpty()) {
                JsonObject object = new JsonObject();
                object.addProperty("public_key", key);
                objects.add(object);
            }
            JsonObject out = new JsonObject();
            out.add("objects", objects);
            return new Reply(200, out);
        }
        if (method.equals("POST") && (m = JOIN.matcher(path)).matches()) {
            return Teams.join(accounts, account, m.group(1));
        }
        return null;
    }

    private Reply api(String route, HttpExchange exchange, Account account, String apiKey) throws IOException {
        long now = accounts.now();
        Map<String, String> query = query(exchange.getRequestURI());
        JsonObject out = new JsonObject();
        switch (route) {
            case "GET /api/v4/account/":
                return new Reply(200, Teams.bulkAccount(account, now));
            case "GET /api/v1/account/srp/salt/":
                out.addProperty("salt", account.salt);
                out.addProperty("identifier", account.identifier);
                return new Reply(200, out);
            case "POST /api/v1/account/srp/migrate/": {
                // Authorised by the current password; the account moves to the new crypto ("v5").
                JsonObject body = readJson(exchange);
                if (!accounts.checkPassword(account, string(body, "password"))) {
                    return detail(400, "Invalid password.");
                }
                account.salt = string(body, "salt");
                account.verifier = string(body, "verifier");
                account.encryptionSchema = "v5";
                return new Reply(204, (JsonElement) null);
            }
            case "GET /api/v1/account/devices/": {
                JsonArray devices = new JsonArray();
                account.devices.values().forEach(device -> devices.add(device.deepCopy()));
                return new Reply(200, devices);
            }
            case "POST /api/v1/account/devices/activate/": {
                // This device (the one of the request's API key) becomes an active sync device.
                JsonObject device = account.devices.get(apiKey);
                device.addProperty("latest_activity", Teams.iso(now));
                return new Reply(200, device.deepCopy());
            }
            case "GET /api/v1/account/keyset/":
                return account.keySet == null ? detail(404, "Not found.") : new Reply(200, account.keySet);
            case "POST /api/v1/account/keyset/":
                if (account.keySet != null) {
                    return detail(400, "The key set already exists.");
                }
                account.keySet = readJson(exchange);
                return new Reply(201, account.keySet);
            case "POST /api/v1/account/public-keys/":
                account.publicKey = string(readJson(exchange), "public_key");
                return new Reply(204, (JsonElement) null);
            case "GET /api/v1/teams/public-keys/":
                return new Reply(200, publicKeys(account));
            case "GET /api/v1/teams/encryption-key/":
                return account.encryptionKey == null ? detail(404, "Not found.") : new Reply(200, account.encryptionKey);
            case "POST /api/v1/teams/encryption-key/": {
                JsonObject body = readJson(exchange);
                JsonElement user = body.get("user");
                Account target = user == null || user.isJsonNull() ? account : accounts.byId(user.getAsInt());
                if (target == null || (target != account && (account.team == null || target.team != account.team))) {
                    return detail(400, "Unknown user.");
                }
                JsonObject with = new JsonObject();
                with.addProperty("public_key", account.keySet != null ? string(account.keySet, "public_key") : account.publicKey);
                out.addProperty("encrypted_key", string(body, "encrypted_key"));
                out.add("encrypted_with", with);
                target.encryptionKey = out;
                return new Reply(201, out);
            }
            case "GET /api/v1/terminal/history/":
                return new Reply(200, historyPage(account, query));
            case "POST /api/v1/terminal/history/bulk/": {
                JsonObject body = readJson(exchange);
                JsonElement deletedIds = body.get("deleted_objects");
                if (deletedIds != null && deletedIds.isJsonArray()) {
                    List<Long> ids = new ArrayList<>();
                    deletedIds.getAsJsonArray().forEach(id -> ids.add(id.getAsLong()));
                    account.history.removeIf(entry -> ids.contains(entry.get("id").getAsLong()));
                }
                JsonElement objects = body.get("objects");
                if (objects != null && objects.isJsonArray()) {
                    for (JsonElement element : objects.getAsJsonArray()) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("id", account.nextHistoryId++);
                        entry.addProperty("command", string(element.getAsJsonObject(), "command"));
                        entry.addProperty("timestamp", string(element.getAsJsonObject(), "timestamp"));
                        JsonObject device = new JsonObject();
                        device.addProperty("id", 1);
                        entry.add("device", device);
                        account.history.add(entry);
                    }
                }
                return new Reply(201, new JsonObject());
            }
            case "DELETE /api/v1/terminal/history/":
                account.history.clear();
                return new Reply(204, (JsonElement) null);
            case "POST /api/v1/terminal/bulk/": {
                JsonObject upload = readJson(exchange);
                java.util.Set<String> uploaded = account.merge(upload, now);
                TeamRecords.share(account, upload, uploaded, now);
                return new Reply(200, TeamRecords.fullData(account, -1, now, uploaded));
            }
            case "GET /api/v1/terminal/bulk/": {
                String since = query.get("last_synced");
                return new Reply(200, TeamRecords.fullData(account, since == null ? -1 : Instant.parse(since).toEpochMilli(), now, java.util.Set.of()));
            }
            case "GET /api/v1/newcrypto/stale-devices/": {
                // While the account is on the old crypto, its other devices have not moved yet.
                JsonArray stale = new JsonArray();
                if ("v3".equals(account.encryptionSchema)) {
                    account.devices.forEach((key, device) -> { if (!key.equals(apiKey)) stale.add(device.deepCopy()); });
                }
                out.add("objects", stale);
                return new Reply(200, out);
            }
            case "GET /api/v1/newcrypto/stale-members/": {
                // The owner's team members whose accounts are still on the old crypto.
                JsonArray stale = new JsonArray();
                if (account.team != null && account.team.owner == account) {
                    account.team.members.keySet().stream().filter(member -> member != account && "v3".equals(member.encryptionSchema))
                            .forEach(member -> { JsonObject item = new JsonObject(); item.addProperty("email", member.email); stale.add(item); });
                }
                out.add("objects", stale);
                return new Reply(200, out);
            }
            case "POST /api/v1/promo/backup-and-sync/email/":
            case "POST /api/v1/promo/quick-import/email/":
                // Accepted and dropped: the stand-in sends no e-mails.
                return new Reply(204, (JsonElement) null);
            case "POST /api/v1/survey/initialize/":
                // The survey's state: every interaction stored so far.
                out.add("interactions", account.surveyInteractions.deepCopy());
                return new Reply(200, out);
            case "POST /api/v1/survey/interaction/":
                account.surveyInteractions.add(readJson(exchange));
                return new Reply(204, (JsonElement) null);
            case "POST /api/v1/account/security-token/": {
                // An account on the old crypto proves its password here (Base64 of the hex digits of its UTF-8 text);
                // the others get the token over gRPC GetSecurityToken.
                if (!"v3".equals(account.encryptionSchema)) {
                    return detail(426, "This account signs in by SRP: get the security token over gRPC GetSecurityToken.");
                }
                String password;
                try {
                    password = new String(org.bouncycastle.util.encoders.Hex.decode(java.util.Base64.getDecoder().decode(string(readJson(exchange), "password"))), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    password = "";
                }
                if (!accounts.checkPassword(account, password)) {
                    return field(400, "password", "Invalid password.");
                }
                out.addProperty("security_token", accounts.newSecurityToken(account));
                return new Reply(200, out);
            }
            case "POST /api/v1/account/change-username/": {
                JsonObject body = readJson(exchange);
                if (!accounts.checkSecurityToken(account, string(body, "security_token"))) {
                    return field(400, "detail", "Invalid or expired security token.");
                }
                String username = string(body, "username").trim().toLowerCase();
                if (!username.contains("@")) {
                    return field(400, "username", "Enter a valid e-mail address.");
                }
                if (!accounts.changeEmail(account, username)) {
                    return field(400, "username", "An account with this e-mail already exists.");
                }
                return new Reply(204, (JsonElement) null);
            }
            case "POST /api/v1/account/change-password/": {
                // The new password (new_password, or password in the old-schema body) or the SRP
                // salt and verifier made from it; the new key salts, public key, personal key set
                // and the records re-encrypted under it. Every other device is signed out; 201
                // Created answers the caller's new API key. With two-factor on, a current code
                // (otp_token) must come with it: 487 asks for one or refuses a wrong one.
                JsonObject body = readJson(exchange);
                if (account.otpEnabled && !Totp.accepts(account, string(body, "otp_token"))) {
                    return field(487, "otp_token", string(body, "otp_token").isEmpty()
                            ? "Enter the code of your two-factor app." : "Invalid code.");
                }
                String password = string(body, "new_password").isEmpty() ? string(body, "password") : string(body, "new_password");
                if (!string(body, "verifier").isEmpty() && !string(body, "srp_salt").isEmpty()) {
                    new java.math.BigInteger(string(body, "verifier"), 16);
                    account.salt = string(body, "srp_salt");
                    account.verifier = string(body, "verifier");
                } else if (!password.isEmpty()) {
                    accounts.setPassword(account, password);
                } else {
                    return field(400, "password", "The new password is required.");
                }
                if (!string(body, "salt").isEmpty()) {
                    account.keySalt = string(body, "salt");
                }
                if (!string(body, "hmac_salt").isEmpty()) {
                    account.hmacSalt = string(body, "hmac_salt");
                }
                if (!string(body, "public_key").isEmpty()) {
                    account.publicKey = string(body, "public_key");
                }
                JsonElement keySet = body.get("personal_key_set");
                if (keySet != null && keySet.isJsonObject() && keySet.getAsJsonObject().has("encrypted_personal_key")) {
                    account.keySet = keySet.getAsJsonObject();
                } else if (keySet != null && keySet.isJsonObject() && !string(keySet.getAsJsonObject(), "public_key").isEmpty()) {
                    account.publicKey = string(keySet.getAsJsonObject(), "public_key");
                }
                if (body.get("objects") != null && body.get("objects").isJsonArray()) {
                    account.replaceById(body.getAsJsonArray("objects"), now);
                }
                out.addProperty("key", accounts.renewApiKey(account, apiKey));
                return new Reply(201, out);
            }
            case "GET /api/v1/account/settings/":
                return new Reply(200, account.settings.deepCopy());
            case "PUT /api/v1/account/settings/":
            case "PATCH /api/v1/account/settings/":
                readJson(exchange).entrySet().forEach(e -> account.settings.add(e.getKey(), e.getValue()));
                return new Reply(200, account.settings.deepCopy());
            case "POST /api/v1/account/verify-email/":
                // Recorded; the stand-in sends no e-mail.
                account.emailVerificationRequestedAt = Teams.iso(now);
                return new Reply(204, (JsonElement) null);
            case "GET /api/v1/account/github-student/":
                // GitHub accounts are linked on a web page that the stand-in does not serve.
                return detail(404, "No GitHub account is linked to this account.");
            case "POST /api/v1/account/2fa/otp/register/":
                if (account.otpEnabled) {
                    return field(400, "error", "Two-factor authentication is already on.");
                }
                account.otpSecret = Totp.newSecret(new java.security.SecureRandom());
                account.otpBackupCode = accounts.randomHex(5);
                account.authyPhone = null;
                out.addProperty("secret", account.otpSecret);
                out.addProperty("qr_url", "otpauth://totp/" + java.net.URLEncoder.encode(account.email, StandardCharsets.UTF_8)
                        + "?secret=" + account.otpSecret);
                out.addProperty("backup_code", account.otpBackupCode);
                return new Reply(200, out);
            case "POST /api/v1/account/2fa/otp/enable/":
            case "POST /api/v1/account/2fa/otp/disable/": {
                JsonObject body = readJson(exchange);
                boolean enable = route.endsWith("/enable/");
                if (!accounts.checkSecurityToken(account, string(body, "security_token"))) {
                    return field(400, "security_token", "Invalid or expired security token.");
                }
                if (account.otpSecret == null || account.otpEnabled == enable) {
                    return field(400, "error", enable ? "Register an authenticator app first." : "Two-factor authentication is off.");
                }
                if (!Totp.accepts(account, string(body, "otp_token"))) {
                    return field(487, "otp_token", "Invalid code.");
                }
                account.otpEnabled = enable;
                if (!enable) {
                    account.otpSecret = null;
                    account.otpBackupCode = null;
                    account.authyPhone = null;
                }
                return new Reply(204, (JsonElement) null);
            }
            case "POST /api/v1/account/2fa/authy/register/": {
                // Stands in for Authy too: the phone's Authy app gets a TOTP secret of its own, whose
                // codes (authyCode) then turn two-factor on through otp/enable/ as an app's do.
                String phone = string(readJson(exchange), "cellphone").replaceAll("[\\s()-]", "");
                if (!phone.matches("\\+?\\d{7,15}")) {
                    return field(400, "error", "Enter a valid phone number.");
                }
                if (account.otpEnabled) {
                    return field(400, "error", "Two-factor authentication is already on.");
                }
                account.authyPhone = phone;
                account.otpSecret = Totp.newSecret(new java.security.SecureRandom());
                account.otpBackupCode = null;
                return new Reply(204, (JsonElement) null);
            }
            case "POST /api/v1/subscriptions/individual-trial/":
                if (account.trialUntil > 0 || account.team != null || account.hadTeamTrial) {
                    return detail(403, "This account has already had a trial.");
                }
                account.trialFrom = now;
                account.trialUntil = now + Teams.PRO_TRIAL_MS;
                return new Reply(204, (JsonElement) null);
            case "POST /api/v1/subscriptions/pro-trial/extend/":
                if (account.trialUntil == 0 || account.team != null) {
                    return detail(403, "This account has no Pro trial to extend.");
                }
                if (account.trialExtended) {
                    out.addProperty("error", "The Pro trial has already been extended.");
                    return new Reply(400, out);
                }
                account.trialExtended = true;
                account.trialUntil = Math.max(account.trialUntil, now) + Team.EXTENSION_MS;
                out.addProperty("valid_until", Teams.iso(account.trialUntil));
                return new Reply(200, out);
            case "GET /api/v1/centrifugo/token/": {
                JsonObject claims = new JsonObject();
                claims.addProperty("sub", String.valueOf(account.id));
                claims.addProperty("exp", now / 1000 + 3600);
                account.realtimeToken = jwt(claims);
                out.addProperty("token", account.realtimeToken);
                return new Reply(200, out);
            }
            case "POST /api/v1/centrifugo/subscribe/": {
                if (account.realtimeToken == null) {
                    return detail(403, "Ask for a connection token first.");
                }
                String client = string(readJson(exchange), "client");
                if (client.isEmpty()) {
                    return field(400, "client", "This field is required.");
                }
                JsonArray channels = new JsonArray();
                for (String name : account.team == null ? List.of("$user:" + account.id)
                        : List.of("$user:" + account.id, "$team:" + account.team.id)) {
                    JsonObject channel = new JsonObject();
                    channel.addProperty("channel", name);
                    JsonObject claims = new JsonObject();
                    claims.addProperty("sub", String.valueOf(account.id));
                    claims.addProperty("client", client);
                    claims.addProperty("channel", name);
                    claims.addProperty("exp", now / 1000 + 3600);
                    channel.addProperty("token", jwt(claims));
                    channels.add(channel);
                }
                out.add("channels", channels);
                return new Reply(200, out);
            }
            case "GET /api/v1/teams/shared-data/":
                return account.team == null ? detail(403, "You are not in a team.") : new Reply(200, account.team.records.fullData(-1, now));
            case "POST /api/v1/account/logout/":
                // This device's API key stops working.
                account.apiKeys.remove(apiKey);
                account.devices.remove(apiKey);
                return new Reply(204, (JsonElement) null);
            case "GET /api/v1/account/crypto-specs/":
                // Fresh key salts for a password change; change-password stores the ones it is sent.
                out.addProperty("salt", accounts.randomBase64(16));
                out.addProperty("hmac_salt", accounts.randomBase64(16));
                return new Reply(200, out);
            default: {
                Reply reply = Teams.route(route, readJson(exchange), query, accounts, account, getBaseUrl(), now);
                return reply != null ? reply : detail(404, "Not served by the cloud stand-in: " + route);
            }
        }
    }

    /** The users, devices and device public keys of the account's team (the account alone without one). */
    private static JsonObject publicKeys(Account account) {
        JsonArray users = new JsonArray();
        JsonArray devices = new JsonArray();
        JsonArray keys = new JsonArray();
        for (Account member : account.team == null ? List.of(account) : account.team.members.keySet()) {
            JsonObject user = new JsonObject();
            user.addProperty("id", member.id);
            user.addProperty("email", member.email);
            users.add(user);
            String key = member.keySet != null ? string(member.keySet, "public_key") : member.publicKey;
            if (key != null && !key.isEmpty()) {
                // One key a user: it stands for the user's first device.
                JsonObject first = member.devices.values().stream().findFirst().orElse(null);
                int deviceId = first == null ? -member.id : first.get("id").getAsInt();
                JsonObject device = new JsonObject();
                device.addProperty("id", deviceId);
                device.addProperty("user_id", member.id);
                device.addProperty("name", first == null ? "Device" : string(first, "name"));
                devices.add(device);
                JsonObject entry = new JsonObject();
                entry.addProperty("device_id", deviceId);
                entry.addProperty("public_key", key);
                keys.add(entry);
            }
        }
        JsonObject out = new JsonObject();
        out.add("users", users);
        out.add("devices", devices);
        out.add("public_keys", keys);
        return out;
    }

    private static JsonObject historyPage(Account account, Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        JsonArray objects = new JsonArray();
        for (int i = offset; i < Math.min(account.history.size(), offset + limit); i++) {
            objects.add(account.history.get(i).deepCopy());
        }
        JsonObject meta = new JsonObject();
        if (offset + limit < account.history.size()) {
            meta.addProperty("next", "/api/v1/terminal/history/?limit=" + limit + "&offset=" + (offset + limit));
        } else {
            meta.add("next", JsonNull.INSTANCE);
        }
        JsonObject out = new JsonObject();
        out.add("objects", objects);
        out.add("meta", meta);
        return out;
    }
}
