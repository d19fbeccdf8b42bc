package app.trial;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Carries only the outline flag; equality depends on that flag alone.
 */
public final class EndOfTrialStarterPlanModel extends EndOfTrialModel {
    /**
     * Uses false, the same value the mask constructor picks as default.
     */
    public EndOfTrialStarterPlanModel() {
        this(false);
    }

    // Default-argument constructor: bit 0x1 of the mask selects the default for isShowOutline.
    public EndOfTrialStarterPlanModel(boolean isShowOutline, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 forces false regardless of the passed flag.
        this((defaultsMask & 1) != 0 ? false : isShowOutline);
    }

    public EndOfTrialStarterPlanModel(boolean isShowOutline) {
        super(null);
        this.isShowOutline = isShowOutline;
    }

    public boolean isShowOutline() {
        return isShowOutline;
    }

    private final boolean isShowOutline;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EndOfTrialStarterPlanModel)) {
            return false;
        }
        EndOfTrialStarterPlanModel that = (EndOfTrialStarterPlanModel) other;
        return this.isShowOutline == that.isShowOutline;
    }

    /**
     * Yields only 1 or 0, matching equals on the single flag.
     */
    @Override
    public int hashCode() {
        return this.isShowOutline ? 1 : 0;
    }

    @Override
    public String toString() {
        return "EndOfTrialStarterPlanModel(isShowOutline=" + isShowOutline + ")";
    }

}
