/*
 * Draws pseudo-random ints from one Random instance, shared by every caller through the static
 * Companion.
 */
package com.renbetra.di;

import java.util.Random;

public final class RandomUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Random random = new Random();

        private Companion() {
        }

        public final int randomInt(int min, int max) {
            // The result runs from min inclusive to max exclusive, so 3 and 7 give 3 to 6. max
            // must exceed min, or nextInt throws.
            return min + random.nextInt(max - min);
        }
    }
}
