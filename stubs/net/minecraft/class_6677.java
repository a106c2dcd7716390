/* Stand-in for the game's seeded random generator. */
package net.minecraft;

import java.util.Random;

public class class_6677 extends Random {
    public class_6677(long seed) {
        super(seed);
    }
}
