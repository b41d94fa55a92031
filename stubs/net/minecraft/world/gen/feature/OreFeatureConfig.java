// Stand-in for Minecraft's OreFeatureConfig: only what the mod calls.
package net.minecraft.world.gen.feature;

import net.minecraft.block.BlockState;

public class OreFeatureConfig implements IFeatureConfig {
	public final OreFeatureConfig.FillerBlockType field_202442_b;
	public final int field_202443_c;
	public final BlockState field_202444_d;

	public OreFeatureConfig(OreFeatureConfig.FillerBlockType target, BlockState state, int size) {
		this.field_202442_b = target;
		this.field_202443_c = size;
		this.field_202444_d = state;
	}

	/**
	 * The kind of block an ore vein may replace.
	 */
	public enum FillerBlockType {
		/**
		 * Vanilla also has NATURAL_STONE.
		 */
		NETHERRACK
	}
}
