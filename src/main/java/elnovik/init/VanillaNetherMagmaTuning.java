/*
 * Replaces one magma feature in the underground decoration list of a single biome with a copy that
 * uses vein size 12 and 2 attempts per chunk. Common setup only queues the work. The queued task
 * scans the biome's feature list, overwrites the first entry that matches the expected nested
 * structure, and logs a warning when none matches.
 */
package elnovik.init;

import java.util.List;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.block.Blocks;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.DecoratedFeatureConfig;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.OreFeatureConfig;
import net.minecraft.world.gen.placement.FrequencyConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DeferredWorkQueue;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class VanillaNetherMagmaTuning {
	private static final int MAGMA_VEIN_SIZE = 12;
	private static final int MAGMA_ATTEMPTS_PER_CHUNK = 2;

	private VanillaNetherMagmaTuning() {
	}

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		// DeferredWorkQueue runs the task after the parallel setup stage, on the main thread, not
		// inside this handler.
		DeferredWorkQueue.runLater(VanillaNetherMagmaTuning::replaceNetherMagmaFeature);
	}

	private static void replaceNetherMagmaFeature() {
		// The list returned here is edited in place. set() replaces the entry at the same index,
		// so the other features keep their order.
		List<ConfiguredFeature<?, ?>> undergroundFeatures = Biomes.field_76778_j.func_203607_a(GenerationStage.Decoration.UNDERGROUND_DECORATION);
		// Built once before the scan, even when nothing matches.
		ConfiguredFeature<?, ?> tunedMagmaFeature = createTunedMagmaFeature();
		for (int i = 0; i < undergroundFeatures.size(); i++) {
			ConfiguredFeature<?, ?> feature = undergroundFeatures.get(i);
			if (isVanillaMagmaFeature(feature)) {
				undergroundFeatures.set(i, tunedMagmaFeature);
				Asdf1234Mod.LOGGER.info("Set Nether magma block generation to vein size {} and {} attempts per chunk.", MAGMA_VEIN_SIZE, MAGMA_ATTEMPTS_PER_CHUNK);
				// Returning here means only the first match is replaced.
				return;
			}
		}

		Asdf1234Mod.LOGGER.warn("Failed to find the vanilla Nether magma feature; magma generation was not retuned.");
	}

	private static ConfiguredFeature<?, ?> createTunedMagmaFeature() {
		// Uses the same inner feature, filler type, block and placement that isVanillaMagmaFeature
		// checks for.
		return Feature.field_202290_aj
				.func_225566_b_(new OreFeatureConfig(
						OreFeatureConfig.FillerBlockType.NETHERRACK,
						Blocks.field_196814_hQ.func_176223_P(),
						MAGMA_VEIN_SIZE
				))
				.func_227228_a_(Placement.field_215003_B.func_227446_a_(new FrequencyConfig(MAGMA_ATTEMPTS_PER_CHUNK)));
	}

	private static boolean isVanillaMagmaFeature(ConfiguredFeature<?, ?> feature) {
		// Each level is checked for null and type before casting, so an unexpected feature shape
		// returns false instead of throwing.
		if (feature == null || feature.field_222737_a != Feature.field_214483_aK || !(feature.field_222738_b instanceof DecoratedFeatureConfig)) {
			return false;
		}

		DecoratedFeatureConfig decoratedConfig = (DecoratedFeatureConfig) feature.field_222738_b;
		if (decoratedConfig.field_214690_b == null || decoratedConfig.field_214690_b.field_215096_a != Placement.field_215003_B) {
			return false;
		}

		ConfiguredFeature<?, ?> innerFeature = decoratedConfig.field_214689_a;
		if (innerFeature == null || innerFeature.field_222737_a != Feature.field_202290_aj || !(innerFeature.field_222738_b instanceof OreFeatureConfig)) {
			return false;
		}

		OreFeatureConfig oreConfig = (OreFeatureConfig) innerFeature.field_222738_b;
		// Matches on the filler type and the block of the state only, not on vein size or
		// frequency.
		return oreConfig.field_202442_b == OreFeatureConfig.FillerBlockType.NETHERRACK && oreConfig.field_202444_d.func_177230_c() == Blocks.field_196814_hQ;
	}
}
