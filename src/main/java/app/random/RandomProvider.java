/*
 * Kotlin Random backed by ThreadLocalRandom, fetched on each getImpl call so each call uses the
 * calling thread's own generator.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends kotlin.random.AbstractPlatformRandom {
    @Override
    public Random getImpl() {
        ThreadLocalRandom localRandom = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(localRandom, "current()");
        return localRandom;
    }
}
