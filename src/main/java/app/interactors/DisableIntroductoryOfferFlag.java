/*
 * Holds one shared zero-argument function object that clears the application-wide flag recording
 * that the introductory-offer pop-up was shown. It is one of the callbacks passed when the
 * introductory-offer flow is started.
 */
package app.interactors;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DisableIntroductoryOfferFlag extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public static final DisableIntroductoryOfferFlag INSTANCE = new DisableIntroductoryOfferFlag();

    DisableIntroductoryOfferFlag() {
        // The zero passed to Lambda is the arity, which matches Function0 taking no arguments.
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TermiusApplication.setIntroductoryOfferPopUpShown(false);
        return Unit.INSTANCE;
    }
}
