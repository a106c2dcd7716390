/* Stand-in for the game's block state: printed as the name of its block. */
package net.minecraft;

public class class_2680 {
    private final String blockName;

    /**
     * Prints just the block name here; the game's block state prints the block's registry id and
     * its properties.
     */
    class_2680(String blockName) {
        this.blockName = blockName;
    }

    @Override
    public String toString() {
        return blockName;
    }
}
