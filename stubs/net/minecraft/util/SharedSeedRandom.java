// Stand-in for Minecraft's SharedSeedRandom: only what the mod calls.
package net.minecraft.util;

import java.util.Random;

/**
 * A Random reseeded from a world seed and coordinates, so the same place always draws the same numbers.
 */
public class SharedSeedRandom extends Random {
	/**
	 * Seeds from the world seed and a block corner; returns the seed, the chunk's decoration seed.
	 */
	public long func_202424_a(long worldSeed, int x, int z) {
		setSeed(worldSeed);
		long seed = x * (nextLong() | 1L) + z * (nextLong() | 1L) ^ worldSeed;
		setSeed(seed);
		return seed;
	}

	/**
	 * Seeds one feature of one decoration stage from the decoration seed.
	 */
	public long func_202426_b(long decorationSeed, int index, int stage) {
		long seed = decorationSeed + index + 10000L * stage;
		setSeed(seed);
		return seed;
	}

	/**
	 * Seeds from the world seed, a region (chunk or grid cell) and a salt that sets the structures apart.
	 */
	public long func_202427_a(long worldSeed, int x, int z, int salt) {
		long seed = x * 341873128712L + z * 132897987541L + worldSeed + salt;
		setSeed(seed);
		return seed;
	}
}
