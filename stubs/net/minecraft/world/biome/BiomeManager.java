// Stand-in for Minecraft's BiomeManager: only what the mod calls.
package net.minecraft.world.biome;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.provider.BiomeProvider;

/**
 * Reads a generator's biomes by block position. The carving stages, which in the host read the biomes' carvers
 * through it, need none: the stand-in's biomes carry no carvers.
 */
public class BiomeManager {
	@Nullable
	private final BiomeProvider provider;

	public BiomeManager() {
		this(null);
	}

	public BiomeManager(@Nullable BiomeProvider provider) {
		this.provider = provider;
	}

	/**
	 * The biome of the 4x4x4 cell holding the block (the host blurs the cell borders; the stand-in does not).
	 */
	public Biome func_226836_a_(BlockPos pos) {
		return provider.func_225526_b_(pos.func_177958_n() >> 2, pos.func_177956_o() >> 2, pos.func_177952_p() >> 2);
	}
}
