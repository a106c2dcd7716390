/* Stand-in for the game's chunk: its position and one section for each 16 blocks from Y -64 to 319. */
package net.minecraft;

public class class_2791 {
    private static final int MIN_Y = -64;
    private static final int SECTIONS = 24;

    private final class_1923 pos;
    private final class_2826[] sections = new class_2826[SECTIONS];

    public class_2791(class_1923 pos) {
        this.pos = pos;
        for (int i = 0; i < SECTIONS; i++) {
            sections[i] = new class_2826();
        }
    }

    public class_1923 method_12004() {
        return pos;
    }

    /** Index of the section that holds world Y. */
    public int method_31602(int y) {
        // The bottom is fixed at Y -64 here; the game takes it from the world's height limits.
        return (y >> 4) - (MIN_Y >> 4);
    }

    public class_2826 method_38259(int index) {
        return sections[index];
    }
}
