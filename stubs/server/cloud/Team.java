// Part of the stand-in for the app's cloud service (see CloudServer): a team, made only as a trial
// through the team-trial route (the stand-in sells nothing), with its members, pending invites,
// invitation link and trial period.
package server.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

final class Team {
    static final long TRIAL_MS = 14L * 24 * 60 * 60 * 1000;
    static final long EXTENSION_MS = 7L * 24 * 60 * 60 * 1000;
    static final int SLOTS = 5;

    final int id;
    final Account owner;
    String name;
    final long createdAt;
    long validUntil;
    int extendedTimes;
    boolean twoFactorAuth;
    String invitationToken;
    /** Members in joining order (the owner first) -> role: "owner", "admin" or "member". */
    final Map<Account, String> members = new LinkedHashMap<>();
    /** Pending invites: e-mail -> role. */
    final Map<String, String> invites = new LinkedHashMap<>();
    /** The records shared with the team, kept in an account's record store (see TeamRecords). */
    final Account records = new Account(0, "", "", "", null);

    Team(int id, Account owner, String name, long now) {
        this.id = id;
        this.owner = owner;
        this.name = name;
        this.createdAt = now;
        this.validUntil = now + TRIAL_MS;
        members.put(owner, "owner");
    }

    boolean isActive(long now) {
        return validUntil > now;
    }

    /** Seats taken: members and pending invites. */
    int seatsTaken() {
        return members.size() + invites.size();
    }
}
