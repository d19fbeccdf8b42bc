// Part of the stand-in for the app's cloud service (see CloudServer): accounts, their sign-up and
// the server side of the SRP-6a sign-in (RFC 5054 2048-bit group, SHA-256, values as hex), done by
// Bouncy Castle, and the API keys ("DeviceToken <key>") handed out on a verified sign-in.
package server.cloud;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.util.encoders.Hex;

final class Accounts {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byApiKey = new HashMap<>();
    private final Map<String, Account> pendingSignUps = new HashMap<>();
    /** The times of each e-mail's sign-up attempts within the last hour, oldest first. */
    private final Map<String, Deque<Long>> signUpAttempts = new HashMap<>();
    static final int SIGN_UPS_PER_HOUR = 3;
    private final Map<String, SRP6Server> pendingLogins = new HashMap<>();
    private final Map<Integer, Team> teams = new HashMap<>();
    private int nextId = 1;
    private int nextTeamId = 1;
    private int nextDeviceId = 1;
    private volatile long clockOffset;

    /** The service's time (ms): the machine's, moved on by advanceClock. Trials and teams end by it. */
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    void advanceClock(long ms) {
        clockOffset += ms;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Hex.toHexString(b);
    }

    String randomBase64(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    /** The account of an e-mail, or null. */
    synchronized Account byEmail(String email) {
        return byEmail.get(email.trim().toLowerCase());
    }

    /** Counts a sign-up attempt of the e-mail; false, and not counted, when it made SIGN_UPS_PER_HOUR in the last hour. */
    synchronized boolean signUpAttempt(String email) {
        Deque<Long> attempts = signUpAttempts.computeIfAbsent(email.trim().toLowerCase(), key -> new ArrayDeque<>());
        long now = now();
        while (!attempts.isEmpty() && attempts.peekFirst() <= now - 3_600_000L) {
            attempts.pollFirst();
        }
        if (attempts.size() >= SIGN_UPS_PER_HOUR) {
            return false;
        }
        attempts.addLast(now);
        return true;
    }

    /** Sign-up step 1: a fresh salt and identifier for a new e-mail; null if the e-mail is taken. */
    synchronized Account startSignUp(String email) {
        String key = email.trim().toLowerCase();
        if (key.isEmpty() || byEmail.containsKey(key)) {
            return null;
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        Account account = new Account(0, key, randomHex(16), Base64.getEncoder().encodeToString(salt), null);
        pendingSignUps.put(key, account);
        return account;
    }

    /** Sign-up step 2: stores the verifier the client computed; the account exists from now on. */
    synchronized Account finishSignUp(String email, String verifier) {
        String key = email.trim().toLowerCase();
        Account pending = pendingSignUps.remove(key);
        if (pending == null || verifier == null || verifier.isEmpty() || byEmail.containsKey(key)) {
            return null;
        }
        new BigInteger(verifier, 16);
        Account account = new Account(nextId++, key, pending.identifier, pending.salt, verifier);
        account.keySalt = randomBase64(16);
        account.hmacSalt = randomBase64(16);
        byEmail.put(key, account);
        return account;
    }

    /** Sign-in step 1: the account's salt and identifier and a fresh server public value B. */
    synchronized String[] startLogin(String email) {
        Account account = byEmail.get(email.trim().toLowerCase());
        if (account == null) {
            return null;
        }
        SRP6Server server = new SRP6Server();
        server.init(SRP6StandardGroups.rfc5054_2048, new BigInteger(account.verifier, 16), new SHA256Digest(), random);
        BigInteger b = server.generateServerCredentials();
        pendingLogins.put(account.email, server);
        return new String[] {account.salt, account.identifier, b.toString(16)};
    }

    /**
     * Sign-in step 2: checks the client's A and proof M1; on success returns {M2, new API key}.
     * Null when the proof does not verify (wrong password) or no sign-in was started.
     */
    synchronized String[] finishLogin(String email, String clientPublic, String clientProof) {
        return finishLogin(email, clientPublic, clientProof, "Device");
    }

    /** As finishLogin(email, A, M1); the new API key's device gets deviceName. */
    synchronized String[] finishLogin(String email, String clientPublic, String clientProof, String deviceName) {
        String[] done = verify(email, clientPublic, clientProof);
        if (done != null) {
            Account account = byEmail(email);
            account.apiKeys.add(done[1]);
            byApiKey.put(done[1], account);
            JsonObject device = new JsonObject();
            device.addProperty("id", nextDeviceId++);
            device.addProperty("name", deviceName);
            device.add("latest_activity", JsonNull.INSTANCE);
            account.devices.put(done[1], device);
        }
        return done;
    }

    /** Security token exchange: the same SRP proof, answered with a token valid for ten minutes. */
    synchronized String[] finishSecurityToken(String email, String clientPublic, String clientProof) {
        String[] done = verify(email, clientPublic, clientProof);
        if (done != null) {
            byEmail(email).securityTokens.put(done[1], System.currentTimeMillis() + 10 * 60 * 1000);
        }
        return done;
    }

    /** A security token for account, valid for ten minutes. */
    synchronized String newSecurityToken(Account account) {
        String token = randomHex(20);
        account.securityTokens.put(token, System.currentTimeMillis() + 10 * 60 * 1000);
        return token;
    }

    private String[] verify(String email, String clientPublic, String clientProof) {
        Account account = byEmail.get(email.trim().toLowerCase());
        SRP6Server server = account == null ? null : pendingLogins.remove(account.email);
        if (server == null) {
            return null;
        }
        try {
            server.calculateSecret(new BigInteger(clientPublic, 16));
            if (!server.verifyClientEvidenceMessage(new BigInteger(clientProof, 16))) {
                return null;
            }
            String serverProof = server.calculateServerEvidenceMessage().toString(16);
            return new String[] {serverProof, randomHex(20)};
        } catch (CryptoException | NumberFormatException e) {
            return null;
        }
    }

    /** The account of an "Authorization: DeviceToken <key>" header, or null (also once the key is signed out). */
    synchronized Account byAuthorization(String header) {
        if (header == null || !header.startsWith("DeviceToken ")) {
            return null;
        }
        String key = header.substring("DeviceToken ".length()).trim();
        Account account = byApiKey.get(key);
        return account != null && account.apiKeys.contains(key) ? account : null;
    }

    /** Whether password makes the account's SRP verifier with its current salt. */
    synchronized boolean checkPassword(Account account, String password) {
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(SRP6StandardGroups.rfc5054_2048, new SHA256Digest());
        return generator.generateVerifier(Base64.getDecoder().decode(account.salt), account.identifier.getBytes(StandardCharsets.UTF_8),
                password.getBytes(StandardCharsets.UTF_8)).equals(new BigInteger(account.verifier, 16));
    }

    /** A new SRP salt and the verifier of password (the client's SRP: identifier and password as UTF-8). */
    synchronized void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(SRP6StandardGroups.rfc5054_2048, new SHA256Digest());
        account.verifier = generator.generateVerifier(salt, account.identifier.getBytes(StandardCharsets.UTF_8),
                password.getBytes(StandardCharsets.UTF_8)).toString(16);
        account.salt = Base64.getEncoder().encodeToString(salt);
    }

    /** Signs out every device of account and gives the device of apiKey a new key, which is returned. */
    synchronized String renewApiKey(Account account, String apiKey) {
        JsonObject device = account.devices.get(apiKey);
        for (String old : account.apiKeys) {
            byApiKey.remove(old);
        }
        account.apiKeys.clear();
        account.devices.clear();
        String key = randomHex(20);
        account.apiKeys.add(key);
        byApiKey.put(key, account);
        if (device != null) {
            account.devices.put(key, device);
        }
        return key;
    }

    /** True when token is a security token of account that has not expired. */
    synchronized boolean checkSecurityToken(Account account, String token) {
        Long until = token == null ? null : account.securityTokens.get(token);
        return until != null && until > System.currentTimeMillis();
    }

    /** Moves account to a new e-mail; false when another account has it. */
    synchronized boolean changeEmail(Account account, String email) {
        if (byEmail.containsKey(email)) {
            return email.equals(account.email);
        }
        byEmail.remove(account.email);
        account.email = email;
        byEmail.put(email, account);
        return true;
    }

    /** Starts a team trial owned by account. */
    synchronized Team createTeam(Account owner, String name, long now) {
        Team team = new Team(nextTeamId++, owner, name, now);
        teams.put(team.id, team);
        owner.team = team;
        owner.hadTeamTrial = true;
        return team;
    }

    /** Removes the team: every member leaves it. */
    synchronized void deleteTeam(Team team) {
        teams.remove(team.id);
        for (Account member : team.members.keySet()) {
            TeamRecords.leave(team, member, now());
            member.team = null;
            member.encryptionKey = null;
        }
    }

    synchronized Team teamById(int id) {
        return teams.get(id);
    }

    synchronized Team teamByInvitationToken(String token) {
        for (Team team : teams.values()) {
            if (token.equals(team.invitationToken)) {
                return team;
            }
        }
        return null;
    }

    synchronized Account byAuthyPhone(String phone) {
        for (Account account : byEmail.values()) {
            if (phone.equals(account.authyPhone)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account byId(int id) {
        for (Account account : byEmail.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }
}
