// Stand-in for Minecraft's SingleBiomeProvider: only what the mod calls.
package net.minecraft.world.biome.provider;

import java.util.Collections;

import net.minecraft.world.biome.Biome;

/**
 * The same biome everywhere.
 */
public class SingleBiomeProvider extends BiomeProvider {
	private final Biome biome;

	public SingleBiomeProvider(SingleBiomeProviderSettings settings) {
		super(Collections.singleton(settings.func_205437_a()));
		this.biome = settings.func_205437_a();
	}

	@Override
	public Biome func_225526_b_(int x, int y, int z) {
		return biome;
	}
}
