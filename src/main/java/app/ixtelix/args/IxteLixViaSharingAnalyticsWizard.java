/*
 * Sends team onboarding analytics events for a sharing wizard through an analytics object fetched
 * in the constructor; six of the send methods each fire at most once per instance, and
 * sendCreateTeamWizardEvent fires on every call. Each gated method checks its flag, sets it and
 * then calls analytics, so a later call on the same instance does nothing. Passing true for a flag
 * at construction suppresses that event from the start. equals, hashCode and toString cover only
 * the seven flags, not the analytics object.
 */
package app.ixtelix.args;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;

public final class IxteLixViaSharingAnalyticsWizard {

    /**
     * true means the event for that screen was already sent by this instance or the caller said
     * so; inside this class flags only go from false to true.
     */
    private boolean isWizardOpenedSent;
    private boolean isInviteMembersOpenedSent;
    private boolean isGroupPickerOpenedSent;
    private boolean isCreateTeamOpenedSent;
    private boolean isPurchaseTeamOpenedSent;
    private boolean isCreateAccountOpenedSent;
    private boolean isSuccessScreenOpenedSent;

    /**
     * Obtained once per instance via AvoAnalytics.getInstance and reused by every send method.
     */
    private final AvoAnalytics analytics;

    /**
     * Primary constructor: each argument seeds the matching flag, so true makes that send method
     * skip its event for this instance.
     */
    public IxteLixViaSharingAnalyticsWizard(boolean isWizardOpenedSent,
                                              boolean isInviteMembersOpenedSent,
                                              boolean isGroupPickerOpenedSent,
                                              boolean isCreateTeamOpenedSent,
                                              boolean isPurchaseTeamOpenedSent,
                                              boolean isCreateAccountOpenedSent,
                                              boolean isSuccessScreenOpenedSent) {
        this.isWizardOpenedSent = isWizardOpenedSent;
        this.isInviteMembersOpenedSent = isInviteMembersOpenedSent;
        this.isGroupPickerOpenedSent = isGroupPickerOpenedSent;
        this.isCreateTeamOpenedSent = isCreateTeamOpenedSent;
        this.isPurchaseTeamOpenedSent = isPurchaseTeamOpenedSent;
        this.isCreateAccountOpenedSent = isCreateAccountOpenedSent;
        this.isSuccessScreenOpenedSent = isSuccessScreenOpenedSent;
        analytics = AvoAnalytics.getInstance();
    }

    /**
     * Unlike the other send methods this one has no flag, so each call reports
     * CREATEMINUSTEAM_WIZARD again.
     */
    public final void sendCreateTeamWizardEvent() {
        analytics.openScreen(EventTracker.TeamOnboardingScreen.CREATEMINUSTEAM_WIZARD);
    }

    public final void sendCreateAccountOpened() {
        // The flag is set before the analytics call, so if that call throws, the flag stays true
        // and the event is not tried again on this instance.
        if (!isCreateAccountOpenedSent) {
            isCreateAccountOpenedSent = true;
            analytics.createAccountOpened();
        }
    }

    public final void sendCreateTeamOpened() {
        if (!isCreateTeamOpenedSent) {
            isCreateTeamOpenedSent = true;
            analytics.createTeamOpened();
        }
    }

    public final void sendGroupPickerOpened() {
        if (!isGroupPickerOpenedSent) {
            isGroupPickerOpenedSent = true;
            analytics.groupPickerOpened();
        }
    }

    public final void sendInviteMembersOpened() {
        if (!isInviteMembersOpenedSent) {
            isInviteMembersOpenedSent = true;
            analytics.inviteMembersOpened();
        }
    }

    public final void sendSuccessScreenOpened() {
        if (!isSuccessScreenOpenedSent) {
            isSuccessScreenOpenedSent = true;
            analytics.successScreenOpened();
        }
    }

    public final void sendWizardOpened() {
        if (!isWizardOpenedSent) {
            isWizardOpenedSent = true;
            analytics.wizardOpened();
        }
    }

    // Default-argument bridge: each set bit in the mask resets the matching flag to false
    public IxteLixViaSharingAnalyticsWizard(boolean isWizardOpenedSent,
                                              boolean isInviteMembersOpenedSent,
                                              boolean isGroupPickerOpenedSent,
                                              boolean isCreateTeamOpenedSent,
                                              boolean isPurchaseTeamOpenedSent,
                                              boolean isCreateAccountOpenedSent,
                                              boolean isSuccessScreenOpenedSent,
                                              int mask,
                                              DefaultConstructorMarker marker) {
        // Example: mask 5 has bits 1 and 4 set, so isWizardOpenedSent and isGroupPickerOpenedSent
        // become false and the other five keep the values passed.
        this((mask & 1) != 0 ? false : isWizardOpenedSent,
                (mask & 2) != 0 ? false : isInviteMembersOpenedSent,
                (mask & 4) != 0 ? false : isGroupPickerOpenedSent,
                (mask & 8) != 0 ? false : isCreateTeamOpenedSent,
                (mask & 16) != 0 ? false : isPurchaseTeamOpenedSent,
                (mask & 32) != 0 ? false : isCreateAccountOpenedSent,
                (mask & 64) != 0 ? false : isSuccessScreenOpenedSent);
    }

    public IxteLixViaSharingAnalyticsWizard() {
        // 127 is 1+2+4+8+16+32+64, all seven mask bits, so every flag starts false whatever the
        // arguments; the marker is passed as null.
        this(false, false, false, false, false, false, false, 127, null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The class is final, so instanceof accepts only this exact type; comparison stops at the
        // first flag that differs.
        if (!(object instanceof IxteLixViaSharingAnalyticsWizard)) {
            return false;
        }
        IxteLixViaSharingAnalyticsWizard that = (IxteLixViaSharingAnalyticsWizard) object;
        if (isWizardOpenedSent != that.isWizardOpenedSent) {
            return false;
        }
        if (isInviteMembersOpenedSent != that.isInviteMembersOpenedSent) {
            return false;
        }
        if (isGroupPickerOpenedSent != that.isGroupPickerOpenedSent) {
            return false;
        }
        if (isCreateTeamOpenedSent != that.isCreateTeamOpenedSent) {
            return false;
        }
        if (isPurchaseTeamOpenedSent != that.isPurchaseTeamOpenedSent) {
            return false;
        }
        if (isCreateAccountOpenedSent != that.isCreateAccountOpenedSent) {
            return false;
        }
        return isSuccessScreenOpenedSent == that.isSuccessScreenOpenedSent;
    }

    @Override
    public int hashCode() {
        // Each flag adds 1 or 0 at its position: all false gives 0, only isSuccessScreenOpenedSent
        // true gives 1, and only isWizardOpenedSent true gives 31^6 = 887503681.
        int result = isWizardOpenedSent ? 1 : 0;
        result = 31 * result + (isInviteMembersOpenedSent ? 1 : 0);
        result = 31 * result + (isGroupPickerOpenedSent ? 1 : 0);
        result = 31 * result + (isCreateTeamOpenedSent ? 1 : 0);
        result = 31 * result + (isPurchaseTeamOpenedSent ? 1 : 0);
        result = 31 * result + (isCreateAccountOpenedSent ? 1 : 0);
        result = 31 * result + (isSuccessScreenOpenedSent ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IxteLixViaSharingAnalyticsWizard(isWizardOpenedSent=" + isWizardOpenedSent
                + ", isInviteMembersOpenedSent=" + isInviteMembersOpenedSent
                + ", isGroupPickerOpenedSent=" + isGroupPickerOpenedSent
                + ", isCreateTeamOpenedSent=" + isCreateTeamOpenedSent
                + ", isPurchaseTeamOpenedSent=" + isPurchaseTeamOpenedSent
                + ", isCreateAccountOpenedSent=" + isCreateAccountOpenedSent
                + ", isSuccessScreenOpenedSent=" + isSuccessScreenOpenedSent + ")";
    }
}
