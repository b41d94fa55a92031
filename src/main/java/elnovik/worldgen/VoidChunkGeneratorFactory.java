package elnovik.worldgen;

import net.minecraft.block.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.biome.provider.BiomeProviderType;
import net.minecraft.world.biome.provider.SingleBiomeProvider;
import net.minecraft.world.biome.provider.SingleBiomeProviderSettings;
import net.minecraft.world.dimension.EndDimension;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.ChunkGeneratorType;
import net.minecraft.world.gen.EndGenerationSettings;

/**
 * Builds the chunk generator for the void dimension from End generation settings
 * and a single-biome provider.
 */
public final class VoidChunkGeneratorFactory {
	/**
	 * Holds only the static factory, so no instances are needed.
	 */
	private VoidChunkGeneratorFactory() {
	}

	public static ChunkGenerator<?> create(World world) {
		// Starts from End generation settings, then overrides the default block, default fluid and
		// spawn position before they reach the generator.
		EndGenerationSettings generationSettings = ChunkGeneratorType.field_206913_d.func_205483_a();
		generationSettings.func_214969_a(Blocks.field_150377_bs.func_176223_P());
		generationSettings.func_214970_b(Blocks.field_150350_a.func_176223_P());
		generationSettings.func_205538_a(EndDimension.field_209958_g);

		BiomeProviderType<SingleBiomeProviderSettings, SingleBiomeProvider> biomeProviderType =
				BiomeProviderType.field_205461_c;
		// The provider is built from the world's own settings, so it follows that world's seed,
		// and is fixed to a single biome.
		BiomeProvider biomeProvider = biomeProviderType.func_205457_a(
				biomeProviderType.func_226840_a_(world.func_72912_H())
						.func_205436_a(Biomes.field_76779_k));
		return new VoidChunkGenerator(world, biomeProvider, generationSettings);
	}
}
