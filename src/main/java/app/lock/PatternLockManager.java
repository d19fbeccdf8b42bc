/*
 * Keeps a lock pattern as the UTF-8 bytes of its SHA-1 text, with enabled, locked and pending
 * flags held only in memory. resetToEmptyPattern must run first: it derives the empty-pattern
 * marker, loads the stored pattern (falling back to the default bytes), and marks the lock pending
 * when the loaded pattern is not the empty marker. savePattern only changes memory and
 * storePattern writes the current pattern to storage, so a new pattern persists only after both
 * calls.
 */
package app.lock;

import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;
import com.server.auditor.ssh.client.pincode.pattern.widget.PatternUtils;

import storage.KeyValueStorage;

import java.util.Arrays;
import java.util.List;

import pincode.PatternLockController;
import kotlin.text.Charsets;
import app.prefs.PrefKeys;

public final class PatternLockManager implements PatternLockController {
    public static final Companion companion = new Companion();
    /**
     * Used when storage has nothing under the key; isPatternCustom reports false only while the
     * current pattern equals these bytes.
     */
    private static final byte[] DEFAULT_PATTERN = {-11, -2, -8, -2};
    public static final int SIZE = 8;
    private final KeyValueStorage keyValueStorage;
    private boolean enabled;
    private boolean locked;
    private boolean pending;
    private byte[] emptyPattern;
    private byte[] pattern;

    public PatternLockManager(KeyValueStorage keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
    }

    @Override
    public void clearPattern() {
        // emptyPattern is set only by resetToEmptyPattern, so that call must come first for this
        // to install the empty marker.
        this.pattern = this.emptyPattern;
        setLocked(false);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isEnabledAndLocked() {
        return isEnabled() && isLocked();
    }

    @Override
    public boolean isEnabledNotLocked() {
        return isEnabled() && !isLocked();
    }

    public boolean isLocked() {
        return this.locked;
    }

    @Override
    public boolean isPatternCustom() {
        return !Arrays.equals(this.pattern, DEFAULT_PATTERN);
    }

    @Override
    public boolean isPending() {
        return this.pending;
    }

    @Override
    public boolean matchesPattern(List<LockPatternView.Cell> list) {
        // Hashes the drawn cells the same way savePattern does, so a match means the same cell
        // sequence produced the same SHA-1 text bytes.
        String sha1 = PatternUtils.patternToSha1(list);
        byte[] bytes = sha1.getBytes(Charsets.UTF_8);
        return Arrays.equals(this.pattern, bytes);
    }

    public void resetToEmptyPattern() {
        String sha1 = PrefKeys.getSHA1("disabled_lock_pattern");
        byte[] bytes = sha1.getBytes(Charsets.UTF_8);
        this.emptyPattern = bytes;
        byte[] storedPattern = this.keyValueStorage.getByteArray("70696E5F73637265656E5F6C6F636B5F636F6465", DEFAULT_PATTERN);
        this.pattern = storedPattern;
        // Pending is true whenever the loaded bytes differ from the empty marker.
        setPending(!Arrays.equals(storedPattern, this.emptyPattern));
        setLocked(false);
    }

    @Override
    public void savePattern(List<LockPatternView.Cell> list) {
        String sha1 = PatternUtils.patternToSha1(list);
        byte[] bytes = sha1.getBytes(Charsets.UTF_8);
        this.pattern = bytes;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public void storePattern() {
        KeyValueStorage keyValueStorage = this.keyValueStorage;
        keyValueStorage.putByteArray("70696E5F73637265656E5F6C6F636B5F636F6465", this.pattern);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
