/*
 * Holds one shared zero-argument function object that sets the application-wide introductory-offer
 * pop-up "shown" flag to true. It is one of the callbacks passed when the introductory-offer flow
 * is started.
 */
package app.interactors;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EnableIntroductoryOfferFlag extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public static final EnableIntroductoryOfferFlag INSTANCE = new EnableIntroductoryOfferFlag();

    EnableIntroductoryOfferFlag() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TermiusApplication.setIntroductoryOfferPopUpShown(true);
        return Unit.INSTANCE;
    }
}
