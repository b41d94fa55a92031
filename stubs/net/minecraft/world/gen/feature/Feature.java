// Stand-in for Minecraft's Feature: only what the mod calls.
package net.minecraft.world.gen.feature;

public class Feature<FC extends IFeatureConfig> {
	public static final Feature<OreFeatureConfig> field_202290_aj = new Feature<>("ore");
	public static final Feature<DecoratedFeatureConfig> field_214483_aK = new Feature<>("decorated");

	private final String name;

	protected Feature(String name) {
		this.name = name;
	}

	public ConfiguredFeature<FC, ?> func_225566_b_(FC config) {
		return new ConfiguredFeature<>(this, config);
	}

	@Override
	public String toString() {
		return name;
	}
}
