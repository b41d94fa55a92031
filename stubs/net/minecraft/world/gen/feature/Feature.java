// Stand-in for Minecraft's Feature: only what the mod calls.
package net.minecraft.world.gen.feature;

import java.util.Random;
import java.util.function.Function;

import com.mojang.datafixers.Dynamic;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Feature<FC extends IFeatureConfig> extends ForgeRegistryEntry<Feature<?>> {
	/**
	 * Placing ore throws here; vanilla's ore feature places veins.
	 */
	public static final Feature<OreFeatureConfig> field_202290_aj = new Feature<>("ore");
	public static final Feature<DecoratedFeatureConfig> field_214483_aK = new Feature<>("decorated");
	public static final Feature<NoFeatureConfig> field_202282_ab = new DungeonsFeature();
	// A structure: the stand-in starts none, so it is only named in the biomes.
	public static final Feature<NoFeatureConfig> field_202335_m = new Feature<>("stronghold");

	private final String name;

	protected Feature(String name) {
		this.name = name;
	}

	/**
	 * A mod's feature; the stand-in reads no saved configs, so the factory is not kept.
	 */
	public Feature(Function<Dynamic<?>, ? extends FC> configFactory) {
		this.name = getClass().getSimpleName();
	}

	public ConfiguredFeature<FC, ?> func_225566_b_(FC config) {
		return new ConfiguredFeature<>(this, config);
	}

	/**
	 * Places the feature at pos; true when something was placed. Only the features the stand-in builds override it.
	 */
	public boolean func_212245_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random random, BlockPos pos, FC config) {
		throw new UnsupportedOperationException("The stand-in does not place the " + name + " feature");
	}

	@Override
	public String toString() {
		return name;
	}
}
