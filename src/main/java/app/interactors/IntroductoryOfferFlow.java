/*
 * Keeps a persisted "introductory offer flow needed" boolean in the app's insensitive key-value
 * storage. Through its companion it also starts the navigation activity for the introductory-offer
 * flow. The companion passes three function objects: one that returns true while the
 * application-wide pop-up flag is unset, one that sets that flag and one that clears it. The
 * stored boolean and the pop-up flag are kept in separate places, and neither method here changes
 * the other.
 */
package app.interactors;

import android.content.Context;
import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeFinishHandlerActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IntroductoryOfferFlow {
    private final AppStorage termiusStorage;
    public static final IntroductoryOfferPopUp Companion = new IntroductoryOfferPopUp(null);
    public static final int $stable;

    static {
        $stable = 8;
    }

    public IntroductoryOfferFlow(@NotNull AppStorage termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    public final void setIntroductoryOfferFlowNeeded(boolean isNeedShow) {
        SharedPreferences keyValueRepository = termiusStorage.getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        SharedPreferences.Editor editor = keyValueRepository.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // The key string here and in isIntroductoryOfferFlowNeeded must stay identical, or writes
        // and reads will use different entries.
        editor.putBoolean("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW", isNeedShow);
        editor.apply();
    }

    public final boolean isIntroductoryOfferFlowNeeded() {
        // Defaults to false when nothing was ever written, so the flow counts as not needed until
        // setIntroductoryOfferFlowNeeded(true) has run.
        return termiusStorage.getInsensitiveKeyValueRepository().getBoolean("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW", false);
    }

    public static final class IntroductoryOfferPopUp {
        private IntroductoryOfferPopUp() {
        }

        /**
         * Used only to build the single Companion instance, which is created by passing null.
         */
        public IntroductoryOfferPopUp(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Always returns true, whether or not the activity actually opens.
         */
        public final boolean showIntroductoryOfferPopUp(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            NavigationPopUpWhenLargeFinishHandlerActivity.Companion.start(
                    context,
                    NavigationPopUpWhenLargeFinishHandlerActivity.Flow.IntroductoryOfferFlow.INSTANCE,
                    NotFlagCheck.INSTANCE,
                    EnableIntroductoryOfferFlag.INSTANCE,
                    DisableIntroductoryOfferFlag.INSTANCE
            );
            return true;
        }
    }
}
