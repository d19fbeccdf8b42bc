/*
 * Computes retry delays as baseDelay times multiplier to the power attempt, advancing attempt on
 * each nextDelay call and capping the result at maxDelay; reset starts the sequence over.
 */
package backoff;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Very simple implementation of Exponential Backoff
 */
public class ExponentialBackoff {
    private int attempt;

    private long baseDelay = 100;
    private double randomFactor;
    private long maxDelay = 20000;

    private int multiplier = 4;

    /**
     *
     * @return next delay according to exponential backoff strategy
     */
    public long nextDelay() {
        BigInteger biBaseDelay = BigInteger.valueOf(baseDelay);
        BigInteger biMultiplier = BigInteger.valueOf(multiplier);
        // BigInteger keeps the power exact for any attempt count. With base 100 and multiplier 4
        // the delays are 100, 400, 1600, 6400, then 25600 capped to 20000.
        BigInteger biDelay = biBaseDelay.multiply(biMultiplier.pow(attempt++));

        // Jitter applies only when randomFactor is non-zero, and nothing here assigns it, so it
        // stays 0.
        if (randomFactor != 0) {
            double random = Math.random();
            BigDecimal biRandomFactor = BigDecimal.valueOf(random);
            BigDecimal biRandomnessDelta = biRandomFactor
                    .multiply(BigDecimal.valueOf(randomFactor))
                    .multiply(new BigDecimal(biDelay));

            BigInteger delta = biRandomnessDelta.toBigInteger();
            int randomInt = (int) Math.floor(random * 10);

            // delta is random × randomFactor × delay. The parity of the first decimal digit of
            // that same random number decides whether delta is subtracted (even) or added (odd).
            if (BigInteger.valueOf((randomInt & 1)).equals(BigInteger.ZERO)) {
                biDelay = biDelay.subtract(delta);
            } else {
                biDelay = biDelay.add(delta);
            }
        }

        biDelay = biDelay.min(BigInteger.valueOf(maxDelay));
        return biDelay.longValue();
    }

    /**
     * Method resets current attempts count.
     */
    public void reset() {
        attempt = 0;
    }
}
