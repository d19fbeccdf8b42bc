package app.trial;

import io.DefaultConstructorMarker;

/**
 * Subclasses pass null for the marker, which is never read.
 */
abstract public class EndOfTrialModel {
    private EndOfTrialModel() {
    }

    public EndOfTrialModel(DefaultConstructorMarker marker) {
        this();
    }
}
