// Stand-in for Minecraft's ConfiguredFeature: only what the mod calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;
import net.minecraft.world.gen.placement.ConfiguredPlacement;

public class ConfiguredFeature<FC extends IFeatureConfig, F extends Feature<FC>> {
	public final F field_222737_a;
	public final FC field_222738_b;

	public ConfiguredFeature(F feature, FC config) {
		this.field_222737_a = feature;
		this.field_222738_b = config;
	}

	public boolean func_222734_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random random, BlockPos pos) {
		return field_222737_a.func_212245_a(world, generator, random, pos, field_222738_b);
	}

	/**
	 * Wraps this feature in a DECORATED feature that places it where the placement says.
	 */
	public ConfiguredFeature<DecoratedFeatureConfig, ?> func_227228_a_(ConfiguredPlacement<?> placement) {
		return Feature.field_214483_aK.func_225566_b_(new DecoratedFeatureConfig(this, placement));
	}
}
