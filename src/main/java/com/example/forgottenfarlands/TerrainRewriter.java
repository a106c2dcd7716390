/*
 * Rewrites loaded chunks column by column, choosing one of eight bands by the column's distance
 * from the origin, taken as the larger of |x| and |z| and compared with the Config starts.
 * applyToExistingTerrain walks the 16 by 16 columns and hands each column to one band method. The
 * stone, gravel, spike and second-farlands bands first clear the column to AIR, while the plateau,
 * decay and floating-grass bands write over what is already there. Noise bands sample the shared
 * FARLANDS_NOISE, and random bands draw from the instance's unseeded Random. Every write goes
 * through setBlockInChunk.
 */
package com.example.forgottenfarlands;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_3756;
import net.minecraft.class_6673;
import net.minecraft.class_6677;

public class TerrainRewriter {

    /**
     * These states are built once when the class loads and are shared by every band method.
     */
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 GRAVEL = class_2246.field_10255.method_9564();
    private static final class_2680 GRASS = class_2246.field_10219.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2680 BEDROCK = class_2246.field_9987.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    /**
     * The Random is unseeded, so spike placement, structures and decay rolls differ each time a
     * chunk is rewritten. One instance serves every call through the static REWRITER in
     * ChunkEvents.
     */
    private final Random random = new Random();

    /**
     * One static instance serves every sampler, so the extra arguments passed (800, 900, y +
     * 10000, ±5000) are all that separate their samples.
     */
    private static final class_3756 FARLANDS_NOISE =
            new class_3756(new class_6677(class_6673.method_39001()));

    /**
     * Acts as the chunk load listener: it returns without changes when world.method_8608() is true
     * and otherwise rewrites every column of the chunk.
     */
    public void rewriteChunk(class_1937 world, class_2791 chunk) {
        if (world.method_8608()) return;
        applyToExistingTerrain(world, chunk);
    }

    private void applyToExistingTerrain(class_1937 world, class_2791 chunk) {
        // Multiplying by 16 gives the world coordinate of local column 0, so worldX = chunkX + x
        // covers chunkX..chunkX + 15.
        int chunkX = chunk.method_12004().field_9181 * 16;
        int chunkZ = chunk.method_12004().field_9180 * 16;

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkX + x;
                int worldZ = chunkZ + z;
                // Uses square distance, so the larger axis decides the band; for example,
                // (-12,600,000, 3) gives 12,600,000, which falls inside the first band. The bands
                // are half-open and contiguous, and a column below ORIGINAL_FARLANDS_START matches
                // none and is left untouched.
                long absCoord = Math.max(Math.abs(worldX), Math.abs(worldZ));

                // Medium Farlands
                if (absCoord >= Config.ORIGINAL_FARLANDS_START && absCoord < Config.GRAVEL_LANDS_START) {
                    clearColumn(chunk, worldX, worldZ);
                    distortFarlands(chunk, worldX, worldZ, STONE);

                    // Gravel Lands
                } else if (absCoord >= Config.GRAVEL_LANDS_START && absCoord < Config.SPIKE_LANDS_START) {
                    clearColumn(chunk, worldX, worldZ);
                    distortFarlands(chunk, worldX, worldZ, GRAVEL);

                    // Spike Lands
                } else if (absCoord >= Config.SPIKE_LANDS_START && absCoord < Config.PLATO_LANDS_START) {
                    clearColumn(chunk, worldX, worldZ);
                    generateSpikes(chunk, worldX, worldZ);
                    generateRandomStructures(chunk, worldX, worldZ);

                    // Plateolands
                } else if (absCoord >= Config.PLATO_LANDS_START && absCoord < Config.DECAYING_FARLANDS_START) {
                    // The column is not cleared first, so existing blocks below the noise
                    // threshold remain and the noise only adds STONE over them.
                    platolands(chunk, worldX, worldZ);

                    // Decaying Farlands
                } else if (absCoord >= Config.DECAYING_FARLANDS_START && absCoord < Config.SINGLE_GRASS_START) {
                    // absCoord is passed on so the stage can be derived from how far past
                    // DECAYING_FARLANDS_START the column lies.
                    decayPhase(chunk, worldX, worldZ, absCoord);

                    // Single Grass
                } else if (absCoord >= Config.SINGLE_GRASS_START && absCoord < Config.VOID_START) {
                    floatingGrass(chunk, worldX, worldZ);

                    // Void
                } else if (absCoord >= Config.VOID_START && absCoord < Config.SECOND_FARLANDS_START) {
                    clearToVoid(chunk, worldX, worldZ);

                    // Farlands for a second time
                } else if (absCoord >= Config.SECOND_FARLANDS_START) {
                    clearColumn(chunk, worldX, worldZ);
                    distortSecondFarlands(chunk, worldX, worldZ);
                }
            }
        }
    }
    /**
     * Sets every height from BUILD_MIN_Y to BUILD_MAX_Y to AIR, so the band method that follows
     * starts from an empty column.
     */
    private void clearColumn(class_2791 chunk, int worldX, int worldZ) {
        for (int y = Config.BUILD_MIN_Y; y <= Config.BUILD_MAX_Y; y++) {
            setBlockInChunk(chunk, worldX, y, worldZ, AIR);
        }
    }

    private void distortFarlands(class_2791 chunk, int worldX, int worldZ, class_2680 top) {
        final int minY = Config.BUILD_MIN_Y;
        final int maxY = 270;

        // The return below fires only when neither axis has reached ORIGINAL_FARLANDS_START.
        final boolean xFar = Math.abs(worldX) >= Config.ORIGINAL_FARLANDS_START;
        final boolean zFar = Math.abs(worldZ) >= Config.ORIGINAL_FARLANDS_START;
        if (!xFar && !zFar) return;

        final double scale = 0.07;
        final double threshold = 0.025;

        // minY - 1 means no solid run is open.
        int lastSolidY = minY - 1;

        // Heights above 270 are never filled, so after clearColumn they stay AIR. A run still open
        // at 270 ends with the loop and gets no GRASS cap.
        for (int y = minY; y <= maxY; y++) {
            // noiseX depends only on y and worldZ, so when only X is far, every column with the
            // same Z gets the same profile and the pattern repeats unchanged along X. noiseZ does
            // the same along Z, and when both axes are far the two are averaged.
            double noiseX = xFar ? FARLANDS_NOISE.method_33658(y * scale, 0.0, worldZ * scale) : 0;
            double noiseZ = zFar ? FARLANDS_NOISE.method_33658(y * scale, 0.0, worldX * scale) : 0;
            double combinedNoise = (xFar && zFar) ? ((noiseX + noiseZ) * 0.5) : (xFar ? noiseX : noiseZ);

            // Runs above the threshold are filled with top; the first gap after a run turns its top
            // into grass and the layer below it into dirt.
            if (combinedNoise > threshold) {
                setBlockInChunk(chunk, worldX, y, worldZ, top);
                lastSolidY = y;
            } else if (lastSolidY >= minY) {
                // Cap the solid run; layers below are only written while they stay above the minimum height
                setBlockInChunk(chunk, worldX, lastSolidY, worldZ, GRASS);

                if (lastSolidY - 1 >= minY) {
                    setBlockInChunk(chunk, worldX, lastSolidY - 1, worldZ, class_2246.field_10566.method_9564());
                }
                // The parity of |worldX + worldZ| picks alternate diagonals: (3, 5) sums to 8 and
                // gets the second layer, while (3, 4) does not, which gives a checkerboard of
                // depths.
                if (lastSolidY - 2 >= minY && (Math.abs(worldX + worldZ) % 2 == 0)) {
                    setBlockInChunk(chunk, worldX, lastSolidY - 2, worldZ, class_2246.field_10566.method_9564());
                }
                lastSolidY = minY - 1;
            }
        }
    }

    private void distortSecondFarlands(class_2791 chunk, int worldX, int worldZ) {
        final int minY = Config.BUILD_MIN_Y;
        final int maxY = 270;

        final boolean xFar = Math.abs(worldX) >= Config.SECOND_FARLANDS_START;
        final boolean zFar = Math.abs(worldZ) >= Config.SECOND_FARLANDS_START;
        if (!xFar && !zFar) return;

        final double scale = 0.05;
        // The offsets below move these samples away from those of distortFarlands, and a threshold
        // lower than the first band's 0.025 lets more sample values count as solid.
        final double threshold = 0.018;

        int lastSolidY = minY - 1;

        for (int y = minY; y <= maxY; y++) {
            double noiseX = xFar ? FARLANDS_NOISE.method_33658((y + 10000) * scale, 0.0, (worldZ - 5000) * scale) : 0;
            double noiseZ = zFar ? FARLANDS_NOISE.method_33658((y + 10000) * scale, 0.0, (worldX + 5000) * scale) : 0;
            double combinedNoise = (xFar && zFar) ? ((noiseX + noiseZ) * 0.5) : (xFar ? noiseX : noiseZ);

            if (combinedNoise > threshold) {
                setBlockInChunk(chunk, worldX, y, worldZ, STONE);
                lastSolidY = y;
            } else if (lastSolidY >= minY) {
                // Cap the solid run; layers below are only written while they stay above the minimum height
                setBlockInChunk(chunk, worldX, lastSolidY, worldZ, GRASS);

                if (lastSolidY - 1 >= minY) {
                    setBlockInChunk(chunk, worldX, lastSolidY - 1, worldZ, class_2246.field_10566.method_9564());
                }
                if (lastSolidY - 2 >= minY && (Math.abs(worldX + worldZ) % 2 == 0)) {
                    setBlockInChunk(chunk, worldX, lastSolidY - 2, worldZ, class_2246.field_10566.method_9564());
                }
                lastSolidY = minY - 1;
            }
        }
    }

    /**
     * Called once per column, it scans the 16 by 16 offsets from that column and may write around
     * each one. setBlockInChunk then maps every X and Z into this chunk through & 15.
     */
    private void generateSpikes(class_2791 chunk, int worldX, int worldZ) {
        final int maxY = Config.BUILD_MAX_Y;
        final class_2680 SNOW = class_2246.field_10491.method_9564();
        final class_2680 SPIKE_CORE = STONE;
        final double spikeScale = 0.08;
        final double spikeThreshold = 0.5;

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int absX = worldX + localX;
                int absZ = worldZ + localZ;

                double spikeVal = FARLANDS_NOISE.method_33658(absX * spikeScale, 800, absZ * spikeScale);

                // A spike needs a sample above 0.5 and a 1 in 4 roll.
                if (spikeVal > spikeThreshold && random.nextFloat() < 0.25f) {
                    int terrainY = 64;
                    // For example, spikeVal 0.6 gives height 100 + 90 = 190 and capY = min(319,
                    // 254) = 254. Snow starts once progress passes 0.7, which is from y = 198 (134
                    // / 190 ≈ 0.705).
                    int spikeHeight = 100 + (int)(spikeVal * 150);
                    int capY = Math.min(maxY, terrainY + spikeHeight);
                    double baseRadius = 4 + FARLANDS_NOISE.method_33658(absX * 0.2, 900, absZ * 0.2) * 3;

                    for (int y = terrainY; y <= capY; y++) {
                        double layerProgress = (double)(y - terrainY) / spikeHeight;
                        // The radius shrinks linearly from baseRadius at terrainY toward zero at
                        // terrainY + spikeHeight. When BUILD_MAX_Y limits capY, the top is cut off
                        // before it narrows to a point.
                        double radius = baseRadius * (1 - layerProgress);

                        for (int dx = (int)-radius; dx <= (int)radius; dx++) {
                            for (int dz = (int)-radius; dz <= (int)radius; dz++) {
                                double dist = Math.sqrt(dx * dx + dz * dz);
                                // A random factor of 0.8 to 1.2 per block roughens the edge.
                                if (dist <= radius * (0.8 + random.nextDouble() * 0.4)) {
                                    setBlockInChunk(chunk, absX + dx, y, absZ + dz,
                                            (layerProgress > 0.7) ? SNOW : SPIKE_CORE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rolls 1 in 1000 per call; a hit builds a round tower centered on the column.
     */
    private void generateRandomStructures(class_2791 chunk, int worldX, int worldZ) {
        if (random.nextInt(1000) != 0) return;

        // baseY ranges over 80..139, height over 50..149 and width over 6..13, so the top stays at
        // or below y = 287, inside the build range.
        int baseY = 80 + random.nextInt(60);
        int height = 50 + random.nextInt(100);
        int width = 6 + random.nextInt(8);

        class_2680 main = class_2246.field_28900.method_9564();
        class_2680 accent = class_2246.field_23873.method_9564();
        class_2680 glow = class_2246.field_10171.method_9564();

        for (int y = baseY; y < baseY + height; y++) {
            for (int dx = -width; dx <= width; dx++) {
                for (int dz = -width; dz <= width; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist < width * (0.8 + random.nextDouble() * 0.2)) {
                        // Every y divisible by 10 is a glow layer across the whole disk.
                        // Elsewhere, blocks beyond 0.8 * width use accent (for example, dist 9
                        // with width 10) and the core uses main.
                        class_2680 state = (y % 10 == 0) ? glow :
                                (dist > width * 0.8) ? accent : main;
                        setBlockInChunk(chunk, worldX + dx, y, worldZ + dz, state);
                    }
                }
            }
        }
    }

    /**
     * Both samples take the horizontal coordinates at 1/64 scale and the height at 0.07. Because X
     * and Z swap places between the two samples, the averaged result is the same at (x, z) and (z,
     * x).
     */
    private void platolands(class_2791 chunk, int worldX, int worldZ) {
        final int minY = Config.BUILD_MIN_Y;
        final int maxY = 270;
        final double scale = 0.07;
        final double threshold = 0.025;

        int lastSolidY = minY - 1;

        for (int y = minY; y <= maxY; y++) {
            double noiseX = FARLANDS_NOISE.method_33658(worldX / 64.0, y * scale, worldZ / 64.0);
            double noiseZ = FARLANDS_NOISE.method_33658(worldZ / 64.0, y * scale, worldX / 64.0);
            double combined = (noiseX + noiseZ) * 0.5;

            if (combined > threshold) {
                setBlockInChunk(chunk, worldX, y, worldZ, STONE);
                lastSolidY = y;
            } else if (lastSolidY >= minY) {
                // Cap the solid run; the layer below is only written while it stays above the minimum height
                setBlockInChunk(chunk, worldX, lastSolidY, worldZ, GRASS);

                if (lastSolidY - 1 >= minY) {
                    setBlockInChunk(chunk, worldX, lastSolidY - 1, worldZ, class_2246.field_10566.method_9564());
                }
                lastSolidY = minY - 1;
            }
        }
    }

    private void decayPhase(class_2791 chunk, int worldX, int worldZ, long absCoord) {
        // For example, absCoord 14,820,000 gives a progress of 119,179, which is stage 2.
        long phaseProgress = absCoord - Config.DECAYING_FARLANDS_START;
        // Each stage spans 50,000 blocks; the band is 200,000 wide, so stages 0 to 3 occur, stage 3
        // for the last 50,000 blocks. Any other stage writes nothing.
        int stage = (int)(phaseProgress / 50_000L);

        switch (stage) {
            case 0: distortFarlands(chunk, worldX, worldZ, STONE); break;
            case 1:
                // Two in three columns get the STONE profile; the rest stay as they were, since
                // nothing is cleared.
                if (random.nextInt(3) != 0) distortFarlands(chunk, worldX, worldZ, STONE);
                break;
            case 2:
                if (random.nextBoolean()) {
                    distortFarlands(chunk, worldX, worldZ, GRAVEL);
                } else if (random.nextInt(6) == 0) {
                    setBlockInChunk(chunk, worldX, 64, worldZ, WATER);
                }
                break;
            case 3:
                if (random.nextInt(10) == 0) {
                    // One column in ten gets a single BEDROCK block somewhere in y 80..119.
                    setBlockInChunk(chunk, worldX, 80 + random.nextInt(40), worldZ, BEDROCK);
                }
                break;
        }
    }

    private void floatingGrass(class_2791 chunk, int worldX, int worldZ) {
        int spacing = 8;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Java % keeps the sign, but negative multiples of 8 still give 0 (-16 % 8 == 0),
                // so only columns on the 8-block grid qualify.
                if (worldX % spacing == 0 && worldZ % spacing == 0) {
                    // Places GRASS at y = 0, 8, ..., 312, which is forty blocks per qualifying
                    // column, over whatever is already there.
                    for (int y = 0; y <= Config.BUILD_MAX_Y; y += spacing) {
                        setBlockInChunk(chunk, worldX, y, worldZ, GRASS);
                    }
                }
            }
        }
    }

    /**
     * Runs the same sweep as clearColumn: every height in the build range becomes AIR.
     */
    private void clearToVoid(class_2791 chunk, int worldX, int worldZ) {
        for (int y = Config.BUILD_MIN_Y; y <= Config.BUILD_MAX_Y; y++) {
            setBlockInChunk(chunk, worldX, y, worldZ, AIR);
        }
    }

    private void setBlockInChunk(class_2791 chunk, int worldX, int worldY, int worldZ, class_2680 state) {
        // Heights outside BUILD_MIN_Y..BUILD_MAX_Y are dropped without a write, which stops spikes
        // and runs at the range limits.
        if (worldY < Config.BUILD_MIN_Y || worldY > Config.BUILD_MAX_Y) return;
        // & 15 maps any world coordinate, negative ones included, to 0..15; for example, -1 & 15 =
        // 15 and 33 & 15 = 1.
        int localX = worldX & 15;
        int localZ = worldZ & 15;
        // chunk.method_31602(worldY) gives the section index, and a null section skips the write.
        class_2826 section = chunk.method_38259(chunk.method_31602(worldY));
        if (section == null) return;
        // worldY & 15 gives the height within the section; for example, -64 becomes 0 and 70
        // becomes 6.
        section.method_12256(localX, worldY & 15, localZ, state, false);
    }
}
