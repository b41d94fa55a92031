package beta.worldgen;

import java.util.Arrays;
import java.util.Random;

/**
 * Beta-style octave noise: a stack of improved Perlin layers. Layer i is sampled at 1/2^i of the
 * requested frequency and weighted by 2^i, so n octaves sum to roughly ±2^n; the terrain constants
 * of the Beta generators (the /512, /8000 and /10 divisors) are tuned to that range.
 */
public class BetaNoiseGeneratorOctaves {

    private final Layer[] layers;

    /**
     * Each layer draws its three offsets and its permutation from the shared Random in turn, so
     * generators built one after another from one Random all differ.
     */
    public BetaNoiseGeneratorOctaves(Random random, int octaves) {
        this.layers = new Layer[octaves];
        for (int i = 0; i < octaves; i++) {
            this.layers[i] = new Layer(random);
        }
    }

    /**
     * Adds every octave into out, laid out x outermost, then z, then y innermost. out is cleared
     * and filled in place (allocated when null or too short) and also returned.
     */
    public double[] generateNoiseOctaves(double[] out, double x, double y, double z, int xSize, int ySize, int zSize,
                                         double xScale, double yScale, double zScale) {
        int total = xSize * ySize * zSize;
        if (out == null || out.length < total) {
            out = new double[total];
        }
        // Only the first total entries are cleared and filled; a longer reused array keeps its
        // tail.
        Arrays.fill(out, 0, total, 0.0D);

        double frequency = 1.0D;
        for (Layer layer : this.layers) {
            int index = 0;
            for (int ix = 0; ix < xSize; ix++) {
                // Frequency halves per layer, so layer i samples at scale / 2^i.
                double sx = (x + ix) * xScale * frequency;
                for (int iz = 0; iz < zSize; iz++) {
                    double sz = (z + iz) * zScale * frequency;
                    for (int iy = 0; iy < ySize; iy++) {
                        double sy = (y + iy) * yScale * frequency;
                        // Dividing by frequency weights layer i by 2^i. The index follows the x,
                        // z, y loop nesting.
                        out[index++] += layer.sample(sx, sy, sz) / frequency;
                    }
                }
            }
            frequency /= 2.0D;
        }
        return out;
    }

    /**
     * A flat x-by-z sheet of the 3D noise at a fixed height, x outermost and z inner. The last
     * argument is unused.
     */
    public double[] generateNoiseOctaves2D(double[] out, int x, int z, int xSize, int zSize, double xScale, double zScale,
                                           double unused) {
        // The height is fixed at 10 times each layer's frequency, so these values differ from
        // samplePoint2D, which samples y = 0.
        return generateNoiseOctaves(out, x, 10.0D, z, xSize, 1, zSize, xScale, 1.0D, zScale);
    }

    /**
     * The octave sum at one point of the y = 0 plane.
     */
    public double samplePoint2D(double x, double z) {
        double sum = 0.0D;
        double frequency = 1.0D;
        for (Layer layer : this.layers) {
            sum += layer.sample(x * frequency, 0.0D, z * frequency) / frequency;
            frequency /= 2.0D;
        }
        return sum;
    }

    /**
     * One improved Perlin layer with its own random offset and permutation.
     */
    private static final class Layer {
        private final int[] permutation = new int[512];
        private final double xOffset;
        private final double yOffset;
        private final double zOffset;

        private Layer(Random random) {
            // The offsets are drawn before the shuffle. This order of Random calls fixes the noise
            // for a given seed.
            this.xOffset = random.nextDouble() * 256.0D;
            this.yOffset = random.nextDouble() * 256.0D;
            this.zOffset = random.nextDouble() * 256.0D;
            for (int i = 0; i < 256; i++) {
                this.permutation[i] = i;
            }
            // Fisher-Yates shuffle; the second half repeats the first so lookups never wrap.
            for (int i = 0; i < 256; i++) {
                // j lies in i..255, so each of the 256 orders is equally likely.
                int j = random.nextInt(256 - i) + i;
                int swap = this.permutation[i];
                this.permutation[i] = this.permutation[j];
                this.permutation[j] = swap;
                // Copying at step i holds because later steps only swap indices above i.
                this.permutation[i + 256] = this.permutation[i];
            }
        }

        private double sample(double x, double y, double z) {
            x += this.xOffset;
            y += this.yOffset;
            z += this.zOffset;
            int cellX = (int) Math.floor(x);
            int cellY = (int) Math.floor(y);
            int cellZ = (int) Math.floor(z);
            x -= cellX;
            y -= cellY;
            z -= cellZ;
            // Masked only after the fraction is taken, so the fraction comes from the true cell.
            // The lattice repeats every 256 units.
            cellX &= 255;
            cellY &= 255;
            cellZ &= 255;
            double u = fade(x);
            double v = fade(y);
            double w = fade(z);
            int[] p = this.permutation;
            // Each hash adds at most 255 to an entry under 256, and the +1 lookups reach at most
            // 511, inside the doubled table.
            int a = p[cellX] + cellY;
            int aa = p[a] + cellZ;
            int ab = p[a + 1] + cellZ;
            int b = p[cellX + 1] + cellY;
            int ba = p[b] + cellZ;
            int bb = p[b + 1] + cellZ;
            double x00 = lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z));
            double x10 = lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z));
            double x01 = lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1));
            double x11 = lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1));
            return lerp(w, lerp(v, x00, x10), lerp(v, x01, x11));
        }

        private static double fade(double t) {
            // 6t^5 - 15t^4 + 10t^3 has zero first and second derivatives at 0 and 1. fade(0.5) =
            // 0.5.
            return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }

        /**
         * Dot product of (x, y, z) with one of twelve edge directions picked by the hash.
         */
        private static double grad(int hash, double x, double y, double z) {
            int h = hash & 15;
            double u = h < 8 ? x : y;
            // Hashes 12 and 14 reuse x, folding 16 hash values onto the twelve edge directions.
            double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
            return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
        }
    }
}
