// Stands in for the app's cloud service (the REST API behind SyncRestInterface; the sign-up and
// SRP sign-in over gRPC AuthService, see GrpcAuthService, and as plain JSON steps) and for the
// password-breach range API. A small in-memory HTTP server (JDK com.sun.net.httpserver) on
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

    private static final class Reply {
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

    private static Reply detail(int code, String message) {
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

    private static String string(JsonObject json, String name) {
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
        Account account = accounts.byAuthorization(exchange.getRequestHeaders().getFirst("Authorization"));
        if (account == null) {
            return detail(401, "Authentication credentials were not provided.");
        }
        synchronized (account) {
            return api(method + " " + path, exchange, account);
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

    private Reply api(String route, HttpExchange exchange, Account account) throws IOException {
        long now = System.currentTimeMillis();
        Map<String, String> query = query(exchange.getRequestURI());
        JsonObject out = new JsonObject();
        switch (route) {
            case "GET /api/v4/account/":
                return new Reply(200, bulkAccount(account, now));
            case "GET /api/v1/account/srp/salt/":
                out.addProperty("salt", account.salt);
                out.addProperty("identifier", account.identifier);
                return new Reply(200, out);
            case "POST /api/v1/account/srp/migrate/": {
                JsonObject body = readJson(exchange);
                account.salt = string(body, "salt");
                account.verifier = string(body, "verifier");
                return new Reply(204, (JsonElement) null);
            }
            case "GET /api/v1/account/devices/": {
                JsonArray devices = new JsonArray();
                for (int i = 0; i < account.apiKeys.size(); i++) {
                    JsonObject device = new JsonObject();
                    device.addProperty("id", i + 1);
                    device.addProperty("name", "Device " + (i + 1));
                    device.add("latest_activity", JsonNull.INSTANCE);
                    devices.add(device);
                }
                return new Reply(200, devices);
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
                if (target == null) {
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
            case "POST /api/v1/terminal/bulk/":
                return new Reply(200, account.fullData(-1, now, account.merge(readJson(exchange), now)));
            case "GET /api/v1/terminal/bulk/": {
                String since = query.get("last_synced");
                return new Reply(200, account.fullData(since == null ? -1 : Instant.parse(since).toEpochMilli(), now));
            }
            case "GET /api/v1/account/play-integrity/nonce/":
                out.addProperty("nonce", accounts.randomBase64(24));
                return new Reply(200, out);
            case "GET /api/v1/newcrypto/stale-devices/":
            case "GET /api/v1/newcrypto/stale-members/":
                // Stale keys exist only in teams, and stand-in accounts have none.
                out.add("objects", new JsonArray());
                return new Reply(200, out);
            case "POST /api/v1/promo/backup-and-sync/email/":
            case "POST /api/v1/promo/quick-import/email/":
            case "POST /api/v1/survey/initialize/":
            case "POST /api/v1/survey/interaction/":
                // Accepted and dropped: the stand-in sends no e-mails and keeps no surveys.
                return new Reply(204, (JsonElement) null);
            case "GET /api/v1/teams/shared-data/":
                return new Reply(200, account.fullData(-1, now));
            default:
                return detail(404, "Not served by the cloud stand-in: " + route);
        }
    }

    /** A signed-in account without any subscription, trial or team: the stand-in sells nothing. */
    private static JsonObject bulkAccount(Account account, long now) {
        JsonObject info = new JsonObject();
        info.addProperty("plan_type", "Starter");
        info.addProperty("now", Instant.ofEpochMilli(now).toString());
        info.addProperty("user_type", "starter");
        info.addProperty("team", false);
        info.add("current_period", JsonNull.INSTANCE);
        info.add("authorized_features", JsonNull.INSTANCE);
        info.add("expired_screen_type", JsonNull.INSTANCE);
        info.addProperty("pro_mode", false);
        JsonObject out = new JsonObject();
        out.add("account", info);
        out.add("team", JsonNull.INSTANCE);
        out.add("personal_subscription", JsonNull.INSTANCE);
        out.add("team_subscription", JsonNull.INSTANCE);
        out.add("trial", JsonNull.INSTANCE);
        out.add("student", JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject publicKeys(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("email", account.email);
        JsonArray users = new JsonArray();
        users.add(user);
        JsonArray devices = new JsonArray();
        JsonArray keys = new JsonArray();
        if (account.publicKey != null) {
            JsonObject device = new JsonObject();
            device.addProperty("id", 1);
            device.addProperty("user_id", account.id);
            devices.add(device);
            JsonObject key = new JsonObject();
            key.addProperty("device_id", 1);
            key.addProperty("public_key", account.publicKey);
            keys.add(key);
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
