/*
 * Sends rating-prompt analytics through the injected client. There is one call for the prompt
 * being shown, and others for a rating, a dismissed prompt, and a rating with a comment. The
 * rating value is passed on unchanged.
 */
package app.repositories;

import app.analytics.AvoAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class SessionEventTracker {
    private final AvoAnalytics avoAnalytics;

    public SessionEventTracker(AvoAnalytics avoAnalytics) {
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        this.avoAnalytics = avoAnalytics;
    }

    public final void trackRatingPromptShown() {
        this.avoAnalytics.sendRatingPromptShown();
    }

    public final void trackRating(int rating) {
        this.avoAnalytics.sendRating(rating);
    }

    public final void trackRatingDismissed(int rating) {
        this.avoAnalytics.sendRatingDismissed(rating);
    }

    /**
     * The comment must be non-null, which the Kotlin check enforces. It is passed on together with
     * the rating.
     */
    public final void trackRatingWithComment(int rating, String comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.avoAnalytics.sendRatingWithComment(rating, comment);
    }
}
