// Stand-in for Minecraft's Biomes: only what the mod calls.
package net.minecraft.world.biome;

public class Biomes {
	/**
	 * Unlike vanilla's plains, this biome has no registry name, spawns or features.
	 */
	public static final Biome field_76772_c = new Biome(new Biome.Builder().func_205415_a(Biome.RainType.RAIN).func_205419_a(Biome.Category.PLAINS)
			.func_205421_a(0.125F).func_205420_b(0.05F).func_205414_c(0.8F).func_205417_d(0.4F));
	public static final Biome field_76778_j = new NetherBiome();
	public static final Biome field_76779_k = new Biome(new Biome.Builder().func_205415_a(Biome.RainType.NONE).func_205419_a(Biome.Category.THEEND)
			.func_205421_a(0.1F).func_205420_b(0.2F).func_205414_c(0.5F).func_205417_d(0.5F));
}
