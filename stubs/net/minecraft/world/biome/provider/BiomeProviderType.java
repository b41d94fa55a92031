// Stand-in for Minecraft's BiomeProviderType: only what the mod calls.
package net.minecraft.world.biome.provider;

import java.util.function.Function;

import net.minecraft.world.storage.WorldInfo;

/**
 * A kind of biome provider: makes its settings from a world's info, then the provider from the settings.
 */
public class BiomeProviderType<C, T extends BiomeProvider> {
	// One biome everywhere.
	public static final BiomeProviderType<SingleBiomeProviderSettings, SingleBiomeProvider> field_205461_c = new BiomeProviderType<>(info -> new SingleBiomeProviderSettings(), SingleBiomeProvider::new);

	private final Function<WorldInfo, C> settingsFactory;
	private final Function<C, T> providerFactory;

	private BiomeProviderType(Function<WorldInfo, C> settingsFactory, Function<C, T> providerFactory) {
		this.settingsFactory = settingsFactory;
		this.providerFactory = providerFactory;
	}

	public C func_226840_a_(WorldInfo info) {
		return settingsFactory.apply(info);
	}

	public T func_205457_a(C settings) {
		return providerFactory.apply(settings);
	}
}
