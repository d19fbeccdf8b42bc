package app.random;

import io.s_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends mo.a_2 {
    @Override
    public Random c() {
        // A ThreadLocalRandom is bound to the calling thread; use it only there.
        ThreadLocalRandom localRandom = ThreadLocalRandom.current();
        s_2.e(localRandom, "current()");
        return localRandom;
    }
}
