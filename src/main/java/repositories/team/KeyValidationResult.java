/*
 * Immutable outcome of a team key sync: whether the user must log in again and, if available, the
 * team key bytes. The companion's factory methods name the cases, but several produce identical
 * values, so results can only be told apart by these two fields.
 */
package repositories.team;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyValidationResult {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    private final boolean requireRelogin;
    private final byte[] teamKey;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Same value as unchangedWithoutKey: no relogin and no key.
         */
        public final KeyValidationResult successWithoutKey() {
            return new KeyValidationResult(false, null);
        }

        /**
         * Same (true, null) value as reloginKeyMissing.
         */
        public final KeyValidationResult reloginNoKey() {
            return new KeyValidationResult(true, null);
        }

        public final KeyValidationResult reloginKeyMissing() {
            return new KeyValidationResult(true, null);
        }

        public final KeyValidationResult withTeamKey(byte[] value) {
            Intrinsics.checkNotNullParameter(value, "value");
            return new KeyValidationResult(false, value);
        }

        public final KeyValidationResult unchangedWithoutKey() {
            return new KeyValidationResult(false, null);
        }
    }

    public KeyValidationResult(boolean requireRelogin, byte[] teamKey) {
        this.requireRelogin = requireRelogin;
        this.teamKey = teamKey;
    }

    public final boolean getRequireRelogin() {
        return this.requireRelogin;
    }

    public final byte[] getTeamKey() {
        return this.teamKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyValidationResult)) {
            return false;
        }
        KeyValidationResult keyValidationResult = (KeyValidationResult) other;
        // Byte arrays go through Object.equals here, which matches only the same array instance,
        // not arrays with equal contents.
        return this.requireRelogin == keyValidationResult.requireRelogin && Intrinsics.areEqual(this.teamKey, keyValidationResult.teamKey);
    }

    @Override
    public int hashCode() {
        // Example: requireRelogin true with a null key hashes to 1 * 31 + 0 = 31.
        return ((this.requireRelogin ? 1 : 0) * 31) + (this.teamKey == null ? 0 : Arrays.hashCode(this.teamKey));
    }

    @Override
    public String toString() {
        // Arrays.toString prints the key bytes element by element, or "null" when the key is
        // absent.
        return "KeyValidationResult(requireRelogin=" + this.requireRelogin + ", teamKey=" + Arrays.toString(this.teamKey) + ")";
    }
}
