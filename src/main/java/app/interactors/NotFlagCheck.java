/*
 * Holds one shared zero-argument function object that returns true while the introductory-offer
 * pop-up has not been marked as shown. It negates the application-wide flag that the enable and
 * disable function objects change.
 */
package app.interactors;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NotFlagCheck extends Lambda<java.lang.Boolean> implements Function0<java.lang.Boolean> {
    public static final NotFlagCheck INSTANCE = new NotFlagCheck();

    NotFlagCheck() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Boolean invoke() {
        // After EnableIntroductoryOfferFlag runs, this returns false; after
        // DisableIntroductoryOfferFlag runs, it returns true.
        return java.lang.Boolean.valueOf(!TermiusApplication.isIntroductoryOfferPopUpShown());
    }
}
