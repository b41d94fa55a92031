/*
 * Checks that, once the test server is up, one biome's underground decoration stage holds exactly
 * one decorated feature using the watched placement. It also checks that this feature places ore
 * veins of 12 blocks that replace netherrack, at a frequency of 2.
 */
package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Blocks;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.DecoratedFeatureConfig;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.OreFeatureConfig;
import net.minecraft.world.gen.placement.FrequencyConfig;
import net.minecraft.world.gen.placement.Placement;

class VanillaNetherMagmaTuningTest {
	// F3: after common setup and the deferred work, the Nether's one magma vein feature makes veins of 12, 2 a chunk.
	@Test
	void netherMagmaVeinsAreRetunedAfterSetup() {
		// The return value is unused; the call only brings up the test server before the biome's
		// features are read.
		TestServer.overworld();
		List<ConfiguredFeature<?, ?>> features = Biomes.field_76778_j.func_203607_a(GenerationStage.Decoration.UNDERGROUND_DECORATION);
		// Stays null until a match is found. A second match fails the assertion below, and no
		// match leaves it null, so the dereference further down throws NullPointerException rather
		// than failing an assertion.
		ConfiguredFeature<?, ?> magma = null;
		// A feature matches only by its decorator's placement, compared by identity. The feature
		// types are checked afterwards, so a match with the wrong feature fails instead of being
		// skipped.
		for (ConfiguredFeature<?, ?> feature : features)
			if (feature.field_222738_b instanceof DecoratedFeatureConfig
					&& ((DecoratedFeatureConfig) feature.field_222738_b).field_214690_b.field_215096_a == Placement.field_215003_B) {
				assertEquals(null, magma, "more than one magma feature");
				magma = feature;
			}
		assertSame(Feature.field_214483_aK, magma.field_222737_a);
		DecoratedFeatureConfig decorated = (DecoratedFeatureConfig) magma.field_222738_b;
		// Casting to FrequencyConfig throws ClassCastException if the decorator carries another
		// config type; the count must be 2.
		assertEquals(2, ((FrequencyConfig) decorated.field_214690_b.field_215097_b).field_202476_a);
		assertSame(Feature.field_202290_aj, decorated.field_214689_a.field_222737_a);
		OreFeatureConfig ore = (OreFeatureConfig) decorated.field_214689_a.field_222738_b;
		// The vein size must be 12 blocks.
		assertEquals(12, ore.field_202443_c);
		assertSame(OreFeatureConfig.FillerBlockType.NETHERRACK, ore.field_202442_b);
		assertSame(Blocks.field_196814_hQ, ore.field_202444_d.func_177230_c());
	}
}
