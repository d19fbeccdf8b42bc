// Part of the stand-in for the app's cloud service (see CloudServer): the account's plan as the
// account answers carry it, and the team routes (team trial, its extension, settings, members,
// invites, invitation link, deactivation). Nothing is sold: an account is on the free plan unless
// it started the individual Pro trial or belongs to a team trial, both made through these routes.
package server.cloud;

import java.time.Instant;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Teams {
    static final long PRO_TRIAL_MS = 14L * 24 * 60 * 60 * 1000;

    private Teams() {
    }

    static String iso(long ms) {
        return Instant.ofEpochMilli(ms).toString();
    }

    private static JsonObject period(long from, long until) {
        JsonObject period = new JsonObject();
        period.addProperty("from", iso(from));
        period.addProperty("until", iso(until));
        return period;
    }

    private static JsonObject trial(boolean active, long from, long until, String type) {
        JsonObject trial = new JsonObject();
        trial.addProperty("is_active", active);
        trial.addProperty("created_at", iso(from));
        trial.addProperty("valid_until", iso(until));
        trial.addProperty("trial_type", type);
        return trial;
    }

    /** The team as the account answers carry it, seen by viewer. */
    static JsonObject teamJson(Team team, Account viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("id", team.id);
        out.addProperty("name", team.name);
        out.addProperty("owner", team.owner.email);
        out.addProperty("owner_id", team.owner.id);
        out.addProperty("is_owner", team.owner == viewer);
        out.addProperty("slots_count", Team.SLOTS);
        out.addProperty("encryption_schema", "v5");
        out.addProperty("two_factor_auth", team.twoFactorAuth);
        return out;
    }

    private static boolean sharesGroups(Account owner) {
        for (JsonObject group : owner.sets.getOrDefault("group_set", Map.of()).values()) {
            JsonElement shared = group.get("shared");
            if (shared != null && shared.isJsonPrimitive() && shared.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The "account" part: plan and user type from the team trial, else the Pro trial, else free. */
    static JsonObject accountJson(Account account, long now) {
        Team team = account.team;
        String planType = "Free";
        String userType = "Free";
        String expiredScreen = null;
        JsonObject period = null;
        boolean pro = false;
        if (team != null) {
            boolean owner = team.owner == account;
            pro = team.isActive(now);
            period = period(team.createdAt, team.validUntil);
            if (pro) {
                planType = "Team";
                userType = owner ? "Trial" : "Team member";
            } else if (owner) {
                userType = "Team Trial owner expired";
                expiredScreen = team.members.size() > 1 || sharesGroups(team.records)
                        ? "TRIAL_TEAM_OWNER" : "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS";
            } else {
                userType = "Team member expired";
                expiredScreen = "TEAM_MEMBER";
            }
        } else if (account.trialUntil > 0) {
            pro = account.trialUntil > now;
            period = period(account.trialFrom, account.trialUntil);
            planType = pro ? "Pro" : "Free";
            userType = pro ? "Trial" : "Trial expired";
            expiredScreen = pro ? null : "TRIAL";
        }
        JsonObject features = new JsonObject();
        features.addProperty("show_create_team_promotions", team == null);
        features.addProperty("is_eligible_for_trial_extend", team != null
                ? team.owner == account && team.extendedTimes == 0
                : account.trialUntil > 0 && !account.trialExtended);
        JsonObject info = new JsonObject();
        info.addProperty("plan_type", planType);
        info.addProperty("now", iso(now));
        info.addProperty("user_type", userType);
        info.addProperty("team", team != null);
        info.add("current_period", period == null ? JsonNull.INSTANCE : period);
        info.add("authorized_features", features);
        info.addProperty("expired_screen_type", expiredScreen);
        info.addProperty("pro_mode", pro);
        info.addProperty("email", account.email);
        info.addProperty("user_id", account.id);
        info.addProperty("has_sso", false);
        return info;
    }

    /** The whole account answer (api/v4/account/): no subscription is ever sold. */
    static JsonObject bulkAccount(Account account, long now) {
        JsonObject out = new JsonObject();
        out.add("account", accountJson(account, now));
        Team team = account.team;
        out.add("team", team == null ? JsonNull.INSTANCE : teamJson(team, account));
        out.add("personal_subscription", JsonNull.INSTANCE);
        out.add("team_subscription", JsonNull.INSTANCE);
        if (team != null) {
            out.add("trial", trial(team.isActive(now), team.createdAt, team.validUntil, "team"));
        } else if (account.trialUntil > 0) {
            out.add("trial", trial(account.trialUntil > now, account.trialFrom, account.trialUntil, "pro"));
        } else {
            out.add("trial", JsonNull.INSTANCE);
        }
        out.add("student", JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject page(JsonArray all, Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            results.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add("results", results);
        return out;
    }

    private static JsonObject invite(String email, String role) {
        JsonObject out = new JsonObject();
        out.addProperty("email", email);
        out.addProperty("role", role);
        return out;
    }

    private static CloudServer.Reply error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", message);
        return new CloudServer.Reply(400, out);
    }

    /** The team routes; null when route is none of them. */
    static CloudServer.Reply route(String route, JsonObject body, Map<String, String> query, Accounts accounts,
            Account account, String baseUrl, long now) {
        Team team = account.team;
        boolean manager = team != null && !"member".equals(team.members.get(account));
        switch (route) {
            case "POST /api/v1/teams/trial/": {
                if (team != null) {
                    return error("You are already in a team.");
                }
                if (account.hadTeamTrial) {
                    return CloudServer.detail(403, "This account has already had a team trial.");
                }
                String name = CloudServer.string(body, "name").trim();
                if (name.isEmpty()) {
                    return error("Enter the team's name.");
                }
                team = accounts.createTeam(account, name, now);
                JsonElement invites = body.get("invites");
                if (invites != null && invites.isJsonArray()) {
                    for (JsonElement invite : invites.getAsJsonArray()) {
                        String email = CloudServer.string(invite.getAsJsonObject(), "email").trim().toLowerCase();
                        if (!email.isEmpty() && !email.equals(account.email) && team.seatsTaken() < Team.SLOTS) {
                            team.invites.put(email, "member");
                        }
                    }
                }
                JsonObject out = new JsonObject();
                out.add("account", accountJson(account, now));
                out.add("team", teamJson(team, account));
                out.add("trial", trial(true, team.createdAt, team.validUntil, "team"));
                return new CloudServer.Reply(201, out);
            }
            case "POST /api/v1/teams/trial/extend/": {
                if (team == null || team.owner != account) {
                    return CloudServer.detail(403, "Only the team's owner can extend its trial.");
                }
                if (team.extendedTimes > 0) {
                    return error("The team trial has already been extended.");
                }
                team.validUntil = Math.max(team.validUntil, now) + Team.EXTENSION_MS;
                team.extendedTimes++;
                JsonObject out = new JsonObject();
                out.addProperty("valid_until", iso(team.validUntil));
                out.addProperty("extended_times", team.extendedTimes);
                return new CloudServer.Reply(200, out);
            }
            case "PATCH /api/v1/teams/": {
                if (!manager) {
                    return CloudServer.detail(403, "Only the team's owner or an admin can change its settings.");
                }
                JsonElement require = body.get("require_two_factor_auth");
                if (require != null && !require.isJsonNull()) {
                    team.twoFactorAuth = require.getAsBoolean();
                }
                String name = CloudServer.string(body, "name").trim();
                if (!name.isEmpty()) {
                    team.name = name;
                }
                return new CloudServer.Reply(200, teamJson(team, account));
            }
            case "POST /api/v1/teams/deactivate/": {
                if (team == null || team.owner != account) {
                    return CloudServer.detail(403, "Only the team's owner can deactivate it.");
                }
                JsonElement terminal = body.get("terminal");
                if (terminal != null && terminal.isJsonObject()) {
                    // The shared records come back re-encrypted for the owner's own vault.
                    account.merge(terminal.getAsJsonObject(), now);
                }
                accounts.deleteTeam(team);
                JsonObject out = new JsonObject();
                out.add("bulk_account", bulkAccount(account, now));
                return new CloudServer.Reply(200, out);
            }
            case "POST /api/v1/teams/invites/": {
                if (!manager) {
                    return CloudServer.detail(403, "Only the team's owner or an admin can invite.");
                }
                String email = CloudServer.string(body, "email").trim().toLowerCase();
                String role = CloudServer.string(body, "role");
                if (!email.contains("@")) {
                    return error("Enter a valid e-mail address.");
                }
                if (!role.equals("member") && !role.equals("admin")) {
                    return error("The role is member or admin.");
                }
                for (Account member : team.members.keySet()) {
                    if (member.email.equals(email)) {
                        return error("This user is already in the team.");
                    }
                }
                if (!team.invites.containsKey(email) && team.seatsTaken() >= Team.SLOTS) {
                    return error("The team has no free seats.");
                }
                team.invites.put(email, role);
                return new CloudServer.Reply(201, invite(email, role));
            }
            case "GET /api/v1/teams/invites/": {
                if (team == null) {
                    return CloudServer.detail(403, "You are not in a team.");
                }
                JsonArray all = new JsonArray();
                team.invites.forEach((email, role) -> all.add(invite(email, role)));
                return new CloudServer.Reply(200, page(all, query));
            }
            case "GET /api/v1/teams/members/": {
                if (team == null) {
                    return CloudServer.detail(403, "You are not in a team.");
                }
                JsonArray all = new JsonArray();
                team.members.forEach((member, role) -> {
                    JsonObject out = invite(member.email, role);
                    out.addProperty("is_access_granted", member.encryptionKey != null);
                    all.add(out);
                });
                return new CloudServer.Reply(200, page(all, query));
            }
            case "POST /api/v1/teams/invitation-link/": {
                if (!manager) {
                    return CloudServer.detail(403, "Only the team's owner or an admin can share an invitation link.");
                }
                if (team.invitationToken == null) {
                    team.invitationToken = accounts.randomHex(16);
                }
                JsonObject out = new JsonObject();
                out.addProperty("invitation_link_url", baseUrl + "api/v1/teams/join/" + team.invitationToken + "/");
                return new CloudServer.Reply(200, out);
            }
            default:
                return null;
        }
    }

    /** POST on an invitation link: the signed-in account joins the team (an e-mail invite keeps its role). */
    static CloudServer.Reply join(Accounts accounts, Account account, String token) {
        Team team = accounts.teamByInvitationToken(token);
        if (team == null) {
            return CloudServer.detail(404, "This invitation link is not valid.");
        }
        if (account.team != null) {
            return error(account.team == team ? "You are already in this team." : "You are already in a team.");
        }
        String role = team.invites.remove(account.email);
        if (role == null && team.seatsTaken() >= Team.SLOTS) {
            return error("The team has no free seats.");
        }
        team.members.put(account, role == null ? "member" : role);
        account.team = team;
        return new CloudServer.Reply(200, teamJson(team, account));
    }
}
