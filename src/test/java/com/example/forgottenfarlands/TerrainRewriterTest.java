/*
 * Runs the mod's CHUNK_LOAD listener on host chunks of plain terrain (stone up to Y 63, air above)
 * and checks what each chunk holds afterwards. loadMod registers the listener once. load turns
 * block coordinates into a chunk and fires the event on a server or client world. at,
 * columnUntouched, untouched and assertDistorted read the blocks back through ExampleHost by name.
 * Each test picks a coordinate inside one band and asserts only the shape of the result, such as
 * which blocks appear in which Y ranges.
 */
package com.example.forgottenfarlands;

import static host.ExampleHost.MAX_Y;
import static host.ExampleHost.MIN_Y;
import static host.ExampleHost.counts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.ExampleHost;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2791;

/** Loads chunks through the registered CHUNK_LOAD handler; every assertion holds for any noise seed. */
class TerrainRewriterTest {
    /**
     * Blocks allowed in a distorted chunk whose run block is stone; plateolands and decay stage 0
     * must stay within this set.
     */
    private static final Set<String> DISTORTED = Set.of("air", "stone", "grass_block", "dirt");

    /**
     * Runs once for the whole class, because each onInitialize call registers one more listener
     * and every fire would then rewrite the chunk again.
     */
    @BeforeAll
    static void loadMod() {
        new ForgottenFarlandsMod().onInitialize();
    }

    private static class_2791 load(boolean client, int x, int z) {
        // Block to chunk coordinates by arithmetic shift, for example 12,600,000 >> 4 = 787,500.
        class_2791 chunk = ExampleHost.terrainChunk(x >> 4, z >> 4);
        ServerChunkEvents.CHUNK_LOAD.fire(new class_1937(client), chunk);
        return chunk;
    }

    /**
     * Server-side load, the only kind the rewrite applies to.
     */
    private static class_2791 load(int x, int z) {
        return load(false, x, z);
    }

    /**
     * Block states print as their block name, so blocks are compared as strings.
     */
    private static String at(class_2791 chunk, int x, int y, int z) {
        return ExampleHost.blockAt(chunk, x, y, z).toString();
    }

    private static boolean columnUntouched(class_2791 chunk, int x, int z) {
        for (int y = MIN_Y; y <= MAX_Y; y++) {
            // The host's original terrain: stone for Y -64 to 63 and air from 64 up.
            if (!at(chunk, x, y, z).equals(y < 64 ? "stone" : "air")) return false;
        }
        return true;
    }

    private static boolean untouched(class_2791 chunk) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (!columnUntouched(chunk, x, z)) return false;
            }
        }
        return true;
    }

    /** Cleared and rebuilt as runs of one block capped with grass on dirt, and nothing above 270. */
    private static void assertDistorted(class_2791 chunk, String run) {
        assertTrue(counts(chunk, MIN_Y, 63).containsKey("air"));
        // Y 271 to 319 is 49 layers, so 16 * 16 * 49 = 12,544 blocks, all air.
        assertEquals(Map.of("air", 16 * 16 * 49), counts(chunk, 271, MAX_Y));
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Starts one above MIN_Y so that y - 1 stays inside the chunk; grass on the bottom
                // layer is not checked.
                for (int y = MIN_Y + 1; y <= 270; y++) {
                    if (at(chunk, x, y, z).equals("grass_block")) assertEquals("dirt", at(chunk, x, y - 1, z));
                }
            }
        }
        // An exact set, so the run block, grass and dirt must each appear at least once.
        assertEquals(Set.of("air", run, "grass_block", "dirt"), counts(chunk, MIN_Y, MAX_Y).keySet());
    }

    @Test
    void serverChunkLoadIsRewrittenAndClientLoadIsNot() {
        // The same chunk coordinates give a rewritten chunk on the server and original terrain on
        // the client.
        assertFalse(untouched(load(false, 12_600_000, 0)));
        assertTrue(untouched(load(true, 12_600_000, 0)));
    }

    @Test
    void mediumFarlandsAreDistortedStone() {
        assertDistorted(load(12_600_000, 0), "stone");
    }

    @Test
    void gravelLandsAreDistortedGravel() {
        assertDistorted(load(13_600_000, 0), "gravel");
    }

    @Test
    void spikeLandsAreClearedWithSnowTippedStoneSpikes() {
        boolean spike = false;
        // Tries up to 32 chunks spaced 4,096 blocks apart on z and stops at the first that has a
        // spike.
        for (int i = 0; i < 32 && !spike; i++) {
            class_2791 chunk = load(14_100_000, i * 4096);
            // Y -64 to 63 is 128 layers, so 32,768 blocks, all air.
            assertEquals(Map.of("air", 16 * 16 * 128), counts(chunk, MIN_Y, 63));
            assertFalse(counts(chunk, 64, 134).containsKey("snow"));
            // A spike has stone rising from Y 64 and snow only at Y 135 or above.
            spike = counts(chunk, 64, 64).containsKey("stone") && counts(chunk, 135, MAX_Y).containsKey("snow");
        }
        assertTrue(spike);
    }

    @Test
    void plateolandsCapStoneRunsWithGrassOverTheOldTerrain() {
        class_2791 chunk = load(14_400_000, 0);
        // No air below Y 64, so the old stone is kept under the new runs.
        assertFalse(counts(chunk, MIN_Y, 63).containsKey("air"));
        Map<String, Integer> counts = counts(chunk, MIN_Y, MAX_Y);
        assertTrue(DISTORTED.containsAll(counts.keySet()) && counts.containsKey("grass_block"), counts.toString());
    }

    @Test
    void decayingFarlandsGoFromStoneToGravelOrWaterToBedrock() {
        Map<String, Integer> stage0 = counts(load(14_710_000, 0), MIN_Y, MAX_Y);
        assertTrue(DISTORTED.containsAll(stage0.keySet()) && stage0.containsKey("grass_block"), stage0.toString());

        Map<String, Integer> stage2 = counts(load(14_830_000, 0), MIN_Y, MAX_Y);
        assertTrue(stage2.containsKey("gravel") || stage2.containsKey("water"), stage2.toString());

        class_2791 stage3 = load(14_880_000, 0);
        // Stage 3 keeps the original stone below 64 intact and puts bedrock only between Y 80 and
        // 119.
        assertEquals(Map.of("stone", 16 * 16 * 128), counts(stage3, MIN_Y, 63));
        assertEquals(Set.of("air"), counts(stage3, 64, 79).keySet());
        assertEquals(Set.of("air", "bedrock"), counts(stage3, 80, 119).keySet());
        assertEquals(Set.of("air"), counts(stage3, 120, MAX_Y).keySet());
    }

    @Test
    void singleGrassPutsGrassEveryEightBlocksOnEveryEighthColumn() {
        class_2791 chunk = load(14_950_000, 0);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = MIN_Y; y <= MAX_Y; y++) {
                    // x and z are 0 or 8 within the chunk. y >= 0 is needed because Java's % gives
                    // 0 for negative multiples such as -8, and grass is expected only from Y 0 up.
                    boolean grass = x % 8 == 0 && z % 8 == 0 && y >= 0 && y % 8 == 0;
                    assertEquals(grass, at(chunk, x, y, z).equals("grass_block"), x + " " + y + " " + z);
                }
            }
        }
    }

    @Test
    void voidIsAllAir() {
        // Y -64 to 319 is 384 layers, so 98,304 blocks, all air.
        assertEquals(Map.of("air", 16 * 16 * 384), counts(load(15_005_000, 0), MIN_Y, MAX_Y));
    }

    @Test
    void secondFarlandsAreDistortedStoneAgain() {
        assertDistorted(load(15_100_000, 0), "stone");
    }

    @Test
    void onlyColumnsAtTheFirstBandOnEitherAxisAreRewritten() {
        // 12,550,800 >> 4 = 784,425, a chunk spanning 12,550,800 to 12,550,815, which lies wholly
        // before the band on both axes.
        assertTrue(untouched(load(12_550_800, 12_550_800)));
        // This chunk spans x 12,550,816 to 12,550,831: five columns short of the band, eleven in it.
        class_2791 edge = load(12_550_816, 0);
        for (int x = 0; x < 16; x++) {
            // Columns 0 to 4 (x 12,550,816 to 12,550,820) stay untouched, so the band starts at x
            // 12,550,821.
            assertEquals(x < 5, columnUntouched(edge, x, 3), "column " + x);
        }
        // A band coordinate on z alone, with x at 0, is enough to trigger the rewrite.
        assertFalse(untouched(load(0, 12_600_000)));
    }
}
