// Stand-in for Minecraft's BlockColors: only what the mod calls.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ILightReader;

/**
 * The tint handler of each block; the renderer asks it for the colour of a tinted layer.
 */
public class BlockColors {
	private final Map<Block, IBlockColor> colors = new HashMap<>();

	// A later handler for a block replaces the earlier one.
	public void func_186722_a(IBlockColor color, Block... blocks) {
		for (Block block : blocks)
			colors.put(block, color);
	}

	// -1 (no tint) for a block without a handler.
	public int func_228054_a_(BlockState state, @Nullable ILightReader world, @Nullable BlockPos pos, int tintIndex) {
		IBlockColor color = colors.get(state.func_177230_c());
		return color == null ? -1 : color.getColor(state, world, pos, tintIndex);
	}
}
