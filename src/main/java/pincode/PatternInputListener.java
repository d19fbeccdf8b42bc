/*
 * Declares the operations a pattern-input collaborator offers: visibility and enabled toggles,
 * state queries, and callbacks that receive the drawn cells as LockPatternView.Cell lists.
 */
package pincode;

import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

import java.util.List;

public interface PatternInputListener {
    void setVisibleState(boolean visible);
    void setEnabledState(boolean enabled);
    boolean isPatternComplete();
    boolean isPatternStarted();
    boolean isPatternLocked();
    boolean isPatternCancelled();
    boolean isPatternSaved();

    boolean isPatternValid(List<LockPatternView.Cell> list);

    void onPatternDetected(List<LockPatternView.Cell> list);
    void onPatternAccepted();
    void onPatternCleared();

}
