// Stand-in for Minecraft's BiomeProvider: only what the mod calls.
package net.minecraft.world.biome.provider;

import java.util.Set;

import net.minecraft.world.biome.Biome;

public abstract class BiomeProvider {
	// Nothing asks a provider for all its biomes, so the set is not kept.
	protected BiomeProvider(Set<Biome> biomes) {
	}

	/**
	 * The biome of one 4x4x4 cell, in cell coordinates (block coordinates shifted right by 2).
	 */
	public abstract Biome func_225526_b_(int x, int y, int z);
}
