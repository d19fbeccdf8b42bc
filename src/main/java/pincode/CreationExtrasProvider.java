/*
 * Chooses the CreationExtras for view model creation: those from the given producer when it exists
 * and returns a value, otherwise the hosting activity's defaults.
 */
package pincode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProducer;
    final Fragment $fragment;

    public CreationExtrasProvider(Function0<CreationExtras> extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.$fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0<CreationExtras> producer = this.extrasProducer;
        // A null producer and a producer returning null both fall through to the activity
        // defaults; AttackShieldFragment passes null, so there the activity's extras are always
        // used.
        if (producer != null && (extras = producer.invoke()) != null) {
            return extras;
        }
        CreationExtras defaultViewModelCreationExtras = this.$fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }

}
