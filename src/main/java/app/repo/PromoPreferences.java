/*
 * Reads and writes a few promotion-related boolean flags in the key-value repository, each under
 * its own fixed key with a fixed default.
 */
package app.repo;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PromoPreferences {

    public static final Companion Companion = new Companion(null);

    private final KeyValueRepository repository;

    public PromoPreferences(KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        this.repository = keyValueRepository;
    }

    /**
     * Sets the same key that hasPressedBackUpAndSync() reads, so that method returns true
     * afterwards. Nothing in this class ever sets it back to false.
     */
    public final void markBackUpAndSyncPressed() {
        SharedPreferences.Editor edit = this.repository.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putBoolean("has_user_pressed_back_up_and_sync", true);
        edit.apply();
    }

    public final boolean hasDesktopDevicePromo() {
        return this.repository.getBoolean("promotions_has_desktop_device", false);
    }

    public final boolean shouldShowCreateTeamPromo() {
        // Defaults to true, so the team promo counts as showable until something stores false.
        return this.repository.getBoolean("authorized_feature_show_create_team_promo", true);
    }

    public final boolean hasPressedBackUpAndSync() {
        return this.repository.getBoolean("has_user_pressed_back_up_and_sync", false);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
