package app.trial;

import kotlin.jvm.internal.DefaultConstructorMarker;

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
