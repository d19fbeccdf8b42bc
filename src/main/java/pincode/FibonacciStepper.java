/*
 * Stateless step function turning a pair (a, b) into (b, a + b) to generate successive Fibonacci
 * pairs; INSTANCE is the one shared object.
 */
package pincode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.TuplesKt;

final class FibonacciStepper extends Lambda<Pair<Integer, Integer>> implements Function1<Pair<Integer, Integer>, Pair<Integer, Integer>> {

    public static final FibonacciStepper INSTANCE = new FibonacciStepper();

    FibonacciStepper() {
        super(1);
    }

    @Override
    public final Pair<Integer, Integer> invoke(Pair<Integer, Integer> pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        // Starting from (1, 1) it yields (1, 2), then (2, 3), then (3, 5).
        return TuplesKt.to(
                pair.getSecond(),
                ((Number) pair.getFirst()).intValue() + ((Number) pair.getSecond()).intValue()
        );
    }
}
