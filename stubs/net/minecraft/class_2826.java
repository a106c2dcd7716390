/* Stand-in for the game's chunk section: 16x16x16 block states, all air at first. */
package net.minecraft;

import java.util.Arrays;

public class class_2826 {
    private final class_2680[] states = new class_2680[16 * 16 * 16];

    public class_2826() {
        Arrays.fill(states, class_2246.field_10124.method_9564());
    }

    /** Sets one block, at coordinates within the section; nothing here is shared, so lock is unused. */
    public void method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        states[index(x, y, z)] = state;
    }

    /** Reads one block back, for the host. */
    public class_2680 get(int x, int y, int z) {
        return states[index(x, y, z)];
    }

    private static int index(int x, int y, int z) {
        return (y * 16 + z) * 16 + x;
    }
}
