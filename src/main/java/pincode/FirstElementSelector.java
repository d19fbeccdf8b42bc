/*
 * Maps a pair to its second component; over the stepper's pairs (1, 1), (1, 2), (2, 3), (3, 5) it
 * yields 1, 2, 3, 5.
 */
package pincode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

final class FirstElementSelector extends Lambda<Integer> implements Function1<Pair<Integer, Integer>, Integer> {
    public static final FirstElementSelector INSTANCE = new FirstElementSelector();

    FirstElementSelector() {
        super(1);
    }

    @Override
    public final Integer invoke(Pair<Integer, Integer> pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        return pair.getSecond();
    }
}
