/*
 * Reads whether the create-team promo should be shown and hands the answer to the callback given
 * at construction. showCreateTeamPromo reports synchronously and never writes the flag.
 */
package app.ixtelix;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.jvm.internal.Intrinsics;

public final class TeamPromoChecker {

    private final KeyValueRepository repository;
    private final TeamPromoCallback callback;

    public TeamPromoChecker(KeyValueRepository insensitiveKeyValueRepository, TeamPromoCallback callback) {
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.repository = insensitiveKeyValueRepository;
        this.callback = callback;
    }

    public final void showCreateTeamPromo() {
        // An absent key counts as true, so the promo is reported as shown until something stores
        // false under this key.
        boolean showPromo = repository.getBoolean("authorized_feature_show_create_team_promo", true);

        callback.onCreateTeamPromoChecked(showPromo);
    }

    public interface TeamPromoCallback {
        void onCreateTeamPromoChecked(boolean showPromo);
    }
}
