package pincode;

import io.Intrinsics;
import io.Lambda;

import ho.Function1;
import vn.Pair;
import vn.TuplesKt;

/**
 * Maps (a, b) to (b, a + b). Starting from (1, 1) it yields (1, 2), (2, 3), (3, 5).
 */
final class FibonacciStepper extends Lambda<Pair<Integer, Integer>> implements Function1<Pair<Integer, Integer>, Pair<Integer, Integer>> {

    public static final FibonacciStepper INSTANCE = new FibonacciStepper();

    FibonacciStepper() {
        super(1);
    }

    @Override
    public final Pair<Integer, Integer> invoke(Pair<Integer, Integer> pair) {
        Intrinsics.f(pair, "it");
        return TuplesKt.a(
                pair.d(),
                ((Number) pair.c()).intValue() + ((Number) pair.d()).intValue()
        );
    }
}
