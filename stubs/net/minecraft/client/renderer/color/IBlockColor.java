// Stand-in for Minecraft's IBlockColor: only what the mod calls.
package net.minecraft.client.renderer.color;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ILightReader;

public interface IBlockColor {
	// The tint (0xRRGGBB) of one layer of the block's model, or -1 for none; no world or position in an inventory.
	int getColor(BlockState state, @Nullable ILightReader world, @Nullable BlockPos pos, int tintIndex);
}
