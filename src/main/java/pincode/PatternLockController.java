package pincode;

import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

import java.util.List;

/**
 * The stored lock pattern: check a drawn pattern, replace it, persist it, and the enabled, locked
 * and pending flags of the pattern flow.
 */
public interface PatternLockController {
    void clearPattern();

    boolean isEnabled();

    boolean isEnabledAndLocked();

    boolean isEnabledNotLocked();

    boolean isPatternCustom();

    boolean isPending();

    boolean matchesPattern(List<LockPatternView.Cell> list);

    void savePattern(List<LockPatternView.Cell> list);

    void setLocked(boolean locked);

    void setPending(boolean pending);

    void storePattern();
}
