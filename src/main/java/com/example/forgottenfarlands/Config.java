/*
 * Holds the height limits the rewriter writes within, and the distance (the larger of |x| and |z|)
 * at which each terrain band begins.
 */
package com.example.forgottenfarlands;

public class Config {
    private Config() {}

    public static final int BUILD_MIN_Y = -64;
    public static final int BUILD_MAX_Y = 319;

    /**
     * Each band runs up to the next constant; for example, gravel covers 1,000,000 blocks.
     */
    public static final long ORIGINAL_FARLANDS_START = 12_550_821L;
    public static final long GRAVEL_LANDS_START = 13_550_821L;
    public static final long SPIKE_LANDS_START = 14_050_821L;
    public static final long PLATO_LANDS_START = 14_300_821L;
    public static final long DECAYING_FARLANDS_START = 14_700_821L;
    public static final long SINGLE_GRASS_START = 14_900_821L;
    public static final long VOID_START = 15_000_821L;
    public static final long SECOND_FARLANDS_START = 15_010_821L;
}
