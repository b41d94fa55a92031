// Stand-in for Minecraft's SimplexNoiseGenerator: only what the mod calls.
package net.minecraft.world.gen;

import java.util.Random;

import net.minecraft.util.math.MathHelper;

/**
 * Simplex noise over a permutation shuffled by the random source, shifted by a random offset. Values lie within
 * about -1..1.
 */
public class SimplexNoiseGenerator {
	// The twelve edge directions of a cube; 2D noise uses their x and y.
	private static final int[][] GRADIENTS = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
	private static final double SKEW_2D = 0.5D * (Math.sqrt(3.0D) - 1.0D);
	private static final double UNSKEW_2D = (3.0D - Math.sqrt(3.0D)) / 6.0D;
	private static final double SKEW_3D = 1.0D / 3.0D;
	private static final double UNSKEW_3D = 1.0D / 6.0D;

	private final int[] permutation = new int[512];
	private final double offsetX;
	private final double offsetY;
	private final double offsetZ;

	public SimplexNoiseGenerator(Random random) {
		this.offsetX = random.nextDouble() * 256.0D;
		this.offsetY = random.nextDouble() * 256.0D;
		this.offsetZ = random.nextDouble() * 256.0D;
		for (int i = 0; i < 256; i++)
			permutation[i] = i;
		for (int i = 0; i < 256; i++) {
			int j = i + random.nextInt(256 - i);
			int swap = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = swap;
		}
		System.arraycopy(permutation, 0, permutation, 256, 256);
	}

	private int gradient(int i, int j, int k) {
		return permutation[(i & 255) + permutation[(j & 255) + permutation[k & 255]]] % 12;
	}

	// One corner's share: falls to 0 at the given squared radius.
	private static double corner(int[] gradient, double x, double y, double z, double radiusSq) {
		double falloff = radiusSq - x * x - y * y - z * z;
		if (falloff <= 0.0D)
			return 0.0D;
		falloff *= falloff;
		return falloff * falloff * (gradient[0] * x + gradient[1] * y + gradient[2] * z);
	}

	public double func_151605_a(double x, double y) {
		// This stub adds the random offsets inside the call, unlike Minecraft, where this method
		// leaves the offsets out and callers that want them add the generator's offset fields to
		// the coordinates first.
		x += offsetX;
		y += offsetY;
		double skew = (x + y) * SKEW_2D;
		int i = MathHelper.func_76128_c(x + skew);
		int j = MathHelper.func_76128_c(y + skew);
		double unskew = (i + j) * UNSKEW_2D;
		double x0 = x - (i - unskew);
		double y0 = y - (j - unskew);
		int i1 = x0 > y0 ? 1 : 0;
		int j1 = 1 - i1;
		double x1 = x0 - i1 + UNSKEW_2D;
		double y1 = y0 - j1 + UNSKEW_2D;
		double x2 = x0 - 1.0D + 2.0D * UNSKEW_2D;
		double y2 = y0 - 1.0D + 2.0D * UNSKEW_2D;
		double sum = corner(GRADIENTS[gradient(i, j, 0)], x0, y0, 0.0D, 0.5D)
				+ corner(GRADIENTS[gradient(i + i1, j + j1, 0)], x1, y1, 0.0D, 0.5D)
				+ corner(GRADIENTS[gradient(i + 1, j + 1, 0)], x2, y2, 0.0D, 0.5D);
		return 70.0D * sum;
	}

	public double func_227464_a_(double x, double y, double z) {
		// As in the 2D method, this stub shifts by its own offsets, which Minecraft's version of
		// this method does not do.
		x += offsetX;
		y += offsetY;
		z += offsetZ;
		double skew = (x + y + z) * SKEW_3D;
		int i = MathHelper.func_76128_c(x + skew);
		int j = MathHelper.func_76128_c(y + skew);
		int k = MathHelper.func_76128_c(z + skew);
		double unskew = (i + j + k) * UNSKEW_3D;
		double x0 = x - (i - unskew);
		double y0 = y - (j - unskew);
		double z0 = z - (k - unskew);
		// The second and third corners step along the axes in the order of the largest offsets.
		int i1, j1, k1, i2, j2, k2;
		if (x0 >= y0 && y0 >= z0) {
			i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0;
		} else if (x0 >= z0 && z0 >= y0) {
			i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1;
		} else if (z0 >= x0 && x0 >= y0) {
			i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1;
		} else if (z0 >= y0 && y0 >= x0) {
			i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1;
		} else if (y0 >= z0 && z0 >= x0) {
			i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1;
		} else {
			i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0;
		}
		double sum = corner(GRADIENTS[gradient(i, j, k)], x0, y0, z0, 0.6D)
				+ corner(GRADIENTS[gradient(i + i1, j + j1, k + k1)], x0 - i1 + UNSKEW_3D, y0 - j1 + UNSKEW_3D, z0 - k1 + UNSKEW_3D, 0.6D)
				+ corner(GRADIENTS[gradient(i + i2, j + j2, k + k2)], x0 - i2 + 2.0D * UNSKEW_3D, y0 - j2 + 2.0D * UNSKEW_3D, z0 - k2 + 2.0D * UNSKEW_3D, 0.6D)
				+ corner(GRADIENTS[gradient(i + 1, j + 1, k + 1)], x0 - 1.0D + 3.0D * UNSKEW_3D, y0 - 1.0D + 3.0D * UNSKEW_3D, z0 - 1.0D + 3.0D * UNSKEW_3D, 0.6D);
		return 32.0D * sum;
	}
}
