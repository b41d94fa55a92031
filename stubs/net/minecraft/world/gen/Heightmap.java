// Stand-in for Minecraft's Heightmap: only what the mod calls.
package net.minecraft.world.gen;

import net.minecraft.block.BlockState;
import net.minecraft.tags.BlockTags;

public class Heightmap {
	/**
	 * The heights are read from the stored blocks: a column's height is one above its highest block
	 * that the type counts.
	 */
	public enum Type {
		/**
		 * Vanilla also has OCEAN_FLOOR_WG and OCEAN_FLOOR.
		 */
		WORLD_SURFACE_WG, WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

		public boolean counts(BlockState state) {
			// The worldgen surface counts what the finished one does; the stand-in keeps no separate map.
			if (this == WORLD_SURFACE || this == WORLD_SURFACE_WG)
				return !state.func_196958_f();
			boolean blocking = state.func_185904_a().func_76230_c() || !state.func_204520_s().func_206888_e();
			return this == MOTION_BLOCKING ? blocking : blocking && !BlockTags.field_206952_E.func_199685_a_(state.func_177230_c());
		}
	}
}
