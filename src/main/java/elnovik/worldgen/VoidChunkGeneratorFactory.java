/*
 * Swaps a custom chunk generator into one dimension's server chunk provider when that world loads.
 * The load handler checks the world type and dimension, then uses reflection to write the
 * generator returned by create into a private field of the provider. create builds the generator
 * from End generation settings, with two block states and a position set on them, and a biome
 * provider that yields one biome for the world's info.
 */
package elnovik.worldgen;

import net.minecraft.block.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.biome.provider.BiomeProviderType;
import net.minecraft.world.biome.provider.SingleBiomeProvider;
import net.minecraft.world.biome.provider.SingleBiomeProviderSettings;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.dimension.EndDimension;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.ChunkGeneratorType;
import net.minecraft.world.gen.EndGenerationSettings;
import net.minecraft.world.server.ServerChunkProvider;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

/**
 * Builds the chunk generator for the void dimension from End generation settings
 * and a single-biome provider.
 */
@Mod.EventBusSubscriber(modid = "asdf1234")
public final class VoidChunkGeneratorFactory {
	/**
	 * All members are static, so the class is never instantiated.
	 */
	private VoidChunkGeneratorFactory() {
	}

	/**
	 * The End's server world takes this generator as it loads, before any of its chunks is made.
	 */
	@SubscribeEvent
	public static void onWorldLoad(WorldEvent.Load event) {
		World world = (World) event.getWorld();
		// Client worlds and every other dimension are left alone, because only a server world owns
		// the chunk provider whose field is replaced.
		if (world instanceof ServerWorld && world.func_201675_m().func_186058_p() == DimensionType.field_223229_c_) {
			ObfuscationReflectionHelper.setPrivateValue(ServerChunkProvider.class, ((ServerWorld) world).func_72863_F(), create(world), "field_186029_c");
		}
	}

	/**
	 * The settings and the biome provider are both filled in before the generator is constructed,
	 * because its constructor receives both.
	 */
	public static ChunkGenerator<?> create(World world) {
		EndGenerationSettings generationSettings = ChunkGeneratorType.field_206913_d.func_205483_a();
		generationSettings.func_214969_a(Blocks.field_150377_bs.func_176223_P());
		generationSettings.func_214970_b(Blocks.field_150350_a.func_176223_P());
		generationSettings.func_205538_a(EndDimension.field_209958_g);

		BiomeProviderType<SingleBiomeProviderSettings, SingleBiomeProvider> biomeProviderType =
				BiomeProviderType.field_205461_c;
		BiomeProvider biomeProvider = biomeProviderType.func_205457_a(
				biomeProviderType.func_226840_a_(world.func_72912_H())
						.func_205436_a(Biomes.field_76779_k));
		return new VoidChunkGenerator(world, biomeProvider, generationSettings);
	}
}
