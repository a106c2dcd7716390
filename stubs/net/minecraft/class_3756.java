/*
 * Stand-in for the game's gradient noise sampler: 3D gradient noise on a lattice shuffled and
 * shifted by the given generator, smooth, within about -1 to 1, the same for the same seed and point.
 */
package net.minecraft;

public class class_3756 {
    private final int[] perm = new int[512];
    private final double shiftX;
    private final double shiftY;
    private final double shiftZ;

    public class_3756(class_6677 random) {
        shiftX = random.nextDouble() * 256;
        shiftY = random.nextDouble() * 256;
        shiftZ = random.nextDouble() * 256;
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            int j = i + random.nextInt(256 - i);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 512; i++) {
            perm[i] = p[i & 255];
        }
    }

    public double method_33658(double x, double y, double z) {
        x += shiftX;
        y += shiftY;
        z += shiftZ;
        int cellX = (int) Math.floor(x);
        int cellY = (int) Math.floor(y);
        int cellZ = (int) Math.floor(z);
        double fx = x - cellX;
        double fy = y - cellY;
        double fz = z - cellZ;
        int xi = cellX & 255;
        int yi = cellY & 255;
        int zi = cellZ & 255;
        double u = fade(fx);
        double v = fade(fy);
        double w = fade(fz);

        int a = perm[xi] + yi;
        int b = perm[xi + 1] + yi;
        int aa = perm[a] + zi;
        int ab = perm[a + 1] + zi;
        int ba = perm[b] + zi;
        int bb = perm[b + 1] + zi;

        double near = lerp(v,
                lerp(u, grad(perm[aa], fx, fy, fz), grad(perm[ba], fx - 1, fy, fz)),
                lerp(u, grad(perm[ab], fx, fy - 1, fz), grad(perm[bb], fx - 1, fy - 1, fz)));
        double far = lerp(v,
                lerp(u, grad(perm[aa + 1], fx, fy, fz - 1), grad(perm[ba + 1], fx - 1, fy, fz - 1)),
                lerp(u, grad(perm[ab + 1], fx, fy - 1, fz - 1), grad(perm[bb + 1], fx - 1, fy - 1, fz - 1)));
        return lerp(w, near, far);
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double from, double to) {
        return from + t * (to - from);
    }

    /** Dot product with one of the twelve cube-edge directions picked by the hash. */
    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double first = h < 8 ? x : y;
        double second = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return ((h & 1) == 0 ? first : -first) + ((h & 2) == 0 ? second : -second);
    }
}
