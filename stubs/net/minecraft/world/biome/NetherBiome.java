// Stand-in for Minecraft's NetherBiome: only what the mod calls.
package net.minecraft.world.biome;

import net.minecraft.block.Blocks;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.OreFeatureConfig;
import net.minecraft.world.gen.placement.FrequencyConfig;
import net.minecraft.world.gen.placement.Placement;

public final class NetherBiome extends Biome {
	public NetherBiome() {
		// Of vanilla's nether features and spawns, only the magma veins are added.
		super(new Biome.Builder().func_205415_a(Biome.RainType.NONE).func_205419_a(Biome.Category.NETHER).func_205414_c(2.0F));
		// Vanilla's magma veins: magma block in netherrack, 33 blocks a vein, 4 tries a chunk.
		func_203611_a(GenerationStage.Decoration.UNDERGROUND_DECORATION, Feature.field_202290_aj
				.func_225566_b_(new OreFeatureConfig(OreFeatureConfig.FillerBlockType.NETHERRACK, Blocks.field_196814_hQ.func_176223_P(), 33))
				.func_227228_a_(Placement.field_215003_B.func_227446_a_(new FrequencyConfig(4))));
	}
}
