// Stand-in for Minecraft's Biomes: only what the mod calls.
package net.minecraft.world.biome;

public class Biomes {
	public static final Biome field_76778_j = new NetherBiome();
}
