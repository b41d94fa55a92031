// Stand-in for Minecraft's SurfaceBuilderConfig: only what the mod calls.
package net.minecraft.world.gen.surfacebuilders;

import net.minecraft.block.BlockState;

/**
 * The top, under and underwater blocks of a biome's surface; the mod's generators lay their surfaces themselves.
 */
public class SurfaceBuilderConfig {
	/**
	 * The states are dropped; Minecraft keeps them for its surface builders.
	 */
	public SurfaceBuilderConfig(BlockState topMaterial, BlockState underMaterial, BlockState underWaterMaterial) {
	}
}
