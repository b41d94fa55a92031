// Stand-in for Minecraft's BiomeColors: only what the mod calls.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ILightReader;
import net.minecraft.world.IWorldReader;

public class BiomeColors {
	/**
	 * The grass colour of the biome at the position (the host blends neighbouring biomes; the stand-in takes the
	 * one there). A reader without biomes counts as plains.
	 */
	public static int func_228358_a_(ILightReader world, BlockPos pos) {
		return biome(world, pos).func_225528_a_(pos.func_177958_n(), pos.func_177952_p());
	}

	public static int func_228361_b_(ILightReader world, BlockPos pos) {
		return biome(world, pos).func_225527_a_();
	}

	private static Biome biome(ILightReader world, BlockPos pos) {
		return world instanceof IWorldReader ? ((IWorldReader) world).func_226691_t_(pos) : Biomes.field_76772_c;
	}
}
