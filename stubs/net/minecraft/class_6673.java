/* Stand-in for the game's seed source: a fresh seed at each call. */
package net.minecraft;

import java.util.concurrent.ThreadLocalRandom;

public class class_6673 {
    public static long method_39001() {
        return ThreadLocalRandom.current().nextLong();
    }
}
