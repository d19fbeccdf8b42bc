/*
 * Keeps one boolean flag, IS_TRIAL_PROMO_SHOWED, in the key-value repository to record whether the
 * trial promo has been shown. isTrialPromoShown reads it, and markTrialPromoShown and
 * resetTrialPromoShown both write it through saveTrialPromoShown.
 */
package app.ixtelix;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrialPromoPreferences {

    public static final Companion Companion;
    public static final int SIZE;

    private final KeyValueRepository repository;

    static {
        Companion = new Companion(null);

        SIZE = 8;
    }

    public TrialPromoPreferences(KeyValueRepository insensitiveKeyValueRepository) {
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        this.repository = insensitiveKeyValueRepository;
    }

    /**
     * Both public setters share this editor path. apply() updates the in-memory preferences at
     * once, writes to disk in the background and returns no result.
     */
    private final void saveTrialPromoShown(boolean shown) {
        SharedPreferences.Editor editor = repository.edit();

        Intrinsics.checkNotNullExpressionValue(editor, "editor");

        editor.putBoolean("IS_TRIAL_PROMO_SHOWED", shown);

        editor.apply();
    }

    public final boolean isTrialPromoShown() {
        // With no stored value, the promo counts as not yet shown.
        return repository.getBoolean("IS_TRIAL_PROMO_SHOWED", false);
    }

    public final void markTrialPromoShown() {
        saveTrialPromoShown(true);
    }

    public final void resetTrialPromoShown() {
        saveTrialPromoShown(false);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
